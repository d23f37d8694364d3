/*
 * Mutable, serializable definition of a scheduled job, the object JobExecutor.addJob receives. All
 * eight fields are plain strings that start null and are stored as set, with no validation. The
 * trigger expression, target code and method, and parameters are kept as text for whatever
 * consumes the definition.
 */
package me.ralnonor.gluon.job.entity;

import java.io.Serializable;

/**
 * 任务定义。
 */
public class JobEntry implements Serializable {

    private static final long serialVersionUID = -3236805961590146125L;

    /** 任务名 */
    private String jobName;
    /** 任务组 */
    private String jobGroup;
    /** 触发表达式（如 cron） */
    private String triggerExpr;
    /** 任务描述 */
    private String jobDesc;
    /** 任务编码（执行的组件） */
    private String jobCode;
    /** 执行的方法 */
    private String jobMethod;
    /** 任务参数 */
    private String jobParams;
    /** 通知提示 */
    private String noticeHint;

    /**
     * Together with jobGroup, the name identifies the job in JobExecutor's pause, resume, remove
     * and run calls.
     */
    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobGroup() {
        return jobGroup;
    }

    public void setJobGroup(String jobGroup) {
        this.jobGroup = jobGroup;
    }

    public String getTriggerExpr() {
        return triggerExpr;
    }

    /**
     * Stored as given; nothing here checks the expression's syntax.
     */
    public void setTriggerExpr(String triggerExpr) {
        this.triggerExpr = triggerExpr;
    }

    public String getJobDesc() {
        return jobDesc;
    }

    public void setJobDesc(String jobDesc) {
        this.jobDesc = jobDesc;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public String getJobMethod() {
        return jobMethod;
    }

    public void setJobMethod(String jobMethod) {
        this.jobMethod = jobMethod;
    }

    public String getJobParams() {
        return jobParams;
    }

    /**
     * Kept as raw text; JobParam.create turns such JSON object text into a map, and blank text
     * gives an empty one.
     */
    public void setJobParams(String jobParams) {
        this.jobParams = jobParams;
    }

    public String getNoticeHint() {
        return noticeHint;
    }

    public void setNoticeHint(String noticeHint) {
        this.noticeHint = noticeHint;
    }
}
