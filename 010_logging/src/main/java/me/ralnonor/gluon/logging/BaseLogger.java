/*
 * Gives Logger implementations every level-specific method by funnelling each one into
 * logIfEnabled, with the level and this class's name as fqcn. Subclasses supply the Object[] form
 * of logIfEnabled, which receives all calls in the end. The Supplier forms check isEnabled first,
 * so the message or arguments are computed only for an enabled level. format and resolveThrowable
 * are helpers for subclasses. format renders the message only when arguments exist, and
 * resolveThrowable picks out a trailing Throwable.
 */
package me.ralnonor.gluon.logging;

import java.io.Serializable;
import java.util.function.Supplier;

import me.ralnonor.gluon.logging.support.EmptyDContext;

/**
 * 日志实现的基类：各级别方法都汇总到 logIfEnabled，并传入本类的类名作为 fqcn，以便定位调用者
 */
public abstract class BaseLogger implements Logger, Serializable {

	private static final long serialVersionUID = -2529255052481744503L;

	/**
	 * Fixed to BaseLogger's name rather than the runtime subclass, because the level methods a
	 * caller passes through are declared here.
	 */
	private static final String FQCN = BaseLogger.class.getName();

	protected final String name;
	protected final LogFormatter formatter;
	/**
	 * Set once in the constructor and never null, because null arguments are replaced by
	 * LogFormatter.DEFAULT and EmptyDContext.INSTANCE.
	 */
	protected final DiagnosticContext diagnostics;

	/**
	 * The shorter constructors pass null, which the full constructor turns into the defaults.
	 */
	protected BaseLogger(String name) {
		this(name, null, null);
	}

	protected BaseLogger(String name, LogFormatter formatter) {
		this(name, formatter, null);
	}

	protected BaseLogger(String name, LogFormatter formatter, DiagnosticContext diagnostics) {
		this.name = name;
		this.formatter = formatter != null ? formatter : LogFormatter.DEFAULT;
		this.diagnostics = diagnostics != null ? diagnostics : EmptyDContext.INSTANCE;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public DiagnosticContext getDiagnostics() {
		return diagnostics;
	}

	/**
	 * The plain String and varargs level methods reach this with no level check of their own, so
	 * any filtering by level has to happen in the implementation.
	 */
	protected abstract void logIfEnabled(String fqcn, LogLevel level, String msg, Object[] args);

	/**
	 * The supplier is called only for an enabled level, so a costly message is never built
	 * otherwise; the result goes on with null arguments.
	 */
	protected void logIfEnabled(String fqcn, LogLevel level, Supplier<String> msg) {
		if (isEnabled(level)) {
			logIfEnabled(fqcn, level, msg.get(), (Object[]) null);
		}
	}

	/**
	 * Same deferral for the argument array: args.get() runs only when the level is enabled.
	 */
	protected void logIfEnabled(String fqcn, LogLevel level, String msg, Supplier<Object[]> args) {
		if (isEnabled(level)) {
			logIfEnabled(fqcn, level, msg, args.get());
		}
	}

	/**
	 * 没有参数时原样返回消息，不交给格式化器（PRINTF 会改动含 % 的文本）
	 */
	protected String format(String msg, Object[] args) {
		// With args null or empty, "100%" comes back as it is; with one argument the formatter
		// renders it.
		if (args == null || args.length == 0) {
			return msg;
		}
		return formatter.format(msg, args);
	}

	/**
	 * 最后一个参数是 Throwable 时返回它，否则返回 null
	 */
	protected Throwable resolveThrowable(Object[] args) {
		if (args == null || args.length == 0) {
			return null;
		}
		// Only the last slot is checked: for ("x", ex) ex is returned, while for (ex, "x") the
		// result is null.
		final Object last = args[args.length - 1];
		return last instanceof Throwable ? (Throwable) last : null;
	}

	@Override
	public void log(LogLevel level, String msg) {
		// The (Object[]) null cast selects the array overload; a bare null would make the String
		// and Supplier overloads ambiguous.
		logIfEnabled(FQCN, level, msg, (Object[]) null);
	}

	@Override
	public void log(LogLevel level, String msg, Object... args) {
		// Varargs called with no arguments arrive as an empty array, which format treats like
		// null.
		logIfEnabled(FQCN, level, msg, args);
	}

	@Override
	public void log(LogLevel level, Supplier<String> msg) {
		logIfEnabled(FQCN, level, msg);
	}

	@Override
	public void log(LogLevel level, String msg, Supplier<Object[]> args) {
		logIfEnabled(FQCN, level, msg, args);
	}

	@Override
	public boolean isTraceEnabled() {
		// Each isXxxEnabled method is isEnabled with its level fixed; the four methods per level
		// below follow the same forwarding as the generic log methods.
		return isEnabled(LogLevel.TRACE);
	}

	@Override
	public void trace(String msg) {
		logIfEnabled(FQCN, LogLevel.TRACE, msg, (Object[]) null);
	}

	@Override
	public void trace(String msg, Object... args) {
		logIfEnabled(FQCN, LogLevel.TRACE, msg, args);
	}

	@Override
	public void trace(Supplier<String> msg) {
		logIfEnabled(FQCN, LogLevel.TRACE, msg);
	}

	@Override
	public void trace(String msg, Supplier<Object[]> args) {
		logIfEnabled(FQCN, LogLevel.TRACE, msg, args);
	}

	@Override
	public boolean isDebugEnabled() {
		return isEnabled(LogLevel.DEBUG);
	}

	@Override
	public void debug(String msg) {
		logIfEnabled(FQCN, LogLevel.DEBUG, msg, (Object[]) null);
	}

	@Override
	public void debug(String msg, Object... args) {
		logIfEnabled(FQCN, LogLevel.DEBUG, msg, args);
	}

	@Override
	public void debug(Supplier<String> msg) {
		logIfEnabled(FQCN, LogLevel.DEBUG, msg);
	}

	@Override
	public void debug(String msg, Supplier<Object[]> args) {
		logIfEnabled(FQCN, LogLevel.DEBUG, msg, args);
	}

	@Override
	public boolean isInfoEnabled() {
		return isEnabled(LogLevel.INFO);
	}

	@Override
	public void info(String msg) {
		logIfEnabled(FQCN, LogLevel.INFO, msg, (Object[]) null);
	}

	@Override
	public void info(String msg, Object... args) {
		logIfEnabled(FQCN, LogLevel.INFO, msg, args);
	}

	@Override
	public void info(Supplier<String> msg) {
		logIfEnabled(FQCN, LogLevel.INFO, msg);
	}

	@Override
	public void info(String msg, Supplier<Object[]> args) {
		logIfEnabled(FQCN, LogLevel.INFO, msg, args);
	}

	@Override
	public boolean isWarnEnabled() {
		return isEnabled(LogLevel.WARN);
	}

	@Override
	public void warn(String msg) {
		logIfEnabled(FQCN, LogLevel.WARN, msg, (Object[]) null);
	}

	@Override
	public void warn(String msg, Object... args) {
		logIfEnabled(FQCN, LogLevel.WARN, msg, args);
	}

	@Override
	public void warn(Supplier<String> msg) {
		logIfEnabled(FQCN, LogLevel.WARN, msg);
	}

	@Override
	public void warn(String msg, Supplier<Object[]> args) {
		logIfEnabled(FQCN, LogLevel.WARN, msg, args);
	}

	@Override
	public boolean isErrorEnabled() {
		return isEnabled(LogLevel.ERROR);
	}

	@Override
	public void error(String msg) {
		logIfEnabled(FQCN, LogLevel.ERROR, msg, (Object[]) null);
	}

	@Override
	public void error(String msg, Object... args) {
		logIfEnabled(FQCN, LogLevel.ERROR, msg, args);
	}

	@Override
	public void error(Supplier<String> msg) {
		logIfEnabled(FQCN, LogLevel.ERROR, msg);
	}

	@Override
	public void error(String msg, Supplier<Object[]> args) {
		logIfEnabled(FQCN, LogLevel.ERROR, msg, args);
	}

	@Override
	public boolean isFatalEnabled() {
		// FATAL is forwarded like every other level, so how it is filtered and written depends
		// only on isEnabled and the subclass.
		return isEnabled(LogLevel.FATAL);
	}

	@Override
	public void fatal(String msg) {
		logIfEnabled(FQCN, LogLevel.FATAL, msg, (Object[]) null);
	}

	@Override
	public void fatal(String msg, Object... args) {
		logIfEnabled(FQCN, LogLevel.FATAL, msg, args);
	}

	@Override
	public void fatal(Supplier<String> msg) {
		logIfEnabled(FQCN, LogLevel.FATAL, msg);
	}

	@Override
	public void fatal(String msg, Supplier<Object[]> args) {
		logIfEnabled(FQCN, LogLevel.FATAL, msg, args);
	}

}
