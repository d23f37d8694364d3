/*
 * Supplies a success code, several error codes, and a numeric status code chosen from a success
 * flag.
 */
package me.ralnonor.gluon.soul.provider;

public interface MessageCodeProvider {

    int getStatusCode(boolean ok);

    String getSuccessCode();

    String getDefaultErrorCode();

    String getUnauthorizedErrorCode();

    String getForbiddenErrorCode();

    String getValidationErrorCode();

}
