package com.zendavo.spring.distributed.lock.redis;

import com.zendavo.spring.distributed.lock.DistributedLock;
import com.zendavo.spring.distributed.lock.DistributedLockProvider;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Configuration;

import static org.assertj.core.api.Assertions.assertThat;

@SpringBootTest(classes = RedisDistributedLockAutoConfigurationTest.Application.class, properties = "spring.redis.host=127.0.0.1")
class RedisDistributedLockAutoConfigurationTest {
    @Autowired
    private DistributedLockProvider provider;

    @Test
    void locksByKeyAcrossThreadsAndClients() throws Exception {
        Config config = new Config();
        config.useSingleServer().setAddress("redis://127.0.0.1:6379");
        RedissonClient secondClient = Redisson.create(config);
        DistributedLock lock = provider.getDistributedLock("redis-test-a");
        lock.lock();
        try {
            assertThat(tryLockElsewhere(provider.getDistributedLock("redis-test-a"))).isFalse();
            assertThat(tryLockElsewhere(new RedisDistributedLockProvider(secondClient).getDistributedLock("redis-test-a"))).isFalse();
            assertThat(tryLockElsewhere(provider.getDistributedLock("redis-test-b"))).isTrue();
        } finally {
            lock.unlock();
            secondClient.shutdown();
        }
        assertThat(tryLockElsewhere(provider.getDistributedLock("redis-test-a"))).isTrue();
    }

    private static boolean tryLockElsewhere(DistributedLock lock) throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> {
            boolean locked = lock.tryLock(0, TimeUnit.SECONDS);
            if (locked) {
                lock.unlock();
            }
            return locked;
        }).get();
    }

    @Configuration
    @EnableAutoConfiguration
    static class Application {
    }
}
