/*
 * Declares operations on named jobs: add with string parameters, pause, resume, remove, run with a
 * parameter string, and list all or only running jobs.
 */
package me.ralnonor.gluon.soul.suite;

import java.util.List;
import java.util.Map;

import me.ralnonor.gluon.soul.suite.spi.Accessor;

public interface JobAccessor extends Accessor
{
	void addJob(String name, Map<String, String> params);

	void pauseJob(String name);

	void resumeJob(String name);

	void removeJob(String name);

	void runJob(String name, String params);

	List<?> getAllJobs();

	List<?> getRunningJobs();
}
