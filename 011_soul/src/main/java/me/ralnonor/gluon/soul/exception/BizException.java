/*
 * Business exception whose code is stored as the inherited detail, so getCode returns the string
 * passed to the constructor, or null when built without one. Optional args are kept unchanged
 * alongside it.
 */
package me.ralnonor.gluon.soul.exception;

public class BizException extends BaseException {

    private static final long serialVersionUID = -500000022033500516L;

    public BizException() {
        super();
    }

    public BizException(final String code) {
        super(code);
    }

    public BizException(final String code, final Object[] args) {
        super(code, args);
    }

    public BizException(final Throwable cause) {
        super(cause);
    }

    public BizException(final String code, final Throwable cause) {
        super(code, cause);
    }

    public BizException(final String code, final Object[] args, final Throwable cause) {
        super(code, args, cause);
    }

    public String getCode() {
        return getDetail();
    }
}
