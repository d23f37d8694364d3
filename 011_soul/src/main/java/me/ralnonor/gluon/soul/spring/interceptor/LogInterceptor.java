/*
 * Traces each request through a LogHandler. preHandle records a trace id under loggingMdcTraceKey,
 * stores the start time as a request attribute and publishes a start line. postHandle publishes a
 * second line. afterCompletion publishes the finish time and cost, flushes the handler and removes
 * the trace id. Handlers annotated with @NoLog suspend the LogHandler until afterCompletion
 * resumes it. Every LogHandler call is skipped when none is set.
 */
package me.ralnonor.gluon.soul.spring.interceptor;

import java.util.function.Supplier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.ralnonor.gluon.logging.DC;
import me.ralnonor.gluon.soul.logging.LogHandler;
import me.ralnonor.gluon.soul.logging.NoLog;
import me.ralnonor.gluon.util.Strings;

import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public class LogInterceptor implements HandlerInterceptor {

    /**
     * Request attribute under which preHandle leaves the start time, so afterCompletion can
     * compute the cost.
     */
    private static final String REQ_START_TIME_MILLIS = "request.start.time.millis";

    private LogHandler logHandler;

    /**
     * Header that may carry an incoming trace id. Its value is recorded under loggingMdcTraceKey.
     */
    private String httpHeaderTraceKey;
    /**
     * When this key is blank, no trace id is recorded or removed at all.
     */
    private String loggingMdcTraceKey;
    /**
     * Consulted only when the header gives a blank value or no header key is set.
     */
    private Supplier<String> traceGenerator;

    public void setLogHandler(LogHandler logHandler) {
        this.logHandler = logHandler;
    }

    public void setHttpHeaderTraceKey(String httpHeaderTraceKey) {
        this.httpHeaderTraceKey = httpHeaderTraceKey;
    }

    public void setLoggingMdcTraceKey(String loggingMdcTraceKey) {
        this.loggingMdcTraceKey = loggingMdcTraceKey;
    }

    public void setTraceGenerator(Supplier<String> traceGenerator) {
        this.traceGenerator = traceGenerator;
    }

    /**
     * Writes the same field as setHttpHeaderTraceKey, so whichever of the two setters runs last
     * wins. The same holds for setLoggingMdcTraceName and setLoggingMdcTraceKey.
     */
    @Deprecated
    public void setHttpHeaderTraceName(String httpHeaderTraceName) {
        this.httpHeaderTraceKey = httpHeaderTraceName;
    }

    @Deprecated
    public void setLoggingMdcTraceName(String loggingMdcTraceName) {
        this.loggingMdcTraceKey = loggingMdcTraceName;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
            throws Exception {
        if (Strings.notBlank(loggingMdcTraceKey)) {
            putLoggingMdc(request);
        }
        // Kept as a Long object so afterCompletion can cast the attribute back and detect its
        // absence as null.
        Long startTime = System.currentTimeMillis();
        request.setAttribute(REQ_START_TIME_MILLIS, startTime);
        publishLog("request url: %s, start at %s.", request.getRequestURI(), startTime);

        if (logHandler != null && handler instanceof HandlerMethod) {
            HandlerMethod hm = (HandlerMethod) handler;
            // if no log on this method, suspend log
            NoLog noLog = hm.getMethodAnnotation(NoLog.class);
            // The start line was already published above, so it still appears. postHandle's line
            // falls inside the suspended window.
            if (noLog != null) {
                logHandler.suspend();
            }
        }

        return true;
    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler,
            ModelAndView modelAndView) throws Exception {
        publishLog("request url: %s, post handle at %s.", request.getRequestURI(), System.currentTimeMillis());
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler,
            Exception ex) throws Exception {
        // resume logging publish
        if (logHandler != null) {
            // Resumed before the finish line, so that line is published even for @NoLog handlers.
            logHandler.resume();
        }

        Long startTime = (Long) request.getAttribute(REQ_START_TIME_MILLIS);
        Long endTime = System.currentTimeMillis();
        // For example, a start of 1000 and an end of 1250 give 250. If the attribute is missing,
        // the text "unknown" is logged instead.
        Object cost = startTime != null ? (endTime.longValue() - startTime.longValue()) : "unknown";
        publishLog("request url: %s, finish at %s, total cost %s ms.", request.getRequestURI(), endTime, cost);
        if (logHandler != null) {
            logHandler.flush();
        }
        if (Strings.notBlank(loggingMdcTraceKey)) {
            // Removes under the same key that preHandle used, so the trace id recorded for this
            // request is cleared once it completes.
            clearLoggingMdc();
        }
    }

    private void putLoggingMdc(HttpServletRequest request) {
        String loggingMdc = null;
        if (Strings.notBlank(httpHeaderTraceKey)) {
            loggingMdc = request.getHeader(httpHeaderTraceKey);
        }
        // Header value first, generator second. If both give a blank value, nothing is recorded
        // for this request.
        if (Strings.isBlank(loggingMdc) && traceGenerator != null) {
            loggingMdc = traceGenerator.get();
        }
        if (Strings.notBlank(loggingMdc)) {
            DC.putMDC(loggingMdcTraceKey, loggingMdc);
        }
    }

    private void clearLoggingMdc() {
        DC.removeMDC(loggingMdcTraceKey);
    }

    private void publishLog(String message, Object... args) {
        if (logHandler != null) {
            try {
                // Formatting happens only when a LogHandler exists. Any exception from formatting
                // or publishing is dropped, so it cannot end the request.
                logHandler.publish(String.format(message, args));
            } catch (Exception e) {
            }
        }
    }
}
