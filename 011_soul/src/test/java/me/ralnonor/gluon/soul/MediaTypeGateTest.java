/*
 * Checks the media-type gate in two forms. MediaTypeFilter, configured by init parameters or by
 * setters, answers 415 to a disallowed Content-Type and can rewrite Accept. MediaTypeInterceptor
 * stops unsupported requests before the handler. The controller echoes the Accept header it sees,
 * so the body shows whether a request got through and which Accept reached it.
 */
package me.ralnonor.gluon.soul;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Collections;

import javax.servlet.http.HttpServletRequest;

import me.ralnonor.gluon.soul.spring.interceptor.MediaTypeInterceptor;
import me.ralnonor.gluon.soul.spring.web.MediaTypeFilter;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The media-type gate, as a filter (415) and as an interceptor.
 */
class MediaTypeGateTest {

    @RestController
    static class Ctrl {
        @PostMapping("/gate")
        String gate(HttpServletRequest req) {
            return "accept=" + req.getHeader("Accept");
        }
    }

    @Test
    void filterAnswers415AndForcesASimilarAcceptType() throws Exception {
        MockFilterConfig config = new MockFilterConfig();
        // forceSimilar makes the filter replace an unacceptable Accept with the request's content
        // type instead of refusing the request.
        config.addInitParameter("forceSimilar", "true");
        config.addInitParameter("contentTypes", "application/json");
        MediaTypeFilter filter = new MediaTypeFilter();
        filter.init(config);
        MockMvc mvc = MockMvcBuilders.standaloneSetup(new Ctrl()).addFilters(filter).build();

        mvc.perform(post("/gate").contentType(MediaType.TEXT_PLAIN).content("x"))
                .andExpect(status().isUnsupportedMediaType());
        // A request without a Content-Type is refused like a disallowed one.
        mvc.perform(post("/gate")).andExpect(status().isUnsupportedMediaType());
        // no acceptable Accept entry: the request goes on with Accept set to the content type
        mvc.perform(post("/gate").contentType(MediaType.APPLICATION_JSON).header("Accept", "text/html"))
                .andExpect(status().isOk()).andExpect(content().string("accept=application/json"));
        // without accept types the content types are the acceptable ones, so a matching Accept is kept
        mvc.perform(post("/gate").contentType(MediaType.APPLICATION_JSON).header("Accept", "application/json, text/html"))
                .andExpect(content().string("accept=application/json, text/html"));
    }

    @Test
    void interceptorStopsUnsupportedRequests() throws Exception {
        MediaTypeInterceptor gate = new MediaTypeInterceptor();
        gate.setContentTypes(Collections.singletonList("text/plain"));
        gate.setAcceptTypes(Collections.singletonList("text/*"));
        MockMvc mvc = MockMvcBuilders.standaloneSetup(new Ctrl()).addInterceptors(gate).build();

        mvc.perform(post("/gate").contentType(MediaType.TEXT_PLAIN).header("Accept", "text/plain"))
                .andExpect(content().string("accept=text/plain"));
        // The interceptor stops the request without running the handler, so a blocked request
        // shows as an empty body rather than a 415.
        mvc.perform(post("/gate").contentType(MediaType.APPLICATION_XML).header("Accept", "text/plain"))
                .andExpect(content().string(""));
        mvc.perform(post("/gate").contentType(MediaType.TEXT_PLAIN).header("Accept", "application/json"))
                .andExpect(content().string(""));
        mvc.perform(post("/gate").contentType(MediaType.TEXT_PLAIN).header("Accept", "*/*"))
                .andExpect(content().string("accept=*/*"));
    }

    @Test
    void filterTakesAWildcardAcceptType() throws Exception {
        MediaTypeFilter filter = new MediaTypeFilter();
        filter.setContentTypes(Collections.singletonList("application/json"));
        filter.setAcceptTypes(Collections.singletonList("application/json"));
        // Stands in for init when the filter is set up through setters.
        filter.afterPropertiesSet();
        MockMvc mvc = MockMvcBuilders.standaloneSetup(new Ctrl()).addFilters(filter).build();
        // A wildcard Accept passes and reaches the handler as sent.
        mvc.perform(post("/gate").contentType(MediaType.APPLICATION_JSON).header("Accept", "*/*"))
                .andExpect(status().isOk()).andExpect(content().string("accept=*/*"));
    }
}
