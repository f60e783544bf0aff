package com.zendavo.spring.distributed.lock;

import java.util.concurrent.TimeUnit;

/** A lock shared by every member of the cluster under one key. */
public interface DistributedLock {
    /** Takes the lock, waiting as long as it is held elsewhere. */
    void lock();

    /** Takes the lock if it is free within the given time. */
    boolean tryLock(long time, TimeUnit unit) throws InterruptedException;

    /** Releases the lock. */
    void unlock();
}
