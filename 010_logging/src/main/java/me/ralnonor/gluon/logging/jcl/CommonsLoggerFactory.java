package me.ralnonor.gluon.logging.jcl;

import me.ralnonor.gluon.logging.DiagnosticContext;
import me.ralnonor.gluon.logging.LogFormatter;
import me.ralnonor.gluon.logging.LoggerFactory;
import me.ralnonor.gluon.logging.support.BasicDContext;

import org.apache.commons.logging.LogFactory;

/**
 * Builds loggers over Apache Commons Logging, formatting with PRINTF by default and keeping
 * diagnostic context in a BasicDContext.
 */
public class CommonsLoggerFactory extends LoggerFactory {

    private final Class<?> backend = LogFactory.class; // 后端缺失时构造即失败，LoggerFactory 转而尝试下一来源

    /**
     * JCL has no parameter handling of its own, so the no-argument factory uses PRINTF.
     */
    public CommonsLoggerFactory() {
        super(LogFormatter.PRINTF);
    }

    @Override
    protected DiagnosticContext createDiagnostics() {
        // The JCL backend is given no MDC or NDC here, so context values live in BasicDContext's
        // per-thread map and stack.
        return new BasicDContext();
    }

    @Override
    public CommonsLogger newLogger(String name) {
        // The logger name is passed alongside the Log and is not read back from it.
        return new CommonsLogger(LogFactory.getLog(name), name, formatter, diagnostics);
    }

}
