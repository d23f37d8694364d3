/*
 * Provides one shared MessageCodeProvider with fixed values: 200 for success, 500 for failure, and
 * the codes declared here. Only getDefault hands it out, because the constructor is private.
 */
package me.ralnonor.gluon.soul.support;

public class DefaultMessageCodeProvider extends ImmutableMessageCodeProvider {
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
     * getStatusCode(true) returns the first number and getStatusCode(false) the second.
     */
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_FAILURE = 500;

    private static final DefaultMessageCodeProvider instance = new DefaultMessageCodeProvider();

    public static DefaultMessageCodeProvider getDefault() {
        return instance;
    }

    private DefaultMessageCodeProvider() {
        // The arguments follow the superclass order: success status, failure status, success code,
        // then the default, unauthorized, forbidden and validation error codes.
        super(STATUS_SUCCESS, STATUS_FAILURE, CODE_SUCCESS, CODE_ERROR_DEFAULE, CODE_ERROR_UNAUTHORIZED, CODE_ERROR_FORBIDDEN, CODE_ERROR_VALIDATION);
    }
}
