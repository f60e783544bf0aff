package com.zendavo.spring.lock.distributed.hazelcast;

import com.hazelcast.core.HazelcastInstance;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Declares no HazelcastInstance of its own, so the context must already hold one or the provider
 * bean cannot be created.
 */
@Configuration
public class HazelcastDistributedLockAutoConfiguration {
    /**
     * Creates a lock provider bean.
     *
     * @param hazelcastInstance Hazelcast instance, which must exist in the context already.
     * @return A lock provider bean.
     */
    @Bean
    public HazelcastDistributedLockProvider distributedLockProvider(HazelcastInstance hazelcastInstance) {
        return new HazelcastDistributedLockProvider(hazelcastInstance);
    }
}
