package me.ralnonor.gluon.logging.slf4j;

import me.ralnonor.gluon.logging.DiagnosticContext;
import me.ralnonor.gluon.logging.LoggerFactory;

public class Slf4jLoggerFactory extends LoggerFactory {

    @Override
    protected DiagnosticContext createDiagnostics() {
        return new Slf4jDContext();
    }

    @Override
    public Slf4jLogger newLogger(String name) {
        return new Slf4jLogger(org.slf4j.LoggerFactory.getLogger(name), formatter, diagnostics);
    }

}
