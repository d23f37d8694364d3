/*
 * Creates Log4jLogger instances for named Log4j 1.x loggers, with a Log4jDContext as the
 * diagnostic context. Its default DEFAULT formatter is replaced by ORDINAL inside Log4jLogger at
 * log time.
 */
package me.ralnonor.gluon.logging.log4j;

import me.ralnonor.gluon.logging.DiagnosticContext;
import me.ralnonor.gluon.logging.LogFormatter;
import me.ralnonor.gluon.logging.LoggerFactory;

import org.apache.log4j.Logger;

public class Log4jLoggerFactory extends LoggerFactory {

    public Log4jLoggerFactory() {
        super(LogFormatter.DEFAULT);
    }

    public Log4jLoggerFactory(LogFormatter formatter) {
        super(formatter);
    }

    @Override
    protected DiagnosticContext createDiagnostics() {
        return new Log4jDContext();
    }

    @Override
    public Log4jLogger newLogger(String name) {
        return new Log4jLogger(Logger.getLogger(name), formatter, diagnostics);
    }

}
