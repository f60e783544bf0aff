/*
 * Adapts a Hazelcast ILock to DistributedLock. lock, tryLock and unlock go straight to the ILock,
 * so its rules on ownership and waiting apply.
 */
package com.zendavo.spring.lock.distributed.hazelcast;

import com.zendavo.spring.distributed.lock.DistributedLock;

import java.util.concurrent.TimeUnit;

import com.hazelcast.core.ILock;

/** Distributed lock that hands each call to a Hazelcast lock. */
public class HazelcastDistributedLock implements DistributedLock {
    /** Hazelcast lock. */
    private final ILock lock;

    /** Constructor. */
    public HazelcastDistributedLock(ILock lock) {
        this.lock = lock;
    }

    @Override
    public void lock() {
        lock.lock();
    }

    @Override
    public boolean tryLock(long time, TimeUnit unit) throws InterruptedException {
        return lock.tryLock(time, unit);
    }

    @Override
    public void unlock() {
        lock.unlock();
    }
}
