package com.zendavo.spring.distributed.lock;

/** Gives the distributed lock of a key. */
public interface DistributedLockProvider {
    /** Returns the lock of the given key. */
    DistributedLock getDistributedLock(String key);
}
