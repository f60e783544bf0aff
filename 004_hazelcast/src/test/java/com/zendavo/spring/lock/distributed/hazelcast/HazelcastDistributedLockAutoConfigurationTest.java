/*
 * Checks that the auto-configured Hazelcast provider's lock on one key shuts out another thread,
 * leaves other keys free, and can be taken again after unlock.
 */
package com.zendavo.spring.lock.distributed.hazelcast;

import com.zendavo.spring.distributed.lock.DistributedLock;
import com.zendavo.spring.distributed.lock.DistributedLockProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;

import static org.assertj.core.api.Assertions.assertThat;

@SpringBootTest(classes = HazelcastDistributedLockAutoConfigurationTest.class)
@EnableAutoConfiguration
class HazelcastDistributedLockAutoConfigurationTest {
    @Autowired
    private DistributedLockProvider provider;

    @Test
    void locksByKeyAcrossThreads() throws Exception {
        DistributedLock lock = provider.getDistributedLock("a");
        lock.lock();
        ExecutorService otherThread = Executors.newSingleThreadExecutor();
        // With a zero wait, tryLock answers at once. The key is refused because the test thread
        // holds it, and lock ownership is per thread.
        assertThat(otherThread.submit(() -> provider.getDistributedLock("a").tryLock(0, TimeUnit.SECONDS)).get()).isFalse();
        // The other thread takes "b" and never releases it.
        assertThat(otherThread.submit(() -> provider.getDistributedLock("b").tryLock(0, TimeUnit.SECONDS)).get()).isTrue();
        lock.unlock();
        // After unlock, the other thread gets "a" and keeps it.
        assertThat(otherThread.submit(() -> provider.getDistributedLock("a").tryLock(0, TimeUnit.SECONDS)).get()).isTrue();
    }
}
