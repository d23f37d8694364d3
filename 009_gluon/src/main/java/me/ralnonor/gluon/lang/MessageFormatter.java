package me.ralnonor.gluon.lang;

import java.text.MessageFormat;

/**
 * 消息格式化
 */
@FunctionalInterface
public interface MessageFormatter {

  /**
   * 使用 {@link java.lang.String#format(String, Object...)} 来格式化消息
   */
  MessageFormatter PRINTF = (pattern, args) -> pattern == null ? null : String.format(pattern, args);

  /**
   * 使用 {@link java.text.MessageFormat#format(String, Object...)} 来格式化消息
   */
  MessageFormatter ORDINAL = (pattern, args) -> pattern == null ? null : MessageFormat.format(pattern, args);

  /**
   * 不做格式化，原样返回消息
   */
  MessageFormatter DEFAULT = (pattern, args) -> pattern;

  /**
   * 格式化消息
   *
   * @param pattern 格式化字符串
   * @param args    参数列表
   * @return 格式化的字符串
   */
  String format(String pattern, Object... args);

}
