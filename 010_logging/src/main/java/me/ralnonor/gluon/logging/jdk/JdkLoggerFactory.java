/*
 * Creates JdkLogger instances for named java.util.logging loggers. It defaults to the PRINTF
 * formatter and supplies a BasicDContext as the diagnostic context. newLogger hands the factory's
 * formatter and diagnostics fields to each logger it builds.
 */
package me.ralnonor.gluon.logging.jdk;

import java.util.logging.Logger;

import me.ralnonor.gluon.logging.DiagnosticContext;
import me.ralnonor.gluon.logging.LogFormatter;
import me.ralnonor.gluon.logging.LoggerFactory;
import me.ralnonor.gluon.logging.support.BasicDContext;

public class JdkLoggerFactory extends LoggerFactory {

    public JdkLoggerFactory() {
        super(LogFormatter.PRINTF);
    }

    public JdkLoggerFactory(LogFormatter formatter) {
        super(formatter);
    }

    @Override
    protected DiagnosticContext createDiagnostics() {
        return new BasicDContext();
    }

    @Override
    public JdkLogger newLogger(String name) {
        return new JdkLogger(Logger.getLogger(name), formatter, diagnostics);
    }

}
