/*
 * Builds Message objects that hold a status, a code and the text looked up for that code through
 * the MessageAccessor. Success means the code equals the provider's success code, and the provider
 * supplies the status for either outcome. For a Throwable, resolveMessageCode chooses the code by
 * exception type, then by message-key lookups, then by a default. A ValidationException's field
 * details are added as extra messages.
 */
package me.ralnonor.gluon.soul.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.ralnonor.gluon.core.CoreException;
import me.ralnonor.gluon.core.validation.ValidationException;
import me.ralnonor.gluon.soul.exception.BaseException;
import me.ralnonor.gluon.soul.exception.BizException;
import me.ralnonor.gluon.soul.exception.ForbiddenException;
import me.ralnonor.gluon.soul.exception.PassthruException;
import me.ralnonor.gluon.soul.exception.UnauthorizedException;
import me.ralnonor.gluon.soul.model.Message;
import me.ralnonor.gluon.soul.provider.MessageCodeProvider;
import me.ralnonor.gluon.soul.provider.MessageResolver;
import me.ralnonor.gluon.soul.suite.MessageAccessor;

public class SimpleMessageResolver implements MessageResolver {

    private final MessageCodeProvider messageCodeProvider;
    private final MessageAccessor messageAccessor;

    public SimpleMessageResolver(MessageCodeProvider messageCodeProvider, MessageAccessor messageAccessor) {
        // Both collaborators are required, so a null fails here with NullPointerException rather
        // than on first use.
        this.messageCodeProvider = Objects.requireNonNull(messageCodeProvider);
        this.messageAccessor = Objects.requireNonNull(messageAccessor);
    }

    @Override
    public Message resolveSuccessMessage() {
        int status = messageCodeProvider.getStatusCode(true);
        String code = messageCodeProvider.getSuccessCode();
        return createMessage(status, code);
    }

    @Override
    public Message resolveMessage(String code) {
        // The provider's success code is the receiver of equals, so a null code here is treated as
        // failure.
        boolean success = messageCodeProvider.getSuccessCode().equals(code);
        int status = messageCodeProvider.getStatusCode(success);
        return createMessage(status, code);
    }

    @Override
    public Message resolveMessage(Throwable e) {
        String code = resolveMessageCode(e);
        Message[] extra = null;
        if (e instanceof ValidationException) {
            ValidationException vex = (ValidationException) e;
            Map<String, String> msgs = vex.getDetails();
            // Each detail entry becomes a key/value Message in the map's iteration order. A null
            // or empty map leaves extra null.
            if (msgs != null && !msgs.isEmpty()) {
                List<Message> extraMsgs = new ArrayList<>();
                msgs.forEach((k, v) -> extraMsgs.add(new Message(k, v)));
                extra = extraMsgs.toArray(new Message[extraMsgs.size()]);
            }
        }
        boolean success = messageCodeProvider.getSuccessCode().equals(code);
        int status = messageCodeProvider.getStatusCode(success);
        return createMessage(status, code, extra);
    }

    /**
     * When called with two arguments, extra is an empty array. resolveMessage(Throwable) passes
     * its array directly, which is null when there were no validation details. The code itself
     * serves as the key for the display text.
     */
    private Message createMessage(int status, String code, Message... extra) {
        String content = messageAccessor.getMessage(code);
        return new Message(status, code, content, extra);
    }

    private String resolveMessageCode(Throwable e) {
        // Types are checked in a fixed order. Types that carry their own code come first,
        // including PassthruException. Then come types mapped to provider codes, then message-key
        // lookups, then the provider's default.
        if (e instanceof BizException) {
            return ((BizException) e).getCode();
        }
        if (e instanceof PassthruException) {
            return ((PassthruException) e).getCode();
        }
        if (e instanceof UnauthorizedException) {
            return messageCodeProvider.getUnauthorizedErrorCode();
        }
        if (e instanceof ForbiddenException) {
            return messageCodeProvider.getForbiddenErrorCode();
        }
        if (e instanceof ValidationException) {
            return messageCodeProvider.getValidationErrorCode();
        }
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
        // The class name is the last key tried before the default code.
        errCode = transferToCode(e.getClass().getName());
        return errCode != null ? errCode : messageCodeProvider.getDefaultErrorCode();
    }

    /**
     * A translation equal to msg counts as unmapped and yields null, so the caller tries its next
     * source.
     */
    private String transferToCode(String msg) {
        if (msg != null) {
            String code = messageAccessor.getMessage(msg);
            if (code != null && !code.equals(msg)) {
                return code;
            }
        }
        return null;
    }

}
