/*
 * An exception that carries a summary message plus an optional map of details keyed by string.
 */
package me.ralnonor.gluon.core.validation;

import java.util.Collections;
import java.util.Map;

import me.ralnonor.gluon.core.CoreException;

public class ValidationException extends CoreException {
  private static final long serialVersionUID = -3087403540182888253L;
  protected Map<String, String> details;

  public ValidationException() {
    super();
  }

  public ValidationException(String summary) {
    super(summary);
  }

  public ValidationException(String summary, Map<String, String> details) {
    super(summary);
    // Stores a read-only view, so callers cannot change the map through getDetails, although later
    // changes to the original map still show through.
    this.details = details == null ? null : Collections.unmodifiableMap(details);
  }

  /**
   * Null when the exception was built without details.
   */
  public Map<String, String> getDetails() {
    return details;
  }
}
