/*
 * Static helpers read the current Authentication from SecurityContextHolder and turn it into a
 * username, a TalnevelUser, a client id or role names. The public user and role getters throw
 * ServiceException with code "-1" when no Authentication is set. The user getters then delegate to
 * private overloads that branch on the principal type. A String principal is treated as a
 * third-party login and a TalnevelUser as a password login. getClientId instead returns null when
 * the Authentication is missing or is not OAuth2.
 */
package com.talnevel.common.security.util;

import cn.hutool.core.util.StrUtil;

import com.talnevel.common.core.exception.ServiceException;
import com.talnevel.common.security.userdetail.TalnevelUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.provider.OAuth2Authentication;

/**
 * 安全工具类
 *
 */
public class SecurityUtils {

    /**
     * Private constructor keeps the class usable only through its static methods.
     */
    private SecurityUtils() {
    }

    /**
     * 获取Authentication
     */
    public static Authentication getAuthentication() {
        // May return null when nothing has been authenticated in the current security context, and
        // the public getters below check for that.
        return SecurityContextHolder.getContext().getAuthentication();
    }

    /**
     * 获取用户名
     *
     */
    private static String getUser(Authentication authentication) {
        // An Authentication can exist with a null principal, which throws the same
        // ServiceException as a missing login.
        Object principal = authentication.getPrincipal();
        if (null == principal) {
            throw new ServiceException("-1", "\u8bf7\u767b\u5f55\uff0c\u672a\u83b7\u53d6\u5230\u6388\u6743\u4fe1\u606f");
        }
        if (principal instanceof String) {
            // 此处为OAuth2 第三方登录模式获取到当前用户信息
            return (String) principal;
        }
        if (principal instanceof TalnevelUser) {
            // 此处为用户密码登录模式，获取当前用户信息
            return ((TalnevelUser) principal).getUsername();

        }
        // Any principal type other than String or TalnevelUser gives null, not an error.
        return null;
    }

    /**
     * 获取用户
     *
     * @param authentication 认证信息
     * @return 用户信息
     */
    private static TalnevelUser getObjectUser(Authentication authentication) {
        Object principal = authentication.getPrincipal();
        if (null == principal) {
            throw new ServiceException("-1", "\u8bf7\u767b\u5f55\uff0c\u672a\u83b7\u53d6\u5230\u6388\u6743\u4fe1\u606f");
        }
        // A String principal holds only the name, so a TalnevelUser is built around it with empty
        // authorities.
        if (principal instanceof String) {
            // 此处为OAuth2 第三方登录模式获取到当前用户信息
            return new TalnevelUser(null, (String) principal, "123456", "123456", Collections.emptyList());
        }
        if (principal instanceof TalnevelUser) {
            // 此处为用户密码登录模式，获取当前用户信息
            return (TalnevelUser) principal;
        }
        // Any principal type other than String or TalnevelUser gives null, not an error.
        return null;
    }

    /**
     * 获取客户端id
     *
     * @return 客户端id
     */
    public static String getClientId() {
        Authentication authentication = getAuthentication();
        // A null Authentication fails this instanceof test too, so it yields null here rather than
        // an exception.
        if (authentication instanceof OAuth2Authentication) {
            OAuth2Authentication auth2Authentication = (OAuth2Authentication) authentication;
            return auth2Authentication.getOAuth2Request().getClientId();
        } else {
            return null;
        }
    }

    /**
     * 获取用户
     *
     * @return 用户名
     */
    public static String getUser() {
        Authentication authentication = getAuthentication();
        if (authentication == null) {
            throw new ServiceException("-1", "\u8bf7\u767b\u5f55\uff0c\u672a\u83b7\u53d6\u5230\u6388\u6743\u4fe1\u606f");
        }
        // Delegates to the private overload, which may still throw for a null principal or return
        // null for an unknown principal type.
        return getUser(authentication);
    }

    /**
     * 获取用户信息
     *
     * @return 用户信息
     */
    public static TalnevelUser getObjectUser() {
        Authentication authentication = getAuthentication();
        if (null == authentication) {
            throw new ServiceException("-1", "\u8bf7\u767b\u5f55\uff0c\u672a\u83b7\u53d6\u5230\u6388\u6743\u4fe1\u606f");
        }
        // The result may be a TalnevelUser built just for this call when the principal is a plain
        // String.
        return getObjectUser(authentication);
    }

    /**
     * 获取用户角色信息
     *
     * @return 角色集合
     */
    public static List<String> getRoles() {
        Authentication authentication = getAuthentication();
        // Like getUser, a missing login throws here.
        if (null == authentication) {
            throw new ServiceException("-1", "\u8bf7\u767b\u5f55\uff0c\u672a\u83b7\u53d6\u5230\u6388\u6743\u4fe1\u606f");
        }
        // Authorities come straight from the Authentication, so the roles reflect whatever was
        // granted at login or token conversion.
        Collection<? extends GrantedAuthority> authorities = authentication.getAuthorities();
        List<String> roles = new ArrayList<>();
        // Only authorities starting with "ROLE_" are kept, and the prefix is stripped: ROLE_ADMIN,
        // ROLE_USER and user:add give [ADMIN, USER].
        authorities.stream()
                .filter(granted -> StrUtil.startWith(granted.getAuthority(), "ROLE_"))
                .forEach(granted -> roles.add(StrUtil.removePrefix(granted.getAuthority(), "ROLE_")));
        // An authenticated caller with no ROLE_ authorities gets an empty list, not null.
        return roles;
    }

}
