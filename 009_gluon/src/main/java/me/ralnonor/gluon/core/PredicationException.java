/*
 * Exception that carries only a message, built on InternalException.
 */
package me.ralnonor.gluon.core;

public class PredicationException extends InternalException {

  private static final long serialVersionUID = -3014319618921337953L;

  public PredicationException(String message) {
    super(message);
  }

}
