/*
 * Supplies the codes and status numbers that AbstractMessageCodeResolver reads, taking them from
 * fields set one by one through setters. resolveMessageCode falls back to defaultErrorCode, and
 * getStatusCode(String) compares the code with successCode before the boolean overload here picks
 * successStatus or failureStatus. Until they are configured, the numbers are 0 and the codes are
 * null.
 */
package me.ralnonor.gluon.soul.support;

public class ConfigurableMessageCodeResolver extends AbstractMessageCodeResolver {
    private int successStatus;
    private int failureStatus;
    /**
     * If successCode stays null, no code can equal it, so every code maps to failureStatus.
     */
    private String successCode;
    /**
     * resolveMessageCode returns this when no lookup succeeds; if it was never set, that method
     * returns null.
     */
    private String defaultErrorCode;
    /**
     * Returned unchanged for UnauthorizedException, ForbiddenException and ValidationException,
     * even when null.
     */
    private String unauthorizedErrorCode;
    private String forbiddenErrorCode;
    private String validationErrorCode;

    public ConfigurableMessageCodeResolver() {

    }

    public int getSuccessStatus() {
        return successStatus;
    }

    public void setSuccessStatus(final int successStatus) {
        this.successStatus = successStatus;
    }

    public int getFailureStatus() {
        return failureStatus;
    }

    public void setFailureStatus(final int failureStatus) {
        this.failureStatus = failureStatus;
    }

    @Override
    public String getSuccessCode() {
        return successCode;
    }

    public void setSuccessCode(final String successCode) {
        this.successCode = successCode;
    }

    @Override
    public String getDefaultErrorCode() {
        return defaultErrorCode;
    }

    public void setDefaultErrorCode(final String defaultErrorCode) {
        this.defaultErrorCode = defaultErrorCode;
    }

    @Override
    public String getUnauthorizedErrorCode() {
        return unauthorizedErrorCode;
    }

    public void setUnauthorizedErrorCode(final String unauthorizedErrorCode) {
        this.unauthorizedErrorCode = unauthorizedErrorCode;
    }

    @Override
    public String getForbiddenErrorCode() {
        return forbiddenErrorCode;
    }

    public void setForbiddenErrorCode(final String forbiddenErrorCode) {
        this.forbiddenErrorCode = forbiddenErrorCode;
    }

    @Override
    public String getValidationErrorCode() {
        return validationErrorCode;
    }

    public void setValidationErrorCode(final String validationErrorCode) {
        this.validationErrorCode = validationErrorCode;
    }

    /**
     * For example, with setSuccessCode("success"), setSuccessStatus(200) and
     * setFailureStatus(500), getStatusCode("success") passes true here and yields 200, while
     * "err.x" yields 500.
     */
    @Override
    public int getStatusCode(boolean success) {
        return success ? successStatus : failureStatus;
    }
}
