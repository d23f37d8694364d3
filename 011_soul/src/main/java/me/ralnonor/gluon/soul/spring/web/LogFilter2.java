/*
 * Does the same per-request tracing and start/finish logging as LogFilter, but as a Spring
 * OncePerRequestFilter, so a request that passes through the filter again is handled only once.
 * The trace id comes from a TraceIdGenerator. The no-argument constructor leaves every
 * collaborator null, and then the filter only passes the request down the chain.
 */
package me.ralnonor.gluon.soul.spring.web;

import java.io.IOException;
import java.util.Set;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.ralnonor.gluon.logging.DC;
import me.ralnonor.gluon.soul.logging.LogHandler;
import me.ralnonor.gluon.soul.logging.TraceIdGenerator;
import me.ralnonor.gluon.util.Strings;

import org.springframework.web.filter.OncePerRequestFilter;

public class LogFilter2 extends OncePerRequestFilter {

  private String httpHeaderTraceKey;
  private String loggingMdcTraceKey;
  private LogHandler logHandler;
  private TraceIdGenerator traceIdGenerator;
  private Set<String> noLogUris;

  public LogFilter2() { }

  public LogFilter2(LogHandler logHandler, String httpHeaderTraceKey, String loggingMdcTraceKey,
                    TraceIdGenerator traceIdGenerator, Set<String> noLogUris) {
    this.logHandler = logHandler;
    this.httpHeaderTraceKey = httpHeaderTraceKey;
    this.loggingMdcTraceKey = loggingMdcTraceKey;
    this.traceIdGenerator = traceIdGenerator;
    this.noLogUris = noLogUris;
  }
  
  @Override
  protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws ServletException, IOException {
    
    // 输出日志的映射诊断上下文
    if (Strings.notBlank(loggingMdcTraceKey)) {
      putLoggingMdc(request);
    }
    
    // Both timestamps come from System.currentTimeMillis, so the cost is their difference; for
    // example, a start of 1000 and an end of 1250 give 250 ms.
    Long startTime = System.currentTimeMillis();
    publishLog("request url: %s, start at %s.", request.getRequestURI(), startTime);
    if (logHandler != null && noLogUris != null && noLogUris.contains(request.getRequestURI())) {
      logHandler.suspend();
    }

    try {
      filterChain.doFilter(request, response);
    } finally {
      if (logHandler != null) { logHandler.resume(); }
      Long endTime = System.currentTimeMillis();
      publishLog("request url: %s, finish at %s, total cost %s ms.", request.getRequestURI(), endTime, (endTime - startTime));
      if (logHandler != null) { logHandler.flush(); }

      if (Strings.notBlank(loggingMdcTraceKey)) {
        // Removes only the key this filter set. Because it runs in finally, the entry is cleared
        // even when the chain throws.
        clearLoggingMdc();
      }
    }
  }

  private void putLoggingMdc(HttpServletRequest request) {
    String loggingMdc = null;
    if (Strings.notBlank(httpHeaderTraceKey)) {
      loggingMdc = request.getHeader(httpHeaderTraceKey);
    }

    if (Strings.isBlank(loggingMdc)) {
      if (traceIdGenerator != null) {
        loggingMdc = traceIdGenerator.generate();
      }
    }
    if (Strings.notBlank(loggingMdc)) {
      DC.putMDC(loggingMdcTraceKey, loggingMdc);
    }
  }

  private void clearLoggingMdc() {
    DC.removeMDC(loggingMdcTraceKey);
  }

  private void publishLog(String message, final Object... args) {
    if (logHandler != null) {
      try {
        // Any exception from String.format or from the handler is discarded, so a logging failure
        // never reaches the filter's caller.
        logHandler.publish(String.format(message, args));
      } catch (Exception e) {}
    }
  }

}
