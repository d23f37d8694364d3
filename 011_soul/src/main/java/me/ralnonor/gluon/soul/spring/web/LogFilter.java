/*
 * Servlet filter that puts a trace id into the logging MDC for each request, publishes start and
 * finish lines with the elapsed milliseconds through the LogHandler, and calls suspend on the
 * handler for URIs in noLogUris. The MDC is set first, then the start line is published and the
 * chain runs. In a finally block the handler is resumed, the finish line is published, the handler
 * is flushed and the MDC key is removed, so this cleanup also runs when the chain throws. Each of
 * the five collaborators may be null or blank, which turns off the step that uses it.
 */
package me.ralnonor.gluon.soul.spring.web;

import java.io.IOException;
import java.util.Set;
import java.util.function.Supplier;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.ralnonor.gluon.logging.DC;
import me.ralnonor.gluon.soul.logging.LogHandler;
import me.ralnonor.gluon.util.Strings;

public class LogFilter implements Filter {

  private LogHandler logHandler;
  private String httpHeaderTraceKey;
  private String loggingMdcTraceKey;
  private Supplier<String> traceGenerator;
  private Set<String> noLogUris;

  public LogFilter(LogHandler logHandler, String httpHeaderTraceKey, String loggingMdcTraceKey,
                   Supplier<String> traceGenerator, Set<String> noLogUris) {
    this.logHandler = logHandler;
    this.httpHeaderTraceKey = httpHeaderTraceKey;
    this.loggingMdcTraceKey = loggingMdcTraceKey;
    this.traceGenerator = traceGenerator;
    this.noLogUris = noLogUris;
  }

  @Override
  public void init(FilterConfig filterConfig) throws ServletException { }

  @Override
  public void destroy() { }

  @Override
  public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {
    HttpServletRequest request = (HttpServletRequest) req;
    HttpServletResponse response = (HttpServletResponse) resp;
    
    // 输出日志的映射诊断上下文
    if (Strings.notBlank(loggingMdcTraceKey)) {
      putLoggingMdc(request);
    }
    
    Long startTime = System.currentTimeMillis();
    publishLog("request url: %s, start at %s.", request.getRequestURI(), startTime);
    // The start line is published before suspend, so it appears even for a URI in noLogUris.
    // Matching is exact against getRequestURI, so /health does not match /health/.
    if (logHandler != null && noLogUris != null && noLogUris.contains(request.getRequestURI())) {
      logHandler.suspend();
    }

    try {
      chain.doFilter(request, response);
    } finally {
      // resume comes before the finish line, so that line is published whether or not the URI was
      // suspended.
      if (logHandler != null) { logHandler.resume(); }
      Long endTime = System.currentTimeMillis();
      publishLog("request url: %s, finish at %s, total cost %s ms.", request.getRequestURI(), endTime, (endTime - startTime));
      if (logHandler != null) { logHandler.flush(); }

      if (Strings.notBlank(loggingMdcTraceKey)) {
        clearLoggingMdc();
      }
    }
  }

  private void putLoggingMdc(HttpServletRequest request) {
    String loggingMdc = null;
    if (Strings.notBlank(httpHeaderTraceKey)) {
      loggingMdc = request.getHeader(httpHeaderTraceKey);
    }

    // A missing or blank header falls back to the generator. If both give nothing, no MDC entry is
    // set for this request.
    if (Strings.isBlank(loggingMdc)) {
      if (traceGenerator != null) {
        loggingMdc = traceGenerator.get();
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
        logHandler.publish(String.format(message, args));
      } catch (Exception e) {}
    }
  }

}
