/*
 * Adds a trace header to outgoing Spring client HTTP requests, taking its value from the logging
 * diagnostic context or, failing that, from a generator. Nothing is added when no header key is
 * configured or no non-blank value is found.
 */
package me.ralnonor.gluon.soul.spring.http.rest;

import java.util.function.Supplier;

import me.ralnonor.gluon.logging.DC;
import me.ralnonor.gluon.util.Strings;

import org.springframework.http.client.ClientHttpRequest;
import org.springframework.http.client.ClientHttpRequestInitializer;

public class LoggingMdcHttpRestInitializer implements ClientHttpRequestInitializer {

    private String httpHeaderTraceKey;

    private String loggingMdcTraceKey;

    private Supplier<String> traceGenerator;

    public void setHttpHeaderTraceKey(String httpHeaderTraceKey) {
        this.httpHeaderTraceKey = httpHeaderTraceKey;
    }

    public void setLoggingMdcTraceKey(String loggingMdcTraceKey) {
        this.loggingMdcTraceKey = loggingMdcTraceKey;
    }

    public void setTraceGenerator(Supplier<String> traceGenerator) {
        this.traceGenerator = traceGenerator;
    }

    @Override
    public void initialize(final ClientHttpRequest request) {

        // no-op
        if (Strings.isBlank(httpHeaderTraceKey)) {
            // A blank header key disables the initializer entirely, even when a generator is set.
            return;
        }

        String loggingMdc = null;

        if (Strings.notBlank(loggingMdcTraceKey)) {
            Object mdc = DC.getMDC(loggingMdcTraceKey);
            // Only String values are used; any other MDC value falls through to the generator.
            if (mdc instanceof String) {
                loggingMdc = (String) mdc;
            }
        }
        // Example: MDC key configured but its value blank, generator set, so the generated id is
        // used; a blank generated value still adds no header.
        if (Strings.isBlank(loggingMdc) && traceGenerator != null) {
            loggingMdc = traceGenerator.get();
        }

        if (Strings.notBlank(loggingMdc)) {
            // set replaces any existing value for this header.
            request.getHeaders().set(httpHeaderTraceKey, loggingMdc);
        }

    }

}
