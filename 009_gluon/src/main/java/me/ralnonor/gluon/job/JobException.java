/*
 * Unchecked exception that wraps the cause of a failed job operation.
 */
package me.ralnonor.gluon.job;

/**
 * 任务操作失败。
 */
public class JobException extends RuntimeException {

    private static final long serialVersionUID = 4000231914096470870L;

    public JobException(Throwable cause) {
        super(cause);
    }
}
