/*
 * Hands out distributed locks by key, each wrapping the Redisson lock that the one client, fixed
 * at construction, returns for that key.
 */
package com.zendavo.spring.distributed.lock.redis;

import com.zendavo.spring.distributed.lock.DistributedLock;
import com.zendavo.spring.distributed.lock.DistributedLockProvider;

import org.redisson.api.RedissonClient;

public class RedisDistributedLockProvider implements DistributedLockProvider {
    /**
     * Redisson client.
     */
    private final RedissonClient redissonClient;

    /**
     * Constructor.
     *
     * @param redissonClient
     */
    public RedisDistributedLockProvider(RedissonClient redissonClient) {
        this.redissonClient = redissonClient;
    }

    @Override
    public DistributedLock getDistributedLock(String key) {
        // Each call builds a new wrapper, even when the same key is asked for again.
        return new RedisDistributedLock(redissonClient.getLock(key));
    }
}
