package me.ralnonor.gluon.core.expr;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Expression Parser Registry.
 *
 */
public class ExprParserRegistry {

  private ExprParserRegistry() {}

  /**
   * Copy-on-write lets lookups iterate while parsers are being registered; addIfAbsent keeps one
   * entry per equal parser.
   */
  private static final CopyOnWriteArrayList<ExprParser> registeredParsers =
      new CopyOnWriteArrayList<>();

  /**
   * Register expression parser.
   *
   * @param exprParser {@link ExprParser}
   */
  public static void registerExprParser(ExprParser exprParser) {
    if (exprParser != null) {
      registeredParsers.addIfAbsent(exprParser);
    }
  }

  /**
   * Deregisters expression parser.
   *
   * @param exprParser {@link ExprParser}
   */
  public static void deregisterExprParser(ExprParser exprParser) {
    if (exprParser != null && registeredParsers.contains(exprParser)) {
      registeredParsers.remove(exprParser);
    }
  }

  /**
   * Get registered expression parser.
   *
   * @param expr expression
   * @return {@link ExprParser}
   */
  public static ExprParser getExprParser(String expr) {
    // Registration order decides: the first parser whose supports accepts the expression wins, and
    // null is returned when none does.
    for (ExprParser exprParser : registeredParsers) {
      if (exprParser.supports(expr)) {
        return exprParser;
      }
    }
    return null;
  }

}
