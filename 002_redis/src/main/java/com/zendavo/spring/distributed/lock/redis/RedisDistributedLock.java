/*
 * Adapts a Redisson RLock to DistributedLock. Each call goes straight to the RLock, so its rules
 * on ownership, waiting and releasing are Redisson's.
 */
package com.zendavo.spring.distributed.lock.redis;

import com.zendavo.spring.distributed.lock.DistributedLock;

import java.util.concurrent.TimeUnit;

import org.redisson.api.RLock;

/** Distributed lock that hands each call to a Redisson lock. */
public class RedisDistributedLock implements DistributedLock {
    /** Redisson lock. */
    private final RLock lock;

    /** Constructor. */
    public RedisDistributedLock(RLock lock) {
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
