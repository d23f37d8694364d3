/*
 * Holds a code and a message together. The message becomes the detail, and args is packed as code
 * then message, so getCode reads args[0]. getMessage returns the detail directly, and fqcn is kept
 * exactly as given.
 */
package me.ralnonor.gluon.soul.exception;

/**
 * PassthruException 是对异常携带信息的封装
 */
public class PassthruException extends BaseException {

    private static final long serialVersionUID = 3448163881004242677L;

    private String fqcn = null;

    public PassthruException(final String code, final String message) {
        super(message, new Object[] {code, message});

    }

    public PassthruException(final String code, final String message, final String fqcn) {
        super(message, new Object[] {code, message});
        this.fqcn = fqcn;
    }

    public String getCode() {
        return (String) args[0];
    }

    public String getFqcn() {
        return fqcn;
    }

    @Override
    public String getMessage() {
        return detail;
    }
}
