/*
 * Maps between Spring Security authentications and the user part of a check_token reply.
 * extractAuthentication reads the name, id, phone and authorities from the reply map and wraps a
 * TalnevelUser in an authenticated token. convertUserAuthentication writes back only the name and
 * the authorities.
 */
package com.talnevel.common.security.provider;

import com.talnevel.common.security.userdetail.TalnevelUser;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.oauth2.provider.token.UserAuthenticationConverter;
import org.springframework.util.StringUtils;

/**
 * 将认证服务 check_token 的返回转换为 TalnevelUser
 */
public class TalnevelUserAuthenticationConverter implements UserAuthenticationConverter {
    private static final String USER_ID = "id";
    private static final String PHONE = "phone";
    /**
     * Used both as the user's password and as the token's credentials.
     */
    private static final String N_A = "N/A";

    @Override
    public Map<String, ?> convertUserAuthentication(Authentication authentication) {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put(USERNAME, authentication.getName());
        // Authorities are written only when there is at least one, as a set of their strings.
        if (authentication.getAuthorities() != null && !authentication.getAuthorities().isEmpty()) {
            response.put(AUTHORITIES, AuthorityUtils.authorityListToSet(authentication.getAuthorities()));
        }
        return response;
    }

    @Override
    public Authentication extractAuthentication(Map<String, ?> map) {
        // 无用户名为客户端模式的 token, 不含用户
        if (!map.containsKey(USERNAME)) {
            return null;
        }
        Collection<? extends GrantedAuthority> authorities = getAuthorities(map);
        Object id = map.get(USER_ID);
        Object phone = map.get(PHONE);
        // id may arrive as a number or as a string; either way its text is parsed, so 1001 and
        // "1001" both give 1001L.
        TalnevelUser user = new TalnevelUser(id == null ? null : Long.valueOf(id.toString()), (String) map.get(USERNAME),
                N_A, phone == null ? null : phone.toString(), authorities);
        // The three-argument constructor marks the token as authenticated.
        return new UsernamePasswordAuthenticationToken(user, N_A, authorities);
    }

    private Collection<? extends GrantedAuthority> getAuthorities(Map<String, ?> map) {
        Object authorities = map.get(AUTHORITIES);
        // A comma-separated string such as "ROLE_A,ROLE_B" gives two authorities.
        if (authorities instanceof String) {
            return AuthorityUtils.commaSeparatedStringToAuthorityList((String) authorities);
        }
        if (authorities instanceof Collection) {
            // A collection is joined with commas and then split again, so ["ROLE_A","ROLE_B"] also
            // gives two authorities.
            return AuthorityUtils.commaSeparatedStringToAuthorityList(
                    StringUtils.collectionToCommaDelimitedString((Collection<?>) authorities));
        }
        // Null or any other type gives no authorities.
        return Collections.emptyList();
    }
}
