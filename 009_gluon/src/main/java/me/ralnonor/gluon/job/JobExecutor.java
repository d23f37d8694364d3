/*
 * Contract for a scheduler that adds a JobEntry and then addresses that job by its name and group
 * to pause, resume, remove or run it. runJob also takes a JobParam. Every method may throw any
 * Exception.
 */
package me.ralnonor.gluon.job;

import java.util.List;

import me.ralnonor.gluon.job.entity.JobEntry;

/**
 * 任务执行器：按任务名与任务组管理、触发任务。由调度实现（如 Quartz）提供。
 */
public interface JobExecutor {

    void addJob(JobEntry job) throws Exception;

    void pauseJob(String jobName, String jobGroup) throws Exception;

    void resumeJob(String jobName, String jobGroup) throws Exception;

    void removeJob(String jobName, String jobGroup) throws Exception;

    void runJob(String jobName, String jobGroup, JobParam jobParam) throws Exception;

    /**
     * The element type of the returned lists is left to the implementation.
     */
    List<?> getAllJobs() throws Exception;

    List<?> getRunningJobs() throws Exception;
}
