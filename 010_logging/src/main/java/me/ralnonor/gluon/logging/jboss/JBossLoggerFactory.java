package me.ralnonor.gluon.logging.jboss;

import me.ralnonor.gluon.logging.DiagnosticContext;
import me.ralnonor.gluon.logging.LoggerFactory;

import org.jboss.logging.Logger;

public class JBossLoggerFactory extends LoggerFactory {

    @Override
    protected DiagnosticContext createDiagnostics() {
        return new JBossDContext();
    }

    @Override
    public JBossLogger newLogger(String name) {
        return new JBossLogger(Logger.getLogger(name), formatter, diagnostics);
    }

}
