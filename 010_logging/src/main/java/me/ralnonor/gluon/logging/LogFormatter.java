package me.ralnonor.gluon.logging;

import java.text.MessageFormat;

/**
 * 日志格式化
 */
@FunctionalInterface
public interface LogFormatter {

	/**
	 * 使用 {@link java.lang.String#format(String, Object...)} 来格式化日志消息
	 */
	LogFormatter PRINTF = (pattern, args) -> {
		// A null pattern yields null instead of the NullPointerException String.format would
		// throw.
		if (pattern == null) {
			return null;
		}
		return String.format(pattern, args);
	};

	/**
	 * 使用 {@link java.text.MessageFormat#format(String, Object...)} 来格式化日志消息
	 */
	LogFormatter ORDINAL = (pattern, args) -> {
		// Same null rule; indices look like "{0}-{1}", which with "a", 1 gives "a-1".
		if (pattern == null) {
			return null;
		}
		return MessageFormat.format(pattern, args);
	};

	/**
	 * 不做格式化，原样返回消息
	 */
	LogFormatter DEFAULT = (pattern, args) -> pattern;

	/**
	 * 格式化日志消息
	 *
	 * @param pattern 格式化字符串
	 * @param args    参数列表
	 * @return 格式化的字符串
	 */
	String format(String pattern, Object... args);

}
