/*
 * Wraps a BaseLogger so that messages are formatted with a different LogFormatter before they
 * reach it. Level checks and the diagnostic context come from the wrapped logger.
 */
package me.ralnonor.gluon.logging;

/**
 * Formats with its own formatter, then hands the finished text to the wrapped logger. Shares the
 * wrapped logger's diagnostic context.
 */
class DecoratingLogger extends BaseLogger {

    private static final long serialVersionUID = 3118063985506025474L;

    private final transient BaseLogger logger;

    DecoratingLogger(BaseLogger logger, LogFormatter formatter) {
        super(logger.name, formatter, logger.diagnostics);
        this.logger = logger;
    }

    @Override
    public boolean isEnabled(LogLevel level) {
        return logger.isEnabled(level);
    }

    @Override
    protected void logIfEnabled(String fqcn, LogLevel level, String msg, Object[] args) {
        // If the formatter is the same instance, the wrapped logger gets the untouched call.
        // Otherwise the message is formatted here, and only the throwable found by
        // resolveThrowable is forwarded as the argument array, or null when there is none.
        if (formatter == logger.formatter) {
            logger.logIfEnabled(fqcn, level, msg, args);
        } else {
            final Throwable cause = resolveThrowable(args);
            Object[] params = null;
            if (cause != null) {
                params = new Object[]{cause};
            }
            logger.logIfEnabled(fqcn, level, format(msg, args), params);
        }
    }
}
