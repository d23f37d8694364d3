/*
 * Checks how LoggerFactory.getDefault picks a backend: a known system-property value wins, an
 * unknown one falls through to a META-INF/services file, then a missing backend falls back, and
 * with nothing set classpath detection picks SLF4J. Each test resets the property and the cached
 * static default first, so every getDefault call makes its choice again. The last test drives
 * JdkLoggerFactory directly and checks that the JUL record carries the caller's location and the
 * formatted text.
 */
package me.ralnonor.gluon.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.ralnonor.gluon.logging.jdk.JdkLoggerFactory;
import me.ralnonor.gluon.logging.noop.NoOpLoggerFactory;
import me.ralnonor.gluon.logging.slf4j.Slf4jLoggerFactory;

/**
 * Backend choice: system property, then META-INF/services, then the classpath.
 */
class LoggerFactoryTest {

    /**
     * System property that getDefault reads to choose a backend.
     */
    private static final String KEY = "me.ralnonor.gluon.logging.factory";

    @AfterEach
    void reset() throws Exception {
        System.clearProperty(KEY);
        // Reflection nulls the cached private static default, so the next getDefault chooses again
        // instead of returning an earlier factory.
        Field f = LoggerFactory.class.getDeclaredField("defaultFactory");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    void systemPropertyChoosesBackend() throws Exception {
        // Called up front too, in case another test class already filled the cache.
        reset();
        System.setProperty(KEY, "JDK");
        assertEquals(JdkLoggerFactory.class, LoggerFactory.getDefault().getClass());
    }

    @Test
    void serviceProviderUsedWhenPropertyUnknown(@TempDir Path dir) throws Exception {
        reset();
        // An unknown value must not stop the search; the service file below should be used next.
        System.setProperty(KEY, "nope");
        Path services = Files.createDirectories(dir.resolve("META-INF/services"));
        Files.write(services.resolve(LoggerFactory.class.getName()),
                NoOpLoggerFactory.class.getName().getBytes(StandardCharsets.UTF_8));
        Thread thread = Thread.currentThread();
        ClassLoader old = thread.getContextClassLoader();
        // The loader's parent is the old context loader, and getDefault is expected to see the
        // services file through the thread's context class loader.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{dir.toUri().toURL()}, old)) {
            thread.setContextClassLoader(cl);
            assertEquals(NoOpLoggerFactory.class, LoggerFactory.getDefault().getClass());
            // A no-op logger reports even ERROR as disabled, confirming the service file was used.
            assertFalse(LoggerFactory.getLogger("x").isErrorEnabled());
        } finally {
            thread.setContextClassLoader(old);
        }
    }

    @Test
    void absentBackendNamedByPropertyFallsBack() throws Exception {
        reset();
        System.setProperty(KEY, "log4j2");
        // Log4j 2 is on the test classpath, so a loader hides it and defines 010's classes afresh
        ClassLoader hiding = new ClassLoader(getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Hiding this module's classes too forces the child loader to define them from the
                // build output, where they link against a parent that cannot see Log4j 2; with
                // normal parent-first delegation the already loaded classes would be returned
                // instead.
                if (name.startsWith("org.apache.logging.log4j.") || name.startsWith("me.ralnonor.gluon.logging.")) {
                    throw new ClassNotFoundException(name);
                }
                return super.loadClass(name, resolve);
            }
        };
        // Location of the compiled main classes, reused as the child loader's only URL.
        URL classes = LoggerFactory.class.getProtectionDomain().getCodeSource().getLocation();
        Thread thread = Thread.currentThread();
        ClassLoader old = thread.getContextClassLoader();
        try (URLClassLoader cl = new URLClassLoader(new URL[]{classes}, hiding)) {
            thread.setContextClassLoader(cl);
            // Classes from the child loader differ from this test's copies, so the call goes
            // through reflection and the result is compared by class name.
            Object factory = cl.loadClass(LoggerFactory.class.getName()).getMethod("getDefault").invoke(null);
            assertEquals(Slf4jLoggerFactory.class.getName(), factory.getClass().getName());
        } finally {
            thread.setContextClassLoader(old);
        }
    }

    @Test
    void classpathDetectionPicksSlf4jUnderSpringBoot() throws Exception {
        reset();
        // With no property set and no service file present, SLF4J is chosen even though Log4j 2 is
        // also on the classpath.
        assertEquals(Slf4jLoggerFactory.class, LoggerFactory.getDefault().getClass());
        assertTrue(LoggerFactory.getLogger(LoggerFactoryTest.class).isInfoEnabled());
    }

    @Test
    void jdkBackendGetsCallerLocationAndPrintfText() {
        List<LogRecord> records = new ArrayList<>();
        // The handler goes on the JUL logger named "location-test", the same name the factory is
        // asked for below.
        java.util.logging.Logger jul = java.util.logging.Logger.getLogger("location-test");
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord r) {
                records.add(r);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        jul.addHandler(handler);
        try {
            Logger logger = new JdkLoggerFactory().newLogger("location-test");
            logger.warn("id=%d", 7);
            LogRecord r = records.get(0);
            assertEquals("id=7", r.getMessage());
            // The source class and method must be this test, not the adapter that created the
            // record.
            assertEquals(LoggerFactoryTest.class.getName(), r.getSourceClassName());
            assertEquals("jdkBackendGetsCallerLocationAndPrintfText", r.getSourceMethodName());
        } finally {
            // JUL loggers are global, so the handler is removed even when an assertion fails.
            jul.removeHandler(handler);
        }
    }

}
