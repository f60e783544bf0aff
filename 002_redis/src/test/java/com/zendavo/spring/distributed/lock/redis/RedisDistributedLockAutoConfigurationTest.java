package com.zendavo.spring.distributed.lock.redis;

import com.zendavo.spring.distributed.lock.DistributedLock;
import com.zendavo.spring.distributed.lock.DistributedLockProvider;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.redisson.Redisson;
import org.redisson.config.Config;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;

import static org.assertj.core.api.Assertions.assertThat;

@SpringBootTest(classes = RedisDistributedLockAutoConfigurationTest.class, properties = "spring.redis.host=127.0.0.1")
@EnableAutoConfiguration
class RedisDistributedLockAutoConfigurationTest {
    @Autowired
    private DistributedLockProvider provider;

    @Test
    void locksByKeyAcrossThreadsAndClients() throws Exception {
        // Fresh keys, as the other thread's locks outlive the test.
        String a = UUID.randomUUID().toString();
        String b = UUID.randomUUID().toString();
        Config config = new Config();
        config.useSingleServer().setAddress("redis://127.0.0.1:6379");
        // A second Redisson instance, built outside Spring, acts as a separate client of the same
        // server.
        DistributedLockProvider secondClient = new RedisDistributedLockProvider(Redisson.create(config));
        DistributedLock lock = provider.getDistributedLock(a);
        lock.lock();
        ExecutorService otherThread = Executors.newSingleThreadExecutor();
        // With a zero wait, tryLock answers at once. The held key is refused on another thread
        // because the RLock is owned by the thread that took it.
        assertThat(otherThread.submit(() -> provider.getDistributedLock(a).tryLock(0, TimeUnit.SECONDS)).get()).isFalse();
        assertThat(secondClient.getDistributedLock(a).tryLock(0, TimeUnit.SECONDS)).isFalse();
        // The other thread takes "b" and never releases it.
        assertThat(otherThread.submit(() -> provider.getDistributedLock(b).tryLock(0, TimeUnit.SECONDS)).get()).isTrue();
        lock.unlock();
        // After unlock, the other thread gets "a" and keeps it too.
        assertThat(otherThread.submit(() -> provider.getDistributedLock(a).tryLock(0, TimeUnit.SECONDS)).get()).isTrue();
    }
}
