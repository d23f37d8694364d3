/*
 * Hands out loggers that report every level as disabled and discard every call, with the name kept
 * only for the logger itself.
 */
package me.ralnonor.gluon.logging.noop;

import me.ralnonor.gluon.logging.BaseLogger;
import me.ralnonor.gluon.logging.LogLevel;
import me.ralnonor.gluon.logging.LoggerFactory;

/**
 * 不输出任何日志
 */
public class NoOpLoggerFactory extends LoggerFactory {

    @Override
    public BaseLogger newLogger(String name) {
        return new NoOpLogger(name);
    }

    /**
     * isEnabled answers false for each level and logIfEnabled has an empty body, so any message
     * passed in is never formatted or written.
     */
    static class NoOpLogger extends BaseLogger {

        private static final long serialVersionUID = -5153604893409611917L;

        NoOpLogger(String name) {
            super(name);
        }

        @Override
        public boolean isEnabled(LogLevel level) {
            return false;
        }

        @Override
        protected void logIfEnabled(String fqcn, LogLevel level, String msg, Object[] args) {
        }
    }

}
