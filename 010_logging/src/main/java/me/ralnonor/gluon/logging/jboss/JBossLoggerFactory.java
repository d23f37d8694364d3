/*
 * Builds loggers that wrap JBoss Logging loggers, each sharing this factory's formatter and its
 * JBossDContext-backed diagnostics.
 */
package me.ralnonor.gluon.logging.jboss;

import me.ralnonor.gluon.logging.DiagnosticContext;
import me.ralnonor.gluon.logging.LoggerFactory;

import org.jboss.logging.Logger;

public class JBossLoggerFactory extends LoggerFactory {

    private final Class<?> backend = Logger.class; // 后端缺失时构造即失败，LoggerFactory 转而尝试下一来源

    @Override
    protected DiagnosticContext createDiagnostics() {
        return new JBossDContext();
    }

    @Override
    public JBossLogger newLogger(String name) {
        // The JBoss logger is looked up by name on each call.
        return new JBossLogger(Logger.getLogger(name), formatter, diagnostics);
    }

}
