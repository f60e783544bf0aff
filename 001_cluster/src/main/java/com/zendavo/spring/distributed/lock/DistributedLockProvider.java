package com.zendavo.spring.distributed.lock;

/**
 * Gives the distributed lock of a key.
 */
public interface DistributedLockProvider {
    /**
     * Returns the lock of the given key.
     *
     * @param key The key of the lock.
     * @return The lock of the key.
     */
    DistributedLock getDistributedLock(String key);
}
