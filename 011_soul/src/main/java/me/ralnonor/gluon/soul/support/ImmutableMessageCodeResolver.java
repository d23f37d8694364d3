/*
 * Feeds AbstractMessageCodeResolver fixed status numbers and codes that are set once in the
 * constructor. The parent's resolveMessageCode and getStatusCode(String) read them through these
 * getters. DefaultMessageCodeResolver builds its shared instance on this class.
 */
package me.ralnonor.gluon.soul.support;

public class ImmutableMessageCodeResolver extends AbstractMessageCodeResolver {
    private final int successStatus;
    private final int failureStatus;
    private final String successCode;
    private final String defaultErrorCode;
    private final String unauthorizedErrorCode;
    private final String forbiddenErrorCode;
    private final String validationErrorCode;

    /**
     * The arguments follow the same order as ImmutableMessageCodeProvider; none is checked.
     */
    public ImmutableMessageCodeResolver(final int successStatus, final int failureStatus, final String successCode, final String defaultErrorCode, final String unauthorizedErrorCode, final String forbiddenErrorCode, final String validationErrorCode) {
        this.successStatus = successStatus;
        this.failureStatus = failureStatus;
        this.successCode = successCode;
        this.defaultErrorCode = defaultErrorCode;
        this.unauthorizedErrorCode = unauthorizedErrorCode;
        this.forbiddenErrorCode = forbiddenErrorCode;
        this.validationErrorCode = validationErrorCode;
    }

    @Override
    public int getStatusCode(boolean success) {
        return success ? successStatus : failureStatus;
    }

    /**
     * The parent compares codes against this with equals; if it is null, every code resolves to
     * failure.
     */
    @Override
    public String getSuccessCode() {
        return successCode;
    }

    @Override
    public String getDefaultErrorCode() {
        // This is the last fallback of resolveMessageCode when no translation is found.
        return defaultErrorCode;
    }

    @Override
    public String getUnauthorizedErrorCode() {
        // Returned directly for any UnauthorizedException, without a lookup.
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
