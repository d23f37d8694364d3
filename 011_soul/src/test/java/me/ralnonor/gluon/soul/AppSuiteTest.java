/*
 * Runs one MVC request through SpringWebAppFilter and checks, from inside a controller, that the
 * static App facade reaches properties, localized messages, the request path, the current user,
 * beans, the cache and the job accessor. A recording JobExecutor bean captures what the job
 * accessor passes on, and its failing getAllJobs shows how scheduler errors surface. Afterwards
 * the test checks that the App is gone once the request ends. It also checks that the filter finds
 * a context registered only under the DispatcherServlet's servlet-context attribute.
 */
package me.ralnonor.gluon.soul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.ralnonor.gluon.job.JobExecutor;
import me.ralnonor.gluon.job.JobParam;
import me.ralnonor.gluon.job.entity.JobEntry;
import me.ralnonor.gluon.soul.model.UserInfo;
import me.ralnonor.gluon.soul.spring.web.SpringWebAppFilter;
import me.ralnonor.gluon.soul.suite.impl.SpringAccessorBeanRegistrar;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.support.StaticMessageSource;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.FrameworkServlet;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

/**
 * The per-request App and its accessors, wired the Spring way (SpringAccessorBeanRegistrar
 * bean + SpringWebAppFilter); the cache accessor runs over Redis, the job accessor over a
 * JobExecutor bean.
 */
@SpringJUnitWebConfig(AppSuiteTest.Config.class)
@TestPropertySource(properties = "app.title=soul-test")
@DirtiesContext
class AppSuiteTest {

    /**
     * Shared by the anonymous executor bean and the test method; the final assertion expects
     * exactly the add and run entries, in call order.
     */
    static final List<String> jobCalls = Collections.synchronizedList(new ArrayList<>());

    @Configuration
    @EnableWebMvc
    static class Config {
        @Bean
        SpringAccessorBeanRegistrar registrar() {
            return new SpringAccessorBeanRegistrar();
        }

        @Bean
        StaticMessageSource messageSource() {
            StaticMessageSource ms = new StaticMessageSource();
            // One key has a different text per locale, so the request's Locale.CHINA proves the
            // lookup follows the request locale; {0} takes the name from the path.
            ms.addMessage("hello", Locale.ENGLISH, "Hello {0}");
            ms.addMessage("hello", Locale.CHINA, "你好 {0}");
            return ms;
        }

        @Bean
        me.ralnonor.gluon.cache.spi.CacheProvider cacheProvider() {
            // The controller's put, get and remove on the cache all go through this provider.
            return TestRedis.client();
        }

        /** records the calls the job accessor hands on (the scheduler is the application's) */
        @Bean
        JobExecutor jobExecutor() {
            return new JobExecutor() {
                public void addJob(JobEntry job) {
                    // The expected entry "add sync/daily 0 0 1 * * ?" shows that the accessor
                    // split "sync/daily" into job name sync and group daily and took triggerExpr
                    // from the attribute map.
                    jobCalls.add("add " + job.getJobName() + "/" + job.getJobGroup() + " " + job.getTriggerExpr());
                }
                public void pauseJob(String name, String group) {
                    jobCalls.add("pause " + name + "/" + group);
                }
                public void resumeJob(String name, String group) {
                }
                public void removeJob(String name, String group) {
                }
                public void runJob(String name, String group, JobParam param) {
                    // Prints 3 for the JSON text {"n":3} handed to runJob, so the accessor parses
                    // that string into the JobParam.
                    jobCalls.add("run " + name + "/" + group + " " + param.get("n"));
                }
                public List<?> getAllJobs() throws Exception {
                    // A checked exception here shows how scheduler failures surface: the
                    // controller expects a RuntimeException named JobException whose cause carries
                    // this message.
                    throw new Exception("scheduler down");
                }
                public List<?> getRunningJobs() {
                    return Collections.emptyList();
                }
            };
        }

        @Bean
        AppController appController() {
            return new AppController();
        }
    }

    @RestController
    static class AppController {
        @GetMapping("/app/{name}")
        Map<String, Object> app(@PathVariable String name) {
            Map<String, Object> out = new LinkedHashMap<>();
            // Each App call resolves the App that SpringWebAppFilter bound to the current request;
            // outside a filtered request App.current throws, as the test checks afterwards.
            out.put("title", App.prop("app.title"));
            out.put("message", App.message("hello", name));
            out.put("path", App.webs().getRequestPath());
            UserInfo user = App.user();
            out.put("user", user == null ? null : user.getUsername());
            // Identity comparison, true only if App.beans() looks up the same context that created
            // this controller.
            out.put("bean", App.beans().getBean(AppController.class) == this);
            App.caches().put("soul:test:app", Collections.singletonMap("name", name));
            // The value comes back as a Map, and reading name through the cast checks the round
            // trip. Removing the key afterwards leaves nothing behind for later runs.
            out.put("cached", ((Map<?, ?>) App.caches().get("soul:test:app")).get("name"));
            App.caches().remove("soul:test:app");
            App.jobs().addJob("sync/daily", Collections.singletonMap("triggerExpr", "0 0 1 * * ?"));
            App.jobs().runJob("sync/daily", "{\"n\":3}");
            try {
                App.jobs().getAllJobs();
            } catch (RuntimeException e) {
                // Records the type and the cause message instead of failing the request, so the
                // JSON can assert both.
                out.put("jobError", e.getClass().getSimpleName() + ":" + e.getCause().getMessage());
            }
            return out;
        }
    }

    @Autowired
    WebApplicationContext wac;

    @Test
    void requestAppExposesEveryAccessor() throws Exception {
        MockMvc mvc = MockMvcBuilders.webAppContextSetup(wac).addFilters(new SpringWebAppFilter()).build();
        // The user is placed under the request attribute App.user() reads, and the Chinese locale
        // selects the second message text.
        mvc.perform(get("/app/Ann").locale(Locale.CHINA)
                .requestAttr("request.user.current", new UserInfo("ann", 7L, "raw")))
            .andExpect(status().isOk())
            .andExpect(jsonPath("$.title").value("soul-test"))
            .andExpect(jsonPath("$.message").value("你好 Ann"))
            .andExpect(jsonPath("$.path").value("/app/Ann"))
            .andExpect(jsonPath("$.user").value("ann"))
            .andExpect(jsonPath("$.bean").value(true))
            .andExpect(jsonPath("$.cached").value("Ann"))
            .andExpect(jsonPath("$.jobError").value("JobException:scheduler down"));
        assertEquals(List.of("add sync/daily 0 0 1 * * ?", "run sync/daily 3"), jobCalls);
        // the App lives for the request only
        assertThrows(RuntimeException.class, App::current);
        // without a root context the filter takes the DispatcherServlet's one
        MockServletContext servletContext = new MockServletContext();
        // Registers the context only under the attribute FrameworkServlet uses for a servlet named
        // dispatcher, with no root context, so the filter must fall back to it to resolve
        // app.title.
        servletContext.setAttribute(FrameworkServlet.SERVLET_CONTEXT_PREFIX + "dispatcher", wac);
        // A one-element array lets the filter-chain lambda hand out a value, since captured locals
        // must be effectively final.
        String[] title = new String[1];
        new SpringWebAppFilter().doFilter(new MockHttpServletRequest(servletContext, "GET", "/app/Bo"),
            new MockHttpServletResponse(), (request, response) -> title[0] = App.prop("app.title"));
        assertEquals("soul-test", title[0]);
    }
}
