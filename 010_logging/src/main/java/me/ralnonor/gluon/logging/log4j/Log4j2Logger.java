/*
 * Adapts BaseLogger to a plain Log4j 2 Logger. Its log call takes no fqcn, so the call site is
 * found through StackLocators and stored in the diagnostic context as className, methodName and
 * lineNumber during the call. DEFAULT leaves argument substitution to Log4j 2, while other
 * formatters preformat here.
 */
package me.ralnonor.gluon.logging.log4j;

import me.ralnonor.gluon.logging.BaseLogger;
import me.ralnonor.gluon.logging.DiagnosticContext;
import me.ralnonor.gluon.logging.LogFormatter;
import me.ralnonor.gluon.logging.LogLevel;
import me.ralnonor.gluon.logging.support.StackLocators;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Logger;

public class Log4j2Logger extends BaseLogger {

    private static final long serialVersionUID = -8442485562027218131L;

    private final transient Logger logger;

    public Log4j2Logger(Logger logger) {
        super(logger.getName());
        this.logger = logger;
    }

    public Log4j2Logger(Logger logger, LogFormatter formatter,
            DiagnosticContext diagnostics) {
        super(logger.getName(), formatter, diagnostics);
        this.logger = logger;
    }

    @Override
    public boolean isEnabled(LogLevel level) {
        return logger.isEnabled(translate(level));
    }

    @Override
    protected void logIfEnabled(String fqcn, LogLevel level, String msg,
            Object[] args) {

        Level lvl = translate(level);
        if (!logger.isEnabled(lvl)) {
            return;
        }

        // A null location skips both these puts and the removals after logging.
        StackTraceElement element = StackLocators.calcLocation(fqcn);
        if (element != null) {
            diagnostics.putMDC("className", element.getClassName());
            diagnostics.putMDC("methodName", element.getMethodName());
            diagnostics.putMDC("lineNumber", element.getLineNumber());
        }

        // prepare message
        String message = msg;
        Throwable cause = null;
        if (formatter != LogFormatter.DEFAULT) {
            message = format(msg, args);
            cause = resolveThrowable(args);
        }

        // cause is set only when the formatter is not DEFAULT, so this test amounts to checking
        // for DEFAULT; the else branch may pass a null cause.
        if (cause == null && formatter == LogFormatter.DEFAULT) {
            logger.log(lvl, message, args);
        } else {
            logger.log(lvl, message, cause);
        }

        if (element != null) {
            diagnostics.removeMDC("className");
            diagnostics.removeMDC("methodName");
            diagnostics.removeMDC("lineNumber");
        }
    }

    /**
     * Uses the same name-based mapping, so valueOf throws for a LogLevel name that Log4j 2 lacks.
     */
    private Level translate(LogLevel level) {
        return Level.valueOf(level.name());
    }

}
