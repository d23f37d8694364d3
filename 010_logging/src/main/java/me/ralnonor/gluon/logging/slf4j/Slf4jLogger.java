/*
 * Adapts an SLF4J logger to BaseLogger. logIfEnabled checks the level, then either lets SLF4J
 * substitute the arguments (DEFAULT formatter) or builds the text itself through format and
 * resolveThrowable. It then logs through LocationAwareLogger when the backend offers it, so the
 * adapter's frames are skipped when the caller is found, or through the plain level methods
 * otherwise. Levels with no SLF4J counterpart are folded: ALL into TRACE and FATAL into ERROR.
 */
package me.ralnonor.gluon.logging.slf4j;

import me.ralnonor.gluon.logging.BaseLogger;
import me.ralnonor.gluon.logging.DiagnosticContext;
import me.ralnonor.gluon.logging.LogFormatter;
import me.ralnonor.gluon.logging.LogLevel;

import org.slf4j.Logger;
import org.slf4j.spi.LocationAwareLogger;

public class Slf4jLogger extends BaseLogger {

    private static final long serialVersionUID = 4093712468420938815L;

    /**
     * Marked transient, so the SLF4J logger is not written when this object is serialized.
     */
    private final transient Logger logger;

    public Slf4jLogger(Logger logger, LogFormatter formatter,
            DiagnosticContext diagnostics) {
        // The logger name is taken from the wrapped SLF4J logger.
        super(logger.getName(), formatter, diagnostics);
        this.logger = logger;
    }

    /**
     * FATAL has no SLF4J level and is checked as ERROR; ALL as TRACE; OFF is never enabled.
     */
    @Override
    public boolean isEnabled(LogLevel level) {
        switch (level) {
        case ALL:
        case TRACE:
            return logger.isTraceEnabled();
        case DEBUG:
            return logger.isDebugEnabled();
        case INFO:
            return logger.isInfoEnabled();
        case WARN:
            return logger.isWarnEnabled();
        case ERROR:
        case FATAL:
            return logger.isErrorEnabled();
        default:
            return false;
        }
    }

    @Override
    protected void logIfEnabled(String fqcn, LogLevel level, String msg,
            Object[] args) {
        // Checking first also stops OFF from reaching the switches below, where it would otherwise
        // fall into the ERROR branches.
        if (!isEnabled(level)) {
            return;
        }
        // Under DEFAULT, SLF4J substitutes the {} itself and takes a trailing throwable from
        // args; any other formatter finishes the text here and passes only the throwable.
        String message = msg;
        Object[] params = args;
        Throwable cause = null;
        if (formatter != LogFormatter.DEFAULT) {
            message = format(msg, args);
            cause = resolveThrowable(args);
            // Nulling params keeps SLF4J from running a second {} substitution over text that is
            // already finished.
            params = null;
        }
        // LocationAwareLogger takes the level as an int, so translate converts it.
        if (logger instanceof LocationAwareLogger) {
            // fqcn lets the backend skip the adapter frames when it resolves the caller.
            ((LocationAwareLogger) logger).log(null, fqcn, translate(level), message, params, cause);
            return;
        }
        if (cause != null) {
            // On the plain Logger path SLF4J treats a trailing Throwable argument as the
            // exception, so the throwable becomes the sole parameter; under DEFAULT cause stays
            // null and args pass through unchanged.
            params = new Object[]{cause};
        }
        switch (level) {
        case ALL:
        case TRACE:
            logger.trace(message, params);
            break;
        case DEBUG:
            logger.debug(message, params);
            break;
        case INFO:
            logger.info(message, params);
            break;
        case WARN:
            logger.warn(message, params);
            break;
        // FATAL lands here, so Log.fatal reaches the backend as ERROR, as the tests expect.
        default:
            logger.error(message, params);
            break;
        }
    }

    /**
     * Maps a level to SLF4J's int constant for LocationAwareLogger.log: FATAL and OFF take the
     * default ERROR_INT, though OFF never arrives because isEnabled rejects it.
     */
    private int translate(LogLevel level) {
        switch (level) {
        case ALL:
        case TRACE:
            return LocationAwareLogger.TRACE_INT;
        case DEBUG:
            return LocationAwareLogger.DEBUG_INT;
        case INFO:
            return LocationAwareLogger.INFO_INT;
        case WARN:
            return LocationAwareLogger.WARN_INT;
        default:
            return LocationAwareLogger.ERROR_INT;
        }
    }

}
