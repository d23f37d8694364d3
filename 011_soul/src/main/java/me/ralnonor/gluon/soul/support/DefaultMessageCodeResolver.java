/*
 * Provides one shared resolver with fixed values, which Defaults registers as the
 * MessageCodeResolver fallback. With it, the code "success" maps to 200 and any other code or null
 * maps to 500. An exception with no translation resolves to "err.default".
 */
package me.ralnonor.gluon.soul.support;

public class DefaultMessageCodeResolver extends ImmutableMessageCodeResolver {
    /**
     * Code of success responses.
     */
    public static final String CODE_SUCCESS = "success";
    /**
     * Code of error responses that do not have a specified error message code.
     */
    public static final String CODE_ERROR_DEFAULE = "err.default";
    public static final String CODE_ERROR_UNAUTHORIZED = "err.unauthorized";
    public static final String CODE_ERROR_FORBIDDEN = "err.forbidden";
    public static final String CODE_ERROR_VALIDATION = "err.validation";

    /**
     * These reach AbstractMessageCodeResolver through getStatusCode(boolean) in the superclass.
     */
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_FAILURE = 500;

    private static final DefaultMessageCodeResolver instance = new DefaultMessageCodeResolver();

    public static DefaultMessageCodeResolver getDefault() {
        return instance;
    }

    private DefaultMessageCodeResolver() {
        // The arguments must keep the superclass order: success status, failure status, success
        // code, then the default, unauthorized, forbidden and validation codes.
        super(STATUS_SUCCESS, STATUS_FAILURE, CODE_SUCCESS, CODE_ERROR_DEFAULE, CODE_ERROR_UNAUTHORIZED, CODE_ERROR_FORBIDDEN, CODE_ERROR_VALIDATION);
    }
}
