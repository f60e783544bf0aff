package com.zendavo.spring.distributed.scheduler;

import com.zendavo.spring.distributed.scheduler.strategy.DefaultSchedulerStrategy;
import com.zendavo.spring.distributed.scheduler.strategy.SchedulerStrategy;
import com.zendavo.spring.distributed.scheduler.workload.SourcesWorkloadRepository;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/** Creates the workload scheduler with its repository and default strategy. */
@Configuration
@Import({SourcesWorkloadRepository.class, WorkloadScheduler.class})
public class DistributedSchedulerAutoConfiguration {
    /** Creates the default strategy unless the application has its own. */
    @Bean
    @ConditionalOnMissingBean
    public SchedulerStrategy schedulerStrategy() {
        return new DefaultSchedulerStrategy();
    }
}
