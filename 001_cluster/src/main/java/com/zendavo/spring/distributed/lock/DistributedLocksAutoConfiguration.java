package com.zendavo.spring.distributed.lock;

import org.springframework.context.annotation.Configuration;

/** Generic lock configuration that the lock modules order their providers around. */
@Configuration
public class DistributedLocksAutoConfiguration {
}
