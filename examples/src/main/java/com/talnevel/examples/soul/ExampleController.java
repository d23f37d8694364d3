/*
 * Answers each demo path with what the request context holds: the MDC traceId, the application
 * name property, and the current user's name and id, both null when no user is set. echo builds
 * the same map through who() and adds the posted body. Any BaseException raised while handling is
 * turned by failed() into an HTTP status and a one-field JSON body.
 */
package com.talnevel.examples.soul;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import me.ralnonor.gluon.logging.DC;
import me.ralnonor.gluon.logging.Log;
import me.ralnonor.gluon.soul.App;
import me.ralnonor.gluon.soul.exception.BaseException;
import me.ralnonor.gluon.soul.exception.ForbiddenException;
import me.ralnonor.gluon.soul.model.UserInfo;

/**
 * 唯一的控制器：每个路径答出 App 中看得到的内容（traceId、应用名、当前用户）。
 */
@RestController
public class ExampleController {

    @GetMapping({"/ping", "/token/me", "/admin/panel", "/sso/me"})
    public Map<String, Object> who() {
        Log.info("handled by the controller");
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("traceId", DC.getMDC("traceId"));
        res.put("app", App.prop("spring.application.name"));
        UserInfo user = App.user();
        res.put("user", user == null ? null : user.getUsername());
        res.put("userId", user == null ? null : user.getId());
        return res;
    }

    @PostMapping("/api/echo")
    public Map<String, Object> echo(@RequestBody Map<String, Object> body) {
        // who() builds a new LinkedHashMap on each call, so adding the echo entry leaves nothing
        // shared changed.
        Map<String, Object> res = who();
        res.put("echo", body);
        return res;
    }

    /** soul / selbevo 的异常码答为 HTTP 状态 */
    @ExceptionHandler(BaseException.class)
    public ResponseEntity<Map<String, Object>> failed(BaseException e) {
        // A ForbiddenException, or detail err.403, gives 403. Detail err.401 gives 401, and any
        // other detail gives 400. A ForbiddenException whose detail is err.401 still gets 403,
        // because its test comes first.
        HttpStatus status = e instanceof ForbiddenException || "err.403".equals(e.getDetail()) ? HttpStatus.FORBIDDEN
                : "err.401".equals(e.getDetail()) ? HttpStatus.UNAUTHORIZED : HttpStatus.BAD_REQUEST;
        // Map.of rejects null values, so String.valueOf turns a null detail into the text "null"
        // instead of throwing.
        return ResponseEntity.status(status).body(Map.of("code", String.valueOf(e.getDetail())));
    }
}
