/*
 * Builds loggers that wrap org.slf4j loggers, sharing this factory's formatter and an
 * Slf4jDContext-backed diagnostic context.
 */
package me.ralnonor.gluon.logging.slf4j;

import me.ralnonor.gluon.logging.DiagnosticContext;
import me.ralnonor.gluon.logging.LoggerFactory;

public class Slf4jLoggerFactory extends LoggerFactory {

    private final Class<?> backend = org.slf4j.LoggerFactory.class; // 后端缺失时构造即失败，LoggerFactory 转而尝试下一来源

    @Override
    protected DiagnosticContext createDiagnostics() {
        return new Slf4jDContext();
    }

    @Override
    public Slf4jLogger newLogger(String name) {
        // The fully qualified name avoids a clash with this module's own LoggerFactory.
        return new Slf4jLogger(org.slf4j.LoggerFactory.getLogger(name), formatter, diagnostics);
    }

}
