/*
 * Turns the principal in Spring Security's current context into a UserInfoDetails and stores it
 * under request.user.current. It always returns true, so it never blocks a request. When no user
 * can be derived, the attribute is left untouched.
 */
package me.ralnonor.gluon.soul.spring.interceptor;

import java.util.Collections;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.ralnonor.gluon.soul.model.UserInfo;
import me.ralnonor.gluon.soul.spring.security.UserInfoDetails;

import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.web.servlet.HandlerInterceptor;

public class SecurityUserInterceptor implements HandlerInterceptor {

    private UserDetailsService userDetailsService;

    public void setUserDetailsService(UserDetailsService userDetailsService) {
        this.userDetailsService = userDetailsService;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
            throws Exception {
        // No authentication, or a principal that is neither UserDetails nor String, leaves
        // principalDetails null, so nothing is stored.
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        Object principal = (authentication == null ? null : authentication.getPrincipal());
        UserDetails principalDetails = null;
        if (principal instanceof UserDetails) {
            principalDetails = (UserDetails) principal;
        } else if (principal instanceof String) {
            String username = (String) principal;
            if (userDetailsService != null) {
                if (!(authentication instanceof AnonymousAuthenticationToken)) {
                    principalDetails = userDetailsService.loadUserByUsername(username);
                }
            } else {
                principalDetails = new User(username, "", Collections.emptySet());
            }
        }

        UserInfoDetails userInfoDetails = null;
        // A UserInfoDetails principal is stored as is. A UserInfo is copied into a new
        // UserInfoDetails that keeps its username, id, raw user and authorities, with null as the
        // second argument.
        if (principalDetails instanceof UserInfoDetails) {
            userInfoDetails = (UserInfoDetails) principalDetails;
        } else if (principalDetails instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) principalDetails;
            userInfoDetails = new UserInfoDetails(userInfo.getUsername(), null, userInfo.getId(), userInfo.getRawUser(),
                    principalDetails.getAuthorities());
        } else if (principalDetails != null) {
            // No id is known here, so the username stands in for it (UserInfo requires an id).
            userInfoDetails = new UserInfoDetails(principalDetails.getUsername(), null, principalDetails.getUsername(),
                    principalDetails, principalDetails.getAuthorities());
        }

        if (userInfoDetails != null) {
            request.setAttribute("request.user.current", userInfoDetails);
        }

        return true;
    }
}
