/*
 * Starts an app annotated with @EnableSwagger2 that has two small endpoints, then reads the
 * generated spec over MockMvc to check that both paths appear under their HTTP methods. The
 * ant_path_matcher property is set because springfox's handler mapping fails to start with the
 * newer path-pattern parser.
 */
package com.talnevel.common.swagger;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

import com.talnevel.common.swagger.annotations.EnableSwagger2;

/**
 * 004 的工作: 应用加 @EnableSwagger2 后 GET /v2/api-docs 列出其接口
 */
@SpringBootTest(classes = EnableSwagger2Test.App.class,
        properties = "spring.mvc.pathmatch.matching-strategy=ant_path_matcher")
@AutoConfigureMockMvc
class EnableSwagger2Test {

    /**
     * The test relies on this annotation alone to bring in the documentation setup; nothing else
     * in the app configures it.
     */
    @SpringBootApplication
    @EnableSwagger2
    @Import(DemoController.class)
    static class App {
    }

    @RestController
    static class DemoController {
        /**
         * One GET and one POST mapping let the test check that each path is listed under its own
         * method.
         */
        @GetMapping("/demo/hello")
        public String hello() {
            return "hi";
        }

        @PostMapping("/demo/order")
        public String order() {
            return "ok";
        }
    }

    @Autowired
    MockMvc mvc;

    @Test
    void apiDocsListTheEndpoints() throws Exception {
        // A swagger field of 2.0 shows the Swagger 2 format is served rather than OpenAPI 3.
        mvc.perform(get("/v2/api-docs"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.swagger").value("2.0"))
                .andExpect(jsonPath("$.paths['/demo/hello'].get").exists())
                .andExpect(jsonPath("$.paths['/demo/order'].post").exists());
    }
}
