/*
 * Static facade over the default LoggerFactory's DiagnosticContext. Each call looks the context up
 * again, so the first call may trigger loading of the default factory, and EmptyDContext stands in
 * when the factory holds none. MDC calls manage key/value pairs and NDC calls manage a message
 * stack. peekAllNDC reads the whole stack by popping it and pushing it back.
 */
package me.ralnonor.gluon.logging;

import java.util.Deque;
import java.util.LinkedList;
import java.util.Map;

import me.ralnonor.gluon.logging.support.EmptyDContext;

public abstract class DC {

    private DC() {}

    private static DiagnosticContext getDiagnosticContext() {
        final LoggerFactory factory = LoggerFactory.getDefault();
        final DiagnosticContext context = factory.diagnostics;
        return context != null ? context : EmptyDContext.INSTANCE;
    }

    // MDC

    public static void putMDC(String key, Object value) {
        getDiagnosticContext().putMDC(key, value);
    }

    public static Object getMDC(String key) {
        return getDiagnosticContext().getMDC(key);
    }

    public static void removeMDC(String key) {
        getDiagnosticContext().removeMDC(key);
    }

    public static void clearMDC() {
        getDiagnosticContext().clearMDC();
    }

    public static Map<String, Object> getMDCMap() {
        return getDiagnosticContext().getMDCMap();
    }

    // NDC

    public static void pushNDC(String message) {
        getDiagnosticContext().pushNDC(message);
    }

    public static String peekNDC() {
        return getDiagnosticContext().peekNDC();
    }

    public static String popNDC() {
        return getDiagnosticContext().popNDC();
    }

    public static void clearNDC() {
        getDiagnosticContext().clearNDC();
    }

    public static int getNDCDepth() {
        return getDiagnosticContext().getNDCDepth();
    }

    public static void setNDCMaxDepth(int maxDepth) {
        getDiagnosticContext().setNDCMaxDepth(maxDepth);
    }

    /**
     * Pops until it gets null or an empty string, or an exception ends the loop, and adds each
     * message at the front so the deque runs bottom to top. It then pushes them back in that
     * order, which restores the stack. For example, a stack of A then B (B on top) gives [B], then
     * [A, B]; A and B are re-pushed and "[A, B]" is returned. An empty stack returns an empty
     * string.
     */
    public static String peekAllNDC() {
        final Deque<String> ndcs = new LinkedList<>();
        try {
            for (; ; ) {
                final String s = getDiagnosticContext().popNDC();
                if (s == null || "".equals(s)) {
                    break;
                }
                ndcs.addFirst(s);
            }
        } catch (Exception ignore) {
        }
        for (String s : ndcs) {
            getDiagnosticContext().pushNDC(s);
        }
        return ndcs.isEmpty() ? "" : ndcs.toString();
    }

    public static void clearAll() {
        clearMDC();
        clearNDC();
    }

}
