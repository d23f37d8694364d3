/*
 * Maps outcomes to a status number and a message code using values fixed at construction, and
 * turns a thrown error into a code. The status methods split only on success versus failure, so
 * every non-success code shares one failure status. resolveMessageCode checks specific exception
 * types first. It then tries App.message lookups on the error's detail, its message and its class
 * name, and finally falls back to the default error code.
 */
package me.ralnonor.gluon.soul.support;

import me.ralnonor.gluon.core.CoreException;
import me.ralnonor.gluon.core.validation.ValidationException;
import me.ralnonor.gluon.soul.App;
import me.ralnonor.gluon.soul.exception.BaseException;
import me.ralnonor.gluon.soul.exception.BizException;
import me.ralnonor.gluon.soul.exception.ForbiddenException;
import me.ralnonor.gluon.soul.exception.UnauthorizedException;
import me.ralnonor.gluon.soul.provider.MessageCodeResolver;

@Deprecated
public class SimpleMessageCodeResolver implements MessageCodeResolver {

    private final int successStatus;
    private final int failureStatus;

    /**
     * getStatusCode(String) compares against this value. With successCode "0", the code "0" yields
     * successStatus and any other code yields failureStatus.
     */
    private final String successCode;

    private final String defaultErrorCode;

    private final String unauthorizedErrorCode;
    private final String forbiddenErrorCode;
    private final String validationErrorCode;

    public SimpleMessageCodeResolver(int successStatus, int failureStatus,
                                     String successCode, String defaultErrorCode,
                                     String unauthorizedErrorCode, String forbiddenErrorCode,
                                     String validationErrorCode) {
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

    @Override
    public int getStatusCode(String messageCode) {
        // The null check comes first, so a null code counts as failure instead of throwing.
        return getStatusCode(messageCode != null && messageCode.equals(successCode));
    }

    @Override
    public String getSuccessCode() {
        return successCode;
    }

    @Override
    public String getDefaultErrorCode() {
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

    @Override
    public String resolveMessageCode(Throwable e) {
        // A BizException carries its own code, which wins over every lookup below. The next three
        // types map to fixed configured codes.
        if (e instanceof BizException) {
            return ((BizException) e).getCode();
        }
        if (e instanceof UnauthorizedException) {
            return getUnauthorizedErrorCode();
        }
        if (e instanceof ForbiddenException) {
            return getForbiddenErrorCode();
        }
        if (e instanceof ValidationException) {
            return getValidationErrorCode();
        }
        // The remaining steps try the BaseException detail, then the CoreException message, then
        // the class name as message keys. The first key that translates wins.
        String errCode = null;
        if (e instanceof BaseException) {
            errCode = transferToCode(((BaseException) e).getDetail());
            if (errCode != null) {
                return errCode;
            }
        }
        if (e instanceof CoreException) {
            errCode = transferToCode(e.getMessage());
            if (errCode != null) {
                return errCode;
            }
        }
        // Any Throwable reaches this step, so a message entry keyed by a fully qualified class
        // name can give that exception a code.
        errCode = transferToCode(e.getClass().getName());
        return errCode != null ? errCode : getDefaultErrorCode();
    }

    /**
     * Returns null when msg is null, when the lookup finds nothing, or when it hands back msg
     * unchanged. An unchanged result counts as no mapping, so the caller moves on to its next
     * source.
     */
    private String transferToCode(String msg) {
        if (msg != null) {
            String code = App.message(msg);
            if (code != null && !code.equals(msg)) {
                return code;
            }
        }
        return null;
    }

}
