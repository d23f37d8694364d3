/*
 * Serializable bean holding password reset data: username, password, expiry days, used count and
 * operator id. Its getters and setters do no checking.
 */
package com.selbevo.xsop.dto.oauser.security;

import java.io.Serializable;

public class UserResetPwdDto implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized forms readable across compatible changes.
     * Altering it breaks the loading of older data.
     */
    private static final long serialVersionUID = -364752251212286473L;

    private String username;

    private String password;

    /**
     * Unset int fields read 0, while operator is a Long and reads null when unset.
     */
    private int passwordExpiredDays;

    private int passwordUsedCount;

    private Long operator;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getPasswordExpiredDays() {
        return passwordExpiredDays;
    }

    public void setPasswordExpiredDays(int passwordExpiredDays) {
        this.passwordExpiredDays = passwordExpiredDays;
    }

    public int getPasswordUsedCount() {
        return passwordUsedCount;
    }

    public void setPasswordUsedCount(int passwordUsedCount) {
        this.passwordUsedCount = passwordUsedCount;
    }

    public Long getOperator() {
        return operator;
    }

    public void setOperator(Long operator) {
        this.operator = operator;
    }
}
