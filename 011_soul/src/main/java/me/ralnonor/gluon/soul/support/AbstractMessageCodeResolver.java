/*
 * Maps a thrown exception to a message code, and a message code to a status number, while
 * subclasses supply the actual codes and numbers through the getters. resolveMessageCode first
 * handles exception types that have a fixed answer. It then tries to translate the detail, the
 * message and the class name through App.message, and finally falls back to getDefaultErrorCode.
 * getStatusCode(String) reduces the code to success or failure and hands that to the boolean
 * overload.
 */
package me.ralnonor.gluon.soul.support;

import me.ralnonor.gluon.core.CoreException;
import me.ralnonor.gluon.core.validation.ValidationException;
import me.ralnonor.gluon.soul.App;
import me.ralnonor.gluon.soul.exception.BaseException;
import me.ralnonor.gluon.soul.exception.BizException;
import me.ralnonor.gluon.soul.exception.ForbiddenException;
import me.ralnonor.gluon.soul.exception.PassthruException;
import me.ralnonor.gluon.soul.exception.UnauthorizedException;
import me.ralnonor.gluon.soul.provider.MessageCodeResolver;

abstract class AbstractMessageCodeResolver implements MessageCodeResolver {
    @Override
    public int getStatusCode(String messageCode) {
        // A null code counts as failure, and only an exact equals match with getSuccessCode counts
        // as success; with the default resolver, "success" gives true and so 200.
        return getStatusCode(messageCode != null && messageCode.equals(getSuccessCode()));
    }

    @Override
    public String resolveMessageCode(Throwable e) {
        // These types return their answer even when it is null, so none of the lookups below run
        // for them; the order of the checks decides which answer wins if an exception matches more
        // than one type.
        if (e instanceof BizException) return ((BizException) e).getCode();
        if (e instanceof PassthruException) return ((PassthruException) e).getCode();
        if (e instanceof UnauthorizedException) return getUnauthorizedErrorCode();
        if (e instanceof ForbiddenException) return getForbiddenErrorCode();
        if (e instanceof ValidationException) return getValidationErrorCode();

        String errCode = null;

        if (e instanceof BaseException) {
            errCode = transferToCode(((BaseException) e).getDetail());
            if (errCode != null) return errCode;
        }

        // A BaseException whose detail had no translation falls through to here and can still
        // match by message.
        if (e instanceof CoreException) {
            errCode = transferToCode(e.getMessage());
            if (errCode != null) return errCode;
        }

        // The last lookup uses the fully qualified class name as the key, e.g.
        // "java.lang.IllegalStateException".
        errCode = transferToCode(e.getClass().getName());
        return errCode != null ? errCode : getDefaultErrorCode();
    }

    @SuppressWarnings("Duplicates")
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
