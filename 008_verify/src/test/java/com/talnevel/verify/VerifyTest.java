/*
 * Boots a minimal Spring Boot app with one controller and drives it through MockMvc to pin down
 * three behaviours. These are group validation that checks only the requested group's fields,
 * binding of blank or formatted text into Date and Timestamp fields, and how thrown exceptions
 * come back as a JsonResult body, with HTTP 200 where the status is checked. The expected codes
 * are "200" for success, "1003" for a form error, the exception's own code for ServiceException,
 * and "99" otherwise.
 */
package com.talnevel.verify;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.sql.Timestamp;
import java.util.Date;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

import com.talnevel.common.core.exception.ServiceException;
import com.talnevel.common.core.util.DateUtils;
import com.talnevel.common.core.util.JsonResult;
import com.talnevel.verify.propertyedit.PropertyEditorSupportController;
import com.talnevel.verify.utils.BindingResultUtils;
import com.talnevel.verify.utils.groups.GroupInsert;
import com.talnevel.verify.utils.groups.GroupUpdate;

/**
 * 008 的工作: 控制器异常经 MvcErrorHandler 转为 JsonResult, 分组校验, 表单日期绑定
 */
@SpringBootTest(classes = VerifyTest.App.class)
@AutoConfigureMockMvc
class VerifyTest {

    @SpringBootApplication
    @Import(FormController.class)
    static class App {
    }

    /**
     * name is required only for GroupInsert and id only for GroupUpdate. Both endpoints validate
     * GroupInsert, so a missing id never fails here, and day and time carry no constraints.
     */
    public static class Form {
        @NotBlank(groups = GroupInsert.class)
        private String name;
        @NotNull(groups = GroupUpdate.class)
        private String id;
        private Date day;
        private Timestamp time;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public Date getDay() { return day; }
        public void setDay(Date day) { this.day = day; }
        public Timestamp getTime() { return time; }
        public void setTime(Timestamp time) { this.time = time; }
    }

    @RestController
    static class FormController extends PropertyEditorSupportController {
        @GetMapping("/insert")
        public JsonResult<String> insert(@Validated(GroupInsert.class) Form form, BindingResult result) {
            BindingResultUtils.checkFormValid(result);
            // dateToFormat returns null for a null day, and string concatenation renders that null
            // as "null". Day 2024-03-05 with time 2024-03-05 10:11:12 gives "20240305|101112", and
            // blank inputs give "null|null".
            return JsonResult.ok(DateUtils.dateToFormat(form.getDay(), "yyyyMMdd") + "|"
                    + (form.getTime() == null ? null : DateUtils.dateToFormat(form.getTime(), "HHmmss")));
        }

        @GetMapping("/check")
        public JsonResult<String> check(@Validated(GroupInsert.class) Form form, BindingResult result) {
            // checkParam reports the same failure in a different shape: the test expects code "99"
            // and only the bare field message.
            BindingResultUtils.checkParam(result);
            return JsonResult.ok("ok");
        }

        @GetMapping("/service")
        public JsonResult<String> service() {
            // Code "-1" and this message come back unchanged as the JsonResult code and message.
            throw new ServiceException("-1", "请登录");
        }

        @GetMapping("/illegal")
        public JsonResult<String> illegal() {
            // Becomes code "99" with the exception's own message.
            throw new IllegalArgumentException("参数错误");
        }

        @GetMapping("/other")
        public JsonResult<String> other() {
            // Any other exception becomes code "99" with the generic text of
            // JsonResultCode.FAILED, still with HTTP 200.
            throw new IllegalStateException("boom");
        }
    }

    @Autowired
    MockMvc mvc;

    @Test
    void validFormBindsDatesAndAnswersOk() throws Exception {
        // Exercises both editor patterns: a date-only day and a full date-time time.
        mvc.perform(get("/insert").param("name", "a").param("day", "2024-03-05").param("time", "2024-03-05 10:11:12"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.code").value("200"))
                .andExpect(jsonPath("$.data").value("20240305|101112"));
        // 空串为 null; 只校验 GroupInsert 分组, 未给 id 不报错
        mvc.perform(get("/insert").param("name", "a").param("day", "").param("time", ""))
                .andExpect(jsonPath("$.data").value("null|null"));
    }

    @Test
    void exceptionsBecomeJsonResult() throws Exception {
        // Sends only id, so name fails GroupInsert validation.
        mvc.perform(get("/insert").param("id", "1"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.code").value("1003"))
                .andExpect(jsonPath("$.message").value("{\"name\":\"不能为空\"}"));
        mvc.perform(get("/check"))
                .andExpect(jsonPath("$.code").value("99"))
                .andExpect(jsonPath("$.message").value("不能为空"));
        mvc.perform(get("/service"))
                .andExpect(jsonPath("$.code").value("-1"))
                .andExpect(jsonPath("$.message").value("请登录"));
        mvc.perform(get("/illegal"))
                .andExpect(jsonPath("$.code").value("99"))
                .andExpect(jsonPath("$.message").value("参数错误"));
        mvc.perform(get("/other"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.code").value("99"))
                .andExpect(jsonPath("$.message").value("失败"));
    }

    @Test
    void badDateIsAFieldError() throws Exception {
        // "05/03/2024" matches neither accepted pattern, so the day editor rejects it, and the
        // result is a field error on day rather than an exception response.
        mvc.perform(get("/insert").param("name", "a").param("day", "05/03/2024"))
                .andExpect(jsonPath("$.code").value("1003"))
                .andExpect(jsonPath("$.message").value(containsString("\"day\"")));
    }
}
