/*
 * Unchecked exception for internal failures. As a CoreException subtype, any handler catching
 * CoreException also gets it.
 */
package me.ralnonor.gluon.core;

/**
 * 内部错误异常（非受检）
 */
public class InternalException extends CoreException {

  private static final long serialVersionUID = -1457031925381404412L;

  public InternalException(String message) {
    super(message);
  }

  public InternalException(Throwable cause) {
    super(cause);
  }

}
