/*
 * Adapts BaseLogger to java.util.logging. The caller's class and method are found from fqcn and
 * passed to logp, so the record names the real call site rather than this adapter. The same
 * location, with its line number, is also placed in the diagnostic context for the duration of the
 * call. Raw parameters are left to JUL only when the formatter is DEFAULT and there is no
 * throwable.
 */
package me.ralnonor.gluon.logging.jdk;

import java.util.logging.Level;
import java.util.logging.Logger;

import me.ralnonor.gluon.logging.BaseLogger;
import me.ralnonor.gluon.logging.DiagnosticContext;
import me.ralnonor.gluon.logging.LogFormatter;
import me.ralnonor.gluon.logging.LogLevel;
import me.ralnonor.gluon.logging.support.StackLocators;

public class JdkLogger extends BaseLogger {

    private static final long serialVersionUID = 8533956142250764633L;

    private final transient Logger logger;

    public JdkLogger(Logger logger) {
        super(logger.getName());
        this.logger = logger;
    }

    public JdkLogger(Logger logger, LogFormatter formatter,
            DiagnosticContext diagnostics) {
        super(logger.getName(), formatter, diagnostics);
        this.logger = logger;
    }

    @Override
    public boolean isEnabled(LogLevel level) {
        return logger.isLoggable(translate(level));
    }

    @Override
    protected void logIfEnabled(String fqcn, LogLevel level, String msg,
            Object[] args) {
        Level lvl = translate(level);
        if (!logger.isLoggable(lvl)) {
            return;
        }

        // jdk logging requires both className and methodName in log method
        String className = null;
        String methodName = null;
        // When no frame is found, className and methodName stay null and logp receives nulls.
        StackTraceElement element = StackLocators.calcLocation(fqcn);
        if (element != null) {
            className = element.getClassName();
            methodName = element.getMethodName();
            diagnostics.putMDC("className", className);
            diagnostics.putMDC("methodName", methodName);
            diagnostics.putMDC("lineNumber", element.getLineNumber());
        }

        String message = msg;
        Object[] params = args;
        Throwable ex = resolveThrowable(args);
        // The logp overloads used below carry either parameters or a throwable, not both, so a
        // throwable forces preformatting; non-DEFAULT formatters preformat too. Example: DEFAULT
        // with args {"a"} and no throwable keeps msg and params unchanged for JUL to substitute.
        if (formatter != LogFormatter.DEFAULT || ex != null) {
            message = format(msg, args);
            params = null;
        }
        if (ex == null) {
            logger.logp(lvl, className, methodName, message, params);
        } else {
            logger.logp(lvl, className, methodName, message, ex);
        }

        if (element != null) {
            diagnostics.removeMDC("className");
            diagnostics.removeMDC("methodName");
            diagnostics.removeMDC("lineNumber");
        }
    }

    /**
     * ERROR and FATAL share SEVERE; ALL maps to Level.ALL and any unlisted value to OFF.
     */
    private Level translate(LogLevel level) {
        switch (level) {
        case ALL:
            return Level.ALL;
        case TRACE:
            return Level.FINEST;
        case DEBUG:
            return Level.FINE;
        case INFO:
            return Level.INFO;
        case WARN:
            return Level.WARNING;
        case ERROR:
        case FATAL:
            return Level.SEVERE;
        default:
            return Level.OFF;
        }
    }

}
