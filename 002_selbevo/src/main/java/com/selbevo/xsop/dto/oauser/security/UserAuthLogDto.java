/*
 * Carries the outcome of one login attempt as a serializable bean with plain getters and setters:
 * the username, whether it succeeded, a password fault count and an account locked time in
 * minutes.
 */
package com.selbevo.xsop.dto.oauser.security;

import java.io.Serializable;

public class UserAuthLogDto implements Serializable {

    private static final long serialVersionUID = -846480398219439056L;

    private String username;

    private boolean authSuccess;

    /**
     * Primitive int fields read 0 when never set, so an unset count looks the same as a real zero.
     */
    private int passwordFaultCount;

    private int accountLockedMinutes;


    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isAuthSuccess() {
        return authSuccess;
    }

    public void setAuthSuccess(boolean authSuccess) {
        this.authSuccess = authSuccess;
    }

    public int getPasswordFaultCount() {
        return passwordFaultCount;
    }

    public void setPasswordFaultCount(int passwordFaultCount) {
        this.passwordFaultCount = passwordFaultCount;
    }

    public int getAccountLockedMinutes() {
        return accountLockedMinutes;
    }

    public void setAccountLockedMinutes(int accountLockedMinutes) {
        this.accountLockedMinutes = accountLockedMinutes;
    }
}
