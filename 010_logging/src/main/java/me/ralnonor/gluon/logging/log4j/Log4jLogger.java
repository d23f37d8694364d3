/*
 * Adapts BaseLogger to a Log4j 1.x Logger, which has no parameter substitution, so every message
 * is formatted here before the single log call. fqcn is passed through so Log4j can locate the
 * caller's frame.
 */
package me.ralnonor.gluon.logging.log4j;

import me.ralnonor.gluon.logging.BaseLogger;
import me.ralnonor.gluon.logging.DiagnosticContext;
import me.ralnonor.gluon.logging.LogFormatter;
import me.ralnonor.gluon.logging.LogLevel;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class Log4jLogger extends BaseLogger {

    private static final long serialVersionUID = -6564029507019846519L;

    private final transient Logger logger;

    public Log4jLogger(Logger logger) {
        super(logger.getName());
        this.logger = logger;
    }

    public Log4jLogger(Logger logger, LogFormatter formatter,
            DiagnosticContext diagnostics) {
        super(logger.getName(), formatter, diagnostics);
        this.logger = logger;
    }

    @Override
    public boolean isEnabled(LogLevel level) {
        return logger.isEnabledFor(translate(level));
    }

    @Override
    protected void logIfEnabled(String fqcn, LogLevel level, String msg,
            Object[] args) {

        Level lvl = translate(level);
        if (logger.isEnabledFor(lvl)) {
            // DEFAULT is replaced by ORDINAL so arguments are still rendered; this local variable
            // shadows the field.
            LogFormatter formatter = this.formatter != LogFormatter.DEFAULT ? this.formatter
                    : LogFormatter.ORDINAL;
            // May be null, in which case the message is logged without a throwable.
            Throwable ex = resolveThrowable(args);
            logger.log(fqcn, lvl, formatter.format(msg, args), ex);
        }

    }

    private Level translate(LogLevel level) {
        // Every listed level maps to its Log4j namesake, including ALL and FATAL; unlisted values
        // map to OFF.
        switch (level) {
        case ALL:
            return Level.ALL;
        case TRACE:
            return Level.TRACE;
        case DEBUG:
            return Level.DEBUG;
        case INFO:
            return Level.INFO;
        case WARN:
            return Level.WARN;
        case ERROR:
            return Level.ERROR;
        case FATAL:
            return Level.FATAL;
        default:
            return Level.OFF;
        }
    }

}
