/*
 * Registers a Redisson-backed DistributedLockProvider bean during Spring Boot auto-configuration.
 * The ordering annotations process it after RedissonAutoConfiguration, so a RedissonClient bean
 * can be injected, and before DistributedLocksAutoConfiguration, so this provider is already
 * defined when that configuration is processed.
 */
package com.zendavo.spring.distributed.lock.redis;

import com.zendavo.spring.distributed.lock.DistributedLockProvider;
import com.zendavo.spring.distributed.lock.DistributedLocksAutoConfiguration;

import org.redisson.api.RedissonClient;
import org.redisson.spring.starter.RedissonAutoConfiguration;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@AutoConfigureBefore(DistributedLocksAutoConfiguration.class)
@AutoConfigureAfter(RedissonAutoConfiguration.class)
public class RedisDistributedLockAutoConfiguration {
    @Bean
    public DistributedLockProvider distributedLockProvider(RedissonClient redissonClient) {
        // Spring passes in the RedissonClient bean, and every lock the provider creates goes
        // through that one client.
        return new RedisDistributedLockProvider(redissonClient);
    }
}
