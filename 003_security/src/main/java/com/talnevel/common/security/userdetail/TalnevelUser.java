/*
 * Spring Security user that also carries an id and a phone number, both fixed at construction;
 * equals and hashCode still come from User and compare only the username, so id and phone play no
 * part.
 */
package com.talnevel.common.security.userdetail;

import java.util.Collection;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.User;

/**
 * 当前登录用户信息 (扩展用户id与手机号)
 */
public class TalnevelUser extends User {
    private static final long serialVersionUID = 1L;

    /**
     * 用户ID
     */
    private final Long id;

    /**
     * 手机号
     */
    private final String phone;

    public TalnevelUser(Long id, String username, String password, String phone,
                        Collection<? extends GrantedAuthority> authorities) {
        // User's three-argument constructor marks the account enabled and unlocked and rejects a
        // null or empty username or a null password.
        super(username, password, authorities);
        this.id = id;
        this.phone = phone;
    }

    public Long getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }
}
