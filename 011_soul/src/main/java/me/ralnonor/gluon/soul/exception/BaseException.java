/*
 * Abstract unchecked base for the package's exceptions that keeps a detail string and optional
 * arguments beside the usual message and cause. Each constructor stores only what it is given, so
 * getDetail and getArgs return null when the chosen constructor did not take them.
 */
package me.ralnonor.gluon.soul.exception;

public abstract class BaseException extends RuntimeException {

    private static final long serialVersionUID = -500000009286332994L;

    /**
     * Set by constructors that take a detail; stays null for the no-argument and cause-only forms.
     */
    protected String detail;

    protected Object[] args;

    protected BaseException() {
        super();
    }

    protected BaseException(final String detail) {
        super(detail);
        this.detail = detail;
    }

    protected BaseException(final String detail, final Object[] args) {
        super(detail);
        this.detail = detail;
        this.args = args;
    }

    protected BaseException(final Throwable cause) {
        super(cause);
    }

    protected BaseException(final String detail, final Throwable cause) {
        super(detail, cause);
        this.detail = detail;
    }

    protected BaseException(final String detail, final Object[] args, final Throwable cause) {
        super(cause);
        this.detail = detail;
        this.args = args;
    }

    /**
     * 获取错误细节
     */
    public String getDetail() {
        return detail;
    }

    public Object[] getArgs() {
        return args;
    }
}
