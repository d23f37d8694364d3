package me.ralnonor.gluon.concurrent;

import java.time.Duration;

/**
 * Signature of distributed lock.
 */
public interface DistributedLock {

  /**
   * Lock
   * @param timeout Timeout for obtaining the lock.
   * @return Return whether the lock was obtained successfully.
   */
  boolean lock(Duration timeout);

  /**
   * Unlock
   */
  void unlock();

}
