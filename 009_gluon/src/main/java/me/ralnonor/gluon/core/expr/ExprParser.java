package me.ralnonor.gluon.core.expr;

/**
 * Gluon Expression Parser Interface.
 *
 */
public interface ExprParser {

  // default expression prefix and suffix
  static final String DEFAULT_EXPR_PREFIX = "${";
  /**
   * An expression is thus written as ${...}; implementations can change both markers by overriding
   * getExprPrefix and getExprSuffix.
   */
  static final String DEFAULT_EXPR_SUFFIX = "}";

  /**
   * Is support parsing expression.
   *
   * @param expr expression
   * @return true if the expression is supported
   */
  boolean supports(String expr);

  /**
   * Eval expression.
   *
   * @param expr expression
   * @param args expression parameters
   * @return evaluation result
   */
  Object eval(String expr, Object... args);

  /**
   * Parse expression
   *
   * @param expr expression
   * @param args expression parameters
   * @return parsed string
   */
  String parse(String expr, Object... args);

  default String getExprPrefix() {
    return DEFAULT_EXPR_PREFIX;
  }

  default String getExprSuffix() {
    return DEFAULT_EXPR_SUFFIX;
  }

}
