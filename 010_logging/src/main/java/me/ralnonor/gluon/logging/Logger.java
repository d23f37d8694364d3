/*
 * Declares the logging contract: a name, a diagnostic context and a level check by LogLevel, with
 * log overloads for any level. Each of six fixed levels adds its own check and four overloads,
 * taking a plain message, varargs arguments, a message Supplier or an arguments Supplier.
 */
package me.ralnonor.gluon.logging;

import java.util.function.Supplier;

public interface Logger {

	String getName();

	/**
	 * Log.threadDiagnostics reads this, and a DecoratingLogger returns its wrapped logger's
	 * context.
	 */
	DiagnosticContext getDiagnostics();

	/**
	 * A DecoratingLogger answers by asking its wrapped logger.
	 */
	boolean isEnabled(LogLevel level);

	void log(LogLevel level, String msg);

	void log(LogLevel level, String msg, Object... args);

	void log(LogLevel level, Supplier<String> msg);

	void log(LogLevel level, String msg, Supplier<Object[]> args);

	boolean isTraceEnabled();

	void trace(String msg);

	void trace(String msg, Object... args);

	void trace(Supplier<String> msg);

	void trace(String msg, Supplier<Object[]> args);

	boolean isDebugEnabled();

	void debug(String msg);

	void debug(String msg, Object... args);

	void debug(Supplier<String> msg);

	void debug(String msg, Supplier<Object[]> args);

	boolean isInfoEnabled();

	void info(String msg);

	void info(String msg, Object... args);

	void info(Supplier<String> msg);

	void info(String msg, Supplier<Object[]> args);

	boolean isWarnEnabled();

	void warn(String msg);

	void warn(String msg, Object... args);

	void warn(Supplier<String> msg);

	void warn(String msg, Supplier<Object[]> args);

	boolean isErrorEnabled();

	void error(String msg);

	void error(String msg, Object... args);

	void error(Supplier<String> msg);

	void error(String msg, Supplier<Object[]> args);

	boolean isFatalEnabled();

	void fatal(String msg);

	void fatal(String msg, Object... args);

	void fatal(Supplier<String> msg);

	void fatal(String msg, Supplier<Object[]> args);

}
