package me.ralnonor.gluon.core;

/**
 * Gluon 基础异常（非受检）
 */
public class CoreException extends RuntimeException {

  private static final long serialVersionUID = 4526140839457261541L;

  public CoreException() {
    super();
  }

  public CoreException(String message) {
    super(message);
  }

  public CoreException(String message, Throwable cause) {
    super(message, cause);
  }

  public CoreException(Throwable cause) {
    super(cause);
  }

}
