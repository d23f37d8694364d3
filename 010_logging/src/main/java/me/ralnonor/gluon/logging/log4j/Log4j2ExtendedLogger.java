/*
 * Adapts BaseLogger to a Log4j 2 ExtendedLogger. It passes fqcn to logIfEnabled, so Log4j 2
 * resolves the caller location itself and nothing is put into the diagnostic context.
 */
package me.ralnonor.gluon.logging.log4j;

import me.ralnonor.gluon.logging.BaseLogger;
import me.ralnonor.gluon.logging.DiagnosticContext;
import me.ralnonor.gluon.logging.LogFormatter;
import me.ralnonor.gluon.logging.LogLevel;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.spi.ExtendedLogger;

public class Log4j2ExtendedLogger extends BaseLogger {

    private static final long serialVersionUID = -8442485562027218131L;

    private final transient ExtendedLogger logger;

    public Log4j2ExtendedLogger(ExtendedLogger logger) {
        super(logger.getName());
        this.logger = logger;
    }

    public Log4j2ExtendedLogger(ExtendedLogger logger, LogFormatter formatter,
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

        // prepare message
        String message = msg;
        Throwable cause = null;
        // With DEFAULT, msg and args reach Log4j 2 unchanged and cause stays null, so the first
        // branch below runs exactly when the formatter is DEFAULT. Other formatters preformat the
        // message and extract the throwable.
        if (formatter != LogFormatter.DEFAULT) {
            message = format(msg, args);
            cause = resolveThrowable(args);
        }

        if (cause == null && formatter == LogFormatter.DEFAULT) {
            logger.logIfEnabled(fqcn, lvl, null, message, args);
        } else {
            logger.logIfEnabled(fqcn, lvl, null, message, cause);
        }
    }

    /**
     * Relies on each LogLevel name also naming a Log4j 2 level; a name with no match makes valueOf
     * throw.
     */
    private Level translate(LogLevel level) {
        return Level.valueOf(level.name());
    }

}
