/*
 * Adapts BaseLogger to a JBoss Logging Logger. It maps each LogLevel to a JBoss level and lets the
 * configured LogFormatter decide whether JBoss or this class substitutes the arguments. The
 * caller's fqcn is handed to JBoss so it can find the calling frame itself.
 */
package me.ralnonor.gluon.logging.jboss;

import me.ralnonor.gluon.logging.BaseLogger;
import me.ralnonor.gluon.logging.DiagnosticContext;
import me.ralnonor.gluon.logging.LogFormatter;
import me.ralnonor.gluon.logging.LogLevel;

import org.jboss.logging.Logger;

public class JBossLogger extends BaseLogger {

    private static final long serialVersionUID = 5599143277233938300L;

    /**
     * Not written when this logger is serialized; the name passed to super is read from it at
     * construction.
     */
    private final transient Logger logger;

    public JBossLogger(Logger logger) {
        super(logger.getName());
        this.logger = logger;
    }

    public JBossLogger(Logger logger, LogFormatter formatter,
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
        Logger.Level lvl = translate(level);
        if (!logger.isEnabled(lvl)) {
            return;
        }

        Throwable ex = resolveThrowable(args);
        // PRINTF sends msg and args to logf for printf-style substitution, and DEFAULT sends them
        // to logv for the backend's own substitution. Any other formatter preformats here and
        // passes an empty argument array, so logv has nothing left to substitute.
        if (formatter == LogFormatter.PRINTF) {
            logger.logf(fqcn, lvl, ex, msg, args);
        } else if (formatter == LogFormatter.DEFAULT) {
            logger.logv(fqcn, lvl, ex, msg, args);
        } else {
            String message = format(msg, args);
            logger.logv(fqcn, lvl, ex, message, new Object[0]);
        }
    }

    private Logger.Level translate(LogLevel level) {
        // ALL has no JBoss counterpart and widens to TRACE; the default branch maps FATAL and any
        // other value to FATAL.
        switch (level) {
        case ALL:
        case TRACE:
            return Logger.Level.TRACE;
        case DEBUG:
            return Logger.Level.DEBUG;
        case INFO:
            return Logger.Level.INFO;
        case WARN:
            return Logger.Level.WARN;
        case ERROR:
            return Logger.Level.ERROR;
        default:
            return Logger.Level.FATAL;
        }
    }

}
