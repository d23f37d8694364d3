/*
 * Adapts string job keys and flat config maps to a JobExecutor. Each method splits the key with
 * JobKits.toJobNameAndGroup into a name at index 0 and a group at index 1, then calls the matching
 * executor operation. Any exception thrown inside the try blocks comes back wrapped in a
 * JobException, so callers handle one exception type for executor failures.
 */
package me.ralnonor.gluon.soul.suite.impl;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.ralnonor.gluon.job.JobException;
import me.ralnonor.gluon.job.JobExecutor;
import me.ralnonor.gluon.job.JobKits;
import me.ralnonor.gluon.job.JobParam;
import me.ralnonor.gluon.job.entity.JobEntry;
import me.ralnonor.gluon.soul.suite.JobAccessor;

public class SimpleJobAccessor implements JobAccessor {

    /**
     * Set once in the constructor and shared by every call; a null executor fails at construction
     * rather than on first use.
     */
    private final JobExecutor executor;

    public SimpleJobAccessor(JobExecutor executor) {
        this.executor = Objects.requireNonNull(executor);
    }

    @Override
    public void addJob(String jobKey, Map<String, String> jobConfig) {
        JobEntry job = new JobEntry();
        String[] nameAndGroup = JobKits.toJobNameAndGroup(jobKey);
        job.setJobName(nameAndGroup[0]);
        job.setJobGroup(nameAndGroup[1]);
        job.setTriggerExpr(jobConfig.get("triggerExpr"));
        job.setJobDesc(jobConfig.get("jobDesc"));
        job.setJobCode(jobConfig.get("jobCode"));
        job.setJobMethod(jobConfig.get("jobMethod"));
        job.setJobParams(jobConfig.get("jobParams"));
        job.setNoticeHint(jobConfig.get("noticeHint"));
        try {
            executor.addJob(job);
        } catch (Exception e) {
            throw new JobException(e);
        }
    }

    @Override
    public void pauseJob(String jobKey) {
        String[] nameAndGroup = JobKits.toJobNameAndGroup(jobKey);
        try {
            executor.pauseJob(nameAndGroup[0], nameAndGroup[1]);
        } catch (Exception e) {
            throw new JobException(e);
        }

    }

    @Override
    public void resumeJob(String jobKey) {
        String[] nameAndGroup = JobKits.toJobNameAndGroup(jobKey);
        try {
            executor.resumeJob(nameAndGroup[0], nameAndGroup[1]);
        } catch (Exception e) {
            throw new JobException(e);
        }
    }

    @Override
    public void removeJob(String jobKey) {
        String[] nameAndGroup = JobKits.toJobNameAndGroup(jobKey);
        try {
            executor.removeJob(nameAndGroup[0], nameAndGroup[1]);
        } catch (Exception e) {
            throw new JobException(e);
        }
    }

    @Override
    public void runJob(String jobKey, String jobParams) {
        String[] nameAndGroup = JobKits.toJobNameAndGroup(jobKey);
        try {
            JobParam jobParam = JobParam.create(jobParams);
            executor.runJob(nameAndGroup[0], nameAndGroup[1], jobParam);
        } catch (Exception e) {
            throw new JobException(e);
        }
    }

    @Override
    public List<?> getAllJobs() {
        try {
            return executor.getAllJobs();
        } catch (Exception e) {
            throw new JobException(e);
        }
    }

    @Override
    public List<?> getRunningJobs() {
        try {
            return executor.getRunningJobs();
        } catch (Exception e) {
            throw new JobException(e);
        }
    }

}
