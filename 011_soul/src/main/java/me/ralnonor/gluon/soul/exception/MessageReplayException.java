/*
 * Unchecked exception that keeps its message as both the throwable message and the inherited
 * detail, with an optional cause.
 */
package me.ralnonor.gluon.soul.exception;

/**
 * 消息重放异常
 */
public class MessageReplayException extends BaseException {

    private static final long serialVersionUID = 5000000079648151199L;

    public MessageReplayException(final String message) {
        super(message);
    }

    public MessageReplayException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
