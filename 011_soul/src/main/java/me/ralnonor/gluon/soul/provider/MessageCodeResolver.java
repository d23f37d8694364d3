/*
 * Offers the same code lookups as a provider, plus mapping a code string to a numeric status and
 * deriving a message code from a throwable.
 */
package me.ralnonor.gluon.soul.provider;

public interface MessageCodeResolver {

    int getStatusCode(boolean ok);

    int getStatusCode(String code);

    String getSuccessCode();

    String getDefaultErrorCode();

    String getUnauthorizedErrorCode();

    String getForbiddenErrorCode();

    String getValidationErrorCode();

    String resolveMessageCode(Throwable t);

}
