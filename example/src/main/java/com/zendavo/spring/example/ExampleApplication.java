/*
 * Boots a Spring application that turns each non-option command-line argument into a workload
 * named by that argument. It registers a context factory that gives every workload a runnable
 * loop. While the workload stays running, the loop takes a distributed lock named after the
 * workload, logs, releases the lock and pauses.
 */
package com.zendavo.spring.example;

import com.zendavo.spring.distributed.cluster.ClusterManager;
import com.zendavo.spring.distributed.lock.DistributedLock;
import com.zendavo.spring.distributed.lock.DistributedLockProvider;
import com.zendavo.spring.distributed.scheduler.RunningState;
import com.zendavo.spring.distributed.scheduler.workload.AbstractWorkloadRunnable;
import com.zendavo.spring.distributed.scheduler.workload.RunnableWorkloadContext;
import com.zendavo.spring.distributed.scheduler.workload.Workload;
import com.zendavo.spring.distributed.scheduler.workload.WorkloadContext;
import com.zendavo.spring.distributed.scheduler.workload.WorkloadContextFactory;
import com.zendavo.spring.distributed.scheduler.workload.WorkloadRepositorySource;

import java.util.concurrent.locks.LockSupport;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/** Runs the workloads named on the command line, each logging its name under its lock once a second. */
@SpringBootApplication
public class ExampleApplication {
    /** Logger. */
    private static final Logger LOGGER = LoggerFactory.getLogger(ExampleApplication.class);

    /** Starts the example and logs the cluster's members. */
    public static void main(String[] args) {
        // The bean lookup runs only after SpringApplication.run returns, so the members are logged
        // once the context has started.
        LOGGER.info("Cluster members: {}", SpringApplication.run(ExampleApplication.class, args).getBean(ClusterManager.class).getClusterMembers());
    }

    /** Names one workload per command line argument. */
    @Bean
    WorkloadRepositorySource argumentsSource(ApplicationArguments arguments) {
        // Each workload is a lambda whose name is the argument itself; options such as --key=value
        // are left out.
        return () -> arguments.getNonOptionArgs().stream().map(name -> (Workload) () -> name).collect(Collectors.toSet());
    }

    /** Runs each workload as a loop that logs its name while it holds the workload's lock. */
    @Bean
    WorkloadContextFactory loggingContextFactory(DistributedLockProvider lockProvider) {
        return new WorkloadContextFactory() {
            @Override
            public boolean supports(Workload workload) {
                // Returning true makes this factory accept every workload.
                return true;
            }

            @Override
            public WorkloadContext createContext(Workload workload) {
                // The lock is fetched once per context and keyed by the workload's name, so
                // contexts for workloads of the same name use the same lock name.
                DistributedLock lock = lockProvider.getDistributedLock(workload.getName());
                return new RunnableWorkloadContext(new AbstractWorkloadRunnable(workload) {
                    @Override
                    public void run() {
                        // The state is set first because the loop only runs while the state is
                        // RUNNING.
                        setRunningState(RunningState.RUNNING);
                        while (getRunningState() == RunningState.RUNNING) {
                            // The lock is held only around the log line and is released before the
                            // pause, so other holders can take it in between.
                            lock.lock();
                            LOGGER.info("Workload {} holds its lock", workload.getName());
                            lock.unlock();
                            // 1,000,000,000 nanoseconds is one second; parkNanos may return
                            // earlier.
                            LockSupport.parkNanos(1_000_000_000L);
                        }
                    }
                });
            }
        };
    }
}
