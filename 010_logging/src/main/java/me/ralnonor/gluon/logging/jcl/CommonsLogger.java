/*
 * Adapts BaseLogger to a Commons Logging Log. Log takes no caller class name, so logIfEnabled
 * finds the call site from fqcn through StackLocators. It puts the class, method and line into the
 * diagnostic context around the single Log call, then removes them. Messages are always
 * preformatted through format, and a throwable found among the args by resolveThrowable selects
 * the two-argument Log methods.
 */
package me.ralnonor.gluon.logging.jcl;

import me.ralnonor.gluon.logging.BaseLogger;
import me.ralnonor.gluon.logging.DiagnosticContext;
import me.ralnonor.gluon.logging.LogFormatter;
import me.ralnonor.gluon.logging.LogLevel;
import me.ralnonor.gluon.logging.support.StackLocators;

import org.apache.commons.logging.Log;

public class CommonsLogger extends BaseLogger {

    private static final long serialVersionUID = 379091989854309338L;

    private final transient Log log;

    /**
     * The name is passed in separately because the Log interface exposes none.
     */
    public CommonsLogger(Log log, String name) {
        super(name);
        this.log = log;
    }

    public CommonsLogger(Log log, String name, LogFormatter formatter,
            DiagnosticContext diagnostics) {
        super(name, formatter, diagnostics);
        this.log = log;
    }

    @Override
    public boolean isEnabled(LogLevel level) {
        // Each level asks the matching isXxxEnabled check; ALL is always reported enabled and any
        // other value disabled.
        switch (level) {
        case ALL:
            return true;
        case TRACE:
            return log.isTraceEnabled();
        case DEBUG:
            return log.isDebugEnabled();
        case INFO:
            return log.isInfoEnabled();
        case WARN:
            return log.isWarnEnabled();
        case ERROR:
            return log.isErrorEnabled();
        case FATAL:
            return log.isFatalEnabled();
        default:
            return false;
        }
    }

    @Override
    protected void logIfEnabled(String fqcn, LogLevel level, String msg,
            Object[] args) {
        if (!isEnabled(level)) {
            return;
        }

        // calcLocation may return null, in which case no diagnostic entries are set here and none
        // are removed below.
        StackTraceElement element = StackLocators.calcLocation(fqcn);
        if (element != null) {
            diagnostics.putMDC("className", element.getClassName());
            diagnostics.putMDC("methodName", element.getMethodName());
            diagnostics.putMDC("lineNumber", element.getLineNumber());
        }

        String message = format(msg, args);
        Throwable ex = resolveThrowable(args);
        if (ex == null) {
            logMessage(level, message);
        } else {
            logThrowable(level, message, ex);
        }

        // These removals mirror the puts above, so the call-site location does not linger in the
        // diagnostic context for later log calls.
        if (element != null) {
            diagnostics.removeMDC("className");
            diagnostics.removeMDC("methodName");
            diagnostics.removeMDC("lineNumber");
        }
    }

    /**
     * ALL is written at trace, the lowest Commons level; values outside the switch log nothing.
     */
    private void logMessage(LogLevel level, String msg) {
        switch (level) {
        case ALL:
        case TRACE:
            log.trace(msg);
            break;
        case DEBUG:
            log.debug(msg);
            break;
        case INFO:
            log.info(msg);
            break;
        case WARN:
            log.warn(msg);
            break;
        case ERROR:
            log.error(msg);
            break;
        case FATAL:
            log.fatal(msg);
        default:
            break;
        }
    }

    /**
     * Uses the same level dispatch as logMessage, with the overloads that also record the cause.
     */
    private void logThrowable(LogLevel level, String msg, Throwable cause) {
        switch (level) {
        case ALL:
        case TRACE:
            log.trace(msg, cause);
            break;
        case DEBUG:
            log.debug(msg, cause);
            break;
        case INFO:
            log.info(msg, cause);
            break;
        case WARN:
            log.warn(msg, cause);
            break;
        case ERROR:
            log.error(msg, cause);
            break;
        case FATAL:
            log.fatal(msg, cause);
        default:
            break;
        }
    }

}
