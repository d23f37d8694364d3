package me.ralnonor.gluon.spring.security;

import javax.servlet.http.HttpServletRequest;

import org.springframework.security.core.Authentication;

/**
 * 访问控制：判断当前认证主体能否访问请求的资源。
 */
public interface AccessControlService {

    /**
     * @param request 当前请求
     * @param authentication 当前认证信息，未认证时为 null
     * @return 允许访问时返回 true
     */
    boolean checkPermission(HttpServletRequest request, Authentication authentication);
}
