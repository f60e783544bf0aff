package com.zendavo.spring.distributed.lock;

import java.util.concurrent.TimeUnit;

/**
 * A lock shared by every member of the cluster under one key.
 */
public interface DistributedLock {
    /**
     * Takes the lock, waiting as long as it is held elsewhere.
     */
    void lock();

    /**
     * Takes the lock if it is free within the given time.
     *
     * @param time The longest time to wait.
     * @param unit The unit of time.
     * @return Whether the lock was taken.
     * @throws InterruptedException If the thread is interrupted while waiting.
     */
    boolean tryLock(long time, TimeUnit unit) throws InterruptedException;

    /**
     * Releases the lock.
     */
    void unlock();
}
