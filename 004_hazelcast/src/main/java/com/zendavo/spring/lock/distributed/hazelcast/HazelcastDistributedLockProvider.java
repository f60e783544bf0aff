/*
 * Hands out distributed locks for string keys by asking the injected Hazelcast instance for the
 * lock of that name and wrapping it in a HazelcastDistributedLock.
 */
package com.zendavo.spring.lock.distributed.hazelcast;

import com.zendavo.spring.distributed.lock.DistributedLock;
import com.zendavo.spring.distributed.lock.DistributedLockProvider;
import com.hazelcast.core.HazelcastInstance;

public class HazelcastDistributedLockProvider implements DistributedLockProvider {
    /**
     * Hazelcast instance.
     */
    private final HazelcastInstance hazelcastInstance;

    /**
     * Constructor.
     *
     * @param hazelcastInstance Hazelcast instance.
     */
    public HazelcastDistributedLockProvider(HazelcastInstance hazelcastInstance) {
        this.hazelcastInstance = hazelcastInstance;
    }

    @Override
    public DistributedLock getDistributedLock(String key) {
        // Each call builds a new wrapper, but Hazelcast names locks by key, so callers passing the
        // same key share one cluster-wide lock.
        return new HazelcastDistributedLock(hazelcastInstance.getLock(key));
    }
}
