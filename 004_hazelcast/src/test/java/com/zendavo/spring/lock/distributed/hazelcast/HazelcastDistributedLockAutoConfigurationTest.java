package com.zendavo.spring.lock.distributed.hazelcast;

import com.zendavo.spring.distributed.lock.DistributedLock;
import com.zendavo.spring.distributed.lock.DistributedLockProvider;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Configuration;

import static org.assertj.core.api.Assertions.assertThat;

@SpringBootTest(classes = HazelcastDistributedLockAutoConfigurationTest.Application.class)
class HazelcastDistributedLockAutoConfigurationTest {
    @Autowired
    private DistributedLockProvider provider;

    @Test
    void locksByKeyAcrossThreads() throws Exception {
        DistributedLock lock = provider.getDistributedLock("a");
        lock.lock();
        try {
            assertThat(tryLockElsewhere(provider.getDistributedLock("a"))).isFalse();
            assertThat(tryLockElsewhere(provider.getDistributedLock("b"))).isTrue();
        } finally {
            lock.unlock();
        }
        assertThat(tryLockElsewhere(provider.getDistributedLock("a"))).isTrue();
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
