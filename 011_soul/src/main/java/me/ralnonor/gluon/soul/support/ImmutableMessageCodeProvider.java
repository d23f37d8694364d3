/*
 * Implements MessageCodeProvider with two status numbers and five codes that are fixed at
 * construction and exposed through getters. The boolean getStatusCode picks between the two
 * numbers. DefaultMessageCodeProvider builds its shared instance on this class.
 */
package me.ralnonor.gluon.soul.support;

import me.ralnonor.gluon.soul.provider.MessageCodeProvider;

public class ImmutableMessageCodeProvider implements MessageCodeProvider {
    private final int successStatus;
    private final int failureStatus;
    private final String successCode;
    private final String defaultErrorCode;
    private final String unauthorizedErrorCode;
    private final String forbiddenErrorCode;
    private final String validationErrorCode;

    /**
     * The order is success status, failure status, success code, then the default, unauthorized,
     * forbidden and validation codes; nothing is checked, so equal statuses or null codes are kept
     * as given.
     */
    public ImmutableMessageCodeProvider(final int successStatus, final int failureStatus, final String successCode, final String defaultErrorCode, final String unauthorizedErrorCode, final String forbiddenErrorCode, final String validationErrorCode) {
        this.successStatus = successStatus;
        this.failureStatus = failureStatus;
        this.successCode = successCode;
        this.defaultErrorCode = defaultErrorCode;
        this.unauthorizedErrorCode = unauthorizedErrorCode;
        this.forbiddenErrorCode = forbiddenErrorCode;
        this.validationErrorCode = validationErrorCode;
    }

    /**
     * For example, with (200, 500, ...), true gives 200 and false gives 500.
     */
    @Override
    public int getStatusCode(boolean success) {
        return success ? successStatus : failureStatus;
    }

    @Override
    public String getSuccessCode() {
        return successCode;
    }

    @Override
    public String getDefaultErrorCode() {
        // Returns the code for errors that have no more specific code; "err.default" in the
        // default provider.
        return defaultErrorCode;
    }

    @Override
    public String getUnauthorizedErrorCode() {
        return unauthorizedErrorCode;
    }

    @Override
    public String getForbiddenErrorCode() {
        return forbiddenErrorCode;
    }

    @Override
    public String getValidationErrorCode() {
        return validationErrorCode;
    }
}
