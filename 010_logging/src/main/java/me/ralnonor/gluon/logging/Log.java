/*
 * Static logging entry point that sends each call to a logger named after the calling class.
 * getLogger finds the caller through StackLocators and obtains a logger from LoggerFactory. It
 * wraps that logger in a printf-formatting DecoratingLogger and caches one per class name. Level
 * methods reach that logger's logIfEnabled with Log's own class name as the fqcn.
 * threadDiagnostics instead reads the context of one shared logger named after Log.
 */
package me.ralnonor.gluon.logging;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Supplier;

import me.ralnonor.gluon.logging.support.StackLocators;

public abstract class Log {

	private Log() {
	}

	private static final String FQCN = Log.class.getName();
	/**
	 * Maps each caller class name to its decorated logger, so lookup and decoration happen once
	 * per class; nothing here removes entries.
	 */
	private static final ConcurrentMap<String, BaseLogger> cache = new ConcurrentHashMap<String, BaseLogger>(16);
	/**
	 * Shared logger named after Log, built lazily and returned by getLogger(false).
	 */
	private static BaseLogger logger = null;

	/////////////////////////////////////////////////////////////////////////////////////////////
	//	Logger for this class
	/////////////////////////////////////////////////////////////////////////////////////////////
	public static Logger getLogger(boolean fqcnAsLoggerName) {
		// true names the logger after the caller: a call from com.example.Foo yields a logger
		// named com.example.Foo. false returns the shared logger named after Log.
		if (fqcnAsLoggerName) {
			// name by fully qualified class name
			final String fqcn = calcLocation();
			return cache.computeIfAbsent(fqcn, k -> decorate(LoggerFactory.getLogger(fqcn)));
		} else if (logger == null) {
			// shared logger named after this class
			logger = decorate(LoggerFactory.getLogger(FQCN));
		}
		return logger;
	}

	/**
	 * Every level method and level check here goes through this caller-named path.
	 */
	public static Logger getLogger() {
		return getLogger(true);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////

	public static Logger decorate(Logger logger, LogFormatter formatter) {
		// The cast requires a BaseLogger, otherwise a ClassCastException is thrown; the result
		// formats with the given formatter before delegating.
		return new DecoratingLogger((BaseLogger) logger, formatter);
	}

	private static BaseLogger decorate(Logger logger) {
		// PRINTF uses String.format patterns, so "%d items" with 3 reads "3 items".
		return new DecoratingLogger((BaseLogger) logger, LogFormatter.PRINTF);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////

	private static String calcLocation() {
		// StackLocators looks for the frame that called into Log; if it finds none, the logger
		// falls back to Log's own name.
		final StackTraceElement element = StackLocators.calcLocation(FQCN);
		return element != null ? element.getClassName() : FQCN;
	}

	private static void logIfEnabled(LogLevel level, String msg, Object[] args) {
		((BaseLogger) getLogger()).logIfEnabled(FQCN, level, msg, args);
	}

	private static void logIfEnabled(LogLevel level, Supplier<String> msg) {
		((BaseLogger) getLogger()).logIfEnabled(FQCN, level, msg);
	}

	private static void logIfEnabled(LogLevel level, String msg, Supplier<Object[]> args) {
		((BaseLogger) getLogger()).logIfEnabled(FQCN, level, msg, args);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////

	public static boolean isTraceEnabled() {
		// Level checks use the same caller-named logger that the level methods log through.
		return getLogger().isTraceEnabled();
	}

	public static void trace(String msg) {
		// The cast selects the Object[] overload. A bare null would match both the array and the
		// Supplier variant and would not compile.
		logIfEnabled(LogLevel.TRACE, msg, (Object[]) null);
	}

	public static void trace(String msg, Object... args) {
		logIfEnabled(LogLevel.TRACE, msg, args);
	}

	public static void trace(Supplier<String> msg) {
		logIfEnabled(LogLevel.TRACE, msg);
	}

	public static void trace(String msg, Supplier<Object[]> args) {
		logIfEnabled(LogLevel.TRACE, msg, args);
	}

	public static boolean isDebugEnabled() {
		return getLogger().isDebugEnabled();
	}

	public static void debug(String msg) {
		logIfEnabled(LogLevel.DEBUG, msg, (Object[]) null);
	}

	public static void debug(String msg, Object... args) {
		logIfEnabled(LogLevel.DEBUG, msg, args);
	}

	public static void debug(Supplier<String> msg) {
		logIfEnabled(LogLevel.DEBUG, msg);
	}

	public static void debug(String msg, Supplier<Object[]> args) {
		logIfEnabled(LogLevel.DEBUG, msg, args);
	}

	public static boolean isInfoEnabled() {
		return getLogger().isInfoEnabled();
	}

	public static void info(String msg) {
		logIfEnabled(LogLevel.INFO, msg, (Object[]) null);
	}

	public static void info(String msg, Object... args) {
		logIfEnabled(LogLevel.INFO, msg, args);
	}

	public static void info(Supplier<String> msg) {
		logIfEnabled(LogLevel.INFO, msg);
	}

	public static void info(String msg, Supplier<Object[]> args) {
		logIfEnabled(LogLevel.INFO, msg, args);
	}

	public static boolean isWarnEnabled() {
		return getLogger().isWarnEnabled();
	}

	public static void warn(String msg) {
		logIfEnabled(LogLevel.WARN, msg, (Object[]) null);
	}

	public static void warn(String msg, Object... args) {
		logIfEnabled(LogLevel.WARN, msg, args);
	}

	public static void warn(Supplier<String> msg) {
		logIfEnabled(LogLevel.WARN, msg);
	}

	public static void warn(String msg, Supplier<Object[]> args) {
		logIfEnabled(LogLevel.WARN, msg, args);
	}

	public static boolean isErrorEnabled() {
		return getLogger().isErrorEnabled();
	}

	public static void error(String msg) {
		logIfEnabled(LogLevel.ERROR, msg, (Object[]) null);
	}

	public static void error(String msg, Object... args) {
		logIfEnabled(LogLevel.ERROR, msg, args);
	}

	public static void error(Supplier<String> msg) {
		logIfEnabled(LogLevel.ERROR, msg);
	}

	public static void error(String msg, Supplier<Object[]> args) {
		logIfEnabled(LogLevel.ERROR, msg, args);
	}

	public static boolean isFatalEnabled() {
		return getLogger().isFatalEnabled();
	}

	public static void fatal(String msg) {
		logIfEnabled(LogLevel.FATAL, msg, (Object[]) null);
	}

	public static void fatal(String msg, Object... args) {
		logIfEnabled(LogLevel.FATAL, msg, args);
	}

	public static void fatal(Supplier<String> msg) {
		logIfEnabled(LogLevel.FATAL, msg);
	}

	public static void fatal(String msg, Supplier<Object[]> args) {
		logIfEnabled(LogLevel.FATAL, msg, args);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////

	public static DiagnosticContext threadDiagnostics() {
		// Uses the shared logger rather than a caller-named one. A DecoratingLogger is built with
		// its wrapped logger's diagnostics, so this is the context of the factory's logger named
		// after Log.
		return getLogger(false).getDiagnostics();
	}

}
