package me.ralnonor.gluon.logging.log4j;

import me.ralnonor.gluon.logging.BaseLogger;
import me.ralnonor.gluon.logging.DiagnosticContext;
import me.ralnonor.gluon.logging.LoggerFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.spi.ExtendedLogger;

public class Log4j2LoggerFactory extends LoggerFactory {

    private final Class<?> backend = LogManager.class; // 后端缺失时构造即失败，LoggerFactory 转而尝试下一来源

    @Override
    protected DiagnosticContext createDiagnostics() {
        return new Log4j2DContext();
    }

    /**
     * An ExtendedLogger keeps the fqcn, so Log4j 2 finds the caller itself; any other logger gets
     * the location through the MDC keys of Log4j2Logger.
     */
    @Override
    public BaseLogger newLogger(String name) {
        Logger logger = LogManager.getLogger(name);
        if (logger instanceof ExtendedLogger) {
            return new Log4j2ExtendedLogger((ExtendedLogger) logger, formatter, diagnostics);
        }
        return new Log4j2Logger(logger, formatter, diagnostics);
    }

}
