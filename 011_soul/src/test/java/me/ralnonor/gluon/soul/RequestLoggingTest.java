/*
 * Runs one Spring MVC controller under LogFilter2 with a collecting LogHandler and checks that a
 * trace id reaches the MDC, the outbound RestTemplate header and the log lines. The id comes from
 * the request header when present and from the supplier otherwise. LoggingMdcHttpRestInitializer
 * copies the MDC value into the outbound header, which MockRestServiceServer checks in order.
 * After both requests the MDC entry is gone.
 */
package me.ralnonor.gluon.soul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.header;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.ralnonor.gluon.logging.DC;
import me.ralnonor.gluon.soul.logging.LogHandler;
import me.ralnonor.gluon.soul.spring.http.rest.LoggingMdcHttpRestInitializer;
import me.ralnonor.gluon.soul.spring.web.LogFilter2;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

/**
 * Request logging with a trace id in the MDC (LogFilter2) and its relay on RestTemplate.
 */
class RequestLoggingTest {

    /**
     * This template is static and shared, so the controller and the test use the same one; the
     * relay initializer and the mock server are both bound to it before any request.
     */
    static final RestTemplate rest = new RestTemplate();

    @RestController
    static class Downstream {
        /**
         * Serves both paths with one method, returning the MDC trace id joined by a pipe to the
         * mocked downstream body.
         */
        @GetMapping({"/call", "/quiet"})
        String call() {
            // the outbound call carries the trace id of the current request
            return DC.getMDC("traceId") + "|" + rest.getForObject("http://127.0.0.1:18083/next", String.class);
        }
    }

    @Test
    void traceIdFollowsTheRequestAndItsOutboundCalls() throws Exception {
        LoggingMdcHttpRestInitializer relay = new LoggingMdcHttpRestInitializer();
        relay.setHttpHeaderTraceKey("X-Trace-Id");
        relay.setLoggingMdcTraceKey("traceId");
        rest.setClientHttpRequestInitializers(Collections.singletonList(relay));
        MockRestServiceServer server = MockRestServiceServer.bindTo(rest).build();

        List<String> logs = new ArrayList<>();
        // Collects published lines into logs while not suspended; any text published between
        // suspend and resume is dropped.
        LogHandler handler = new LogHandler() {
            boolean suspended;
            public void publish(String text) {
                if (!suspended) logs.add(text);
            }
            public void suspend() {
                suspended = true;
            }
            public void resume() {
                suspended = false;
            }
        };
        // LogFilter2 receives the handler, the header to read, the MDC key to fill, a supplier
        // that always returns gen-1, and a set holding /quiet.
        LogFilter2 filter = new LogFilter2(handler, "X-Trace-Id", "traceId", () -> "gen-1",
                Collections.singleton("/quiet"));
        MockMvc mvc = MockMvcBuilders.standaloneSetup(new Downstream()).addFilters(filter).build();

        // Expectations are matched in order: the first outbound call must carry the incoming
        // header value and the second the generated one.
        server.expect(requestTo("http://127.0.0.1:18083/next")).andExpect(header("X-Trace-Id", "abc-123"))
                .andRespond(withSuccess("ok", MediaType.TEXT_PLAIN));
        server.expect(requestTo("http://127.0.0.1:18083/next")).andExpect(header("X-Trace-Id", "gen-1"))
                .andRespond(withSuccess("ok", MediaType.TEXT_PLAIN));

        mvc.perform(get("/call").header("X-Trace-Id", "abc-123")).andExpect(content().string("abc-123|ok"));
        // without the header, the generator supplies the id
        mvc.perform(get("/quiet")).andExpect(content().string("gen-1|ok"));
        // verify fails if either expected outbound call was not made.
        server.verify();

        // The filter leaves no trace id in the MDC once a request has completed.
        assertNull(DC.getMDC("traceId"));
        // Four lines are collected over the two requests; the first pair is the start and finish
        // of /call, and the finish line gives an end time and a cost in milliseconds.
        assertEquals(4, logs.size());
        assertTrue(logs.get(0).startsWith("request url: /call, start at"));
        assertTrue(logs.get(1).matches("request url: /call, finish at \\d+, total cost \\d+ ms."));
    }
}
