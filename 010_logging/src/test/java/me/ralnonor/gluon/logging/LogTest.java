/*
 * Runs the static Log and DC entry points against a real Logback logger named after this class and
 * captures each event in an in-memory appender. Each test attaches the captor, logs, and then
 * checks the latest event's level, text, throwable, caller frame and MDC. After each test the
 * appender is detached, additivity restored and all diagnostic context cleared, so no test sees
 * state left by another.
 */
package me.ralnonor.gluon.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.AppenderBase;

/**
 * Log / DC through the backend chosen on this classpath (slf4j + logback, as under Spring Boot).
 */
class LogTest {

    /** Keeps the events; caller data and MDC are read while the event is appended. */
    static class Captor extends AppenderBase<ILoggingEvent> {
        /**
         * Events in arrival order; last reads the newest.
         */
        final List<ILoggingEvent> events = new ArrayList<>();

        @Override
        protected void append(ILoggingEvent event) {
            // Logback computes caller data from the live stack, so it must be taken while the
            // logging call is still on it.
            event.getCallerData();
            event.prepareForDeferredProcessing();
            events.add(event);
        }
    }

    private final Captor captor = new Captor();
    private ch.qos.logback.classic.Logger backend;

    @BeforeEach
    void attach() {
        // The cast holds only when Logback is the SLF4J binding on the test classpath.
        backend = (ch.qos.logback.classic.Logger) org.slf4j.LoggerFactory.getLogger(LogTest.class);
        // TRACE lets every level reach the captor, including the DEBUG call below.
        backend.setLevel(Level.TRACE);
        // Turning additivity off keeps the events away from root appenders.
        backend.setAdditive(false);
        // AppenderBase ignores events until it is started.
        captor.start();
        backend.addAppender(captor);
    }

    @AfterEach
    void detach() {
        backend.detachAppender(captor);
        backend.setAdditive(true);
        DC.clearAll();
    }

    private ILoggingEvent last() {
        // Throws if nothing was logged, which fails the test.
        return captor.events.get(captor.events.size() - 1);
    }

    @Test
    void logsPrintfMessagesWithThrowableAtCallerLocation() {
        // The throwable follows the format arguments; "%s" and "%d" take "A1" and 3, giving "order
        // A1 failed after 3 tries".
        Log.error("order %s failed after %d tries", "A1", 3, new IllegalStateException("boom"));
        ILoggingEvent e = last();
        assertEquals(Level.ERROR, e.getLevel());
        assertEquals(LogTest.class.getName(), e.getLoggerName());
        assertEquals("order A1 failed after 3 tries", e.getFormattedMessage());
        assertNotNull(e.getThrowableProxy());
        assertEquals("boom", e.getThrowableProxy().getMessage());
        // The caller frame must be this test method, not a frame inside the logging wrappers.
        assertEquals(LogTest.class.getName(), e.getCallerData()[0].getClassName());
        assertEquals("logsPrintfMessagesWithThrowableAtCallerLocation", e.getCallerData()[0].getMethodName());

        Logger logger = Log.getLogger();
        logger.debug("id=%d", 7);
        assertEquals(Level.DEBUG, last().getLevel());
        assertEquals("id=7", last().getFormattedMessage());
        assertEquals("logsPrintfMessagesWithThrowableAtCallerLocation", last().getCallerData()[0].getMethodName());

        Log.fatal(() -> "lazy");
        // SLF4J has no FATAL, so the supplier's message arrives at ERROR.
        assertEquals(Level.ERROR, last().getLevel());
        assertEquals("lazy", last().getFormattedMessage());
    }

    @Test
    void messageWithoutArgsIsLeftAsIs() {
        // With no arguments the text is not treated as a format, so "100% done" is not read as a
        // bad format specifier.
        Log.info("100% done");
        assertEquals("100% done", last().getFormattedMessage());
    }

    @Test
    void diagnosticContextReachesBackendMdc() {
        DC.putMDC("traceId", "t-1");
        Log.threadDiagnostics().putMDC("user", 42);
        assertEquals("t-1", org.slf4j.MDC.get("traceId"));
        // The integer 42 reaches the SLF4J MDC as the string "42".
        assertEquals("42", org.slf4j.MDC.get("user"));
        Log.warn("with context");
        assertEquals("t-1", last().getMDCPropertyMap().get("traceId"));
        assertEquals("42", last().getMDCPropertyMap().get("user"));

        DC.removeMDC("traceId");
        assertEquals(null, org.slf4j.MDC.get("traceId"));

        // NDC calls still answer with a depth of 2 under this backend, even though Slf4jDContext
        // ignores NDC.
        DC.pushNDC("a");
        DC.pushNDC("b");
        // peekAllNDC lists the entries from the first pushed to the last.
        assertEquals("[a, b]", DC.peekAllNDC());
        assertEquals(2, DC.getNDCDepth());
        assertEquals("b", DC.popNDC());
    }

}
