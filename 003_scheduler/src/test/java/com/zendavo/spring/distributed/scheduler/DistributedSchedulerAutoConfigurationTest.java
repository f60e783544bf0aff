/*
 * Runs the real scheduler in a Spring context. One source is backed by a static concurrent set,
 * and a factory makes contexts whose runnable spins while its state is RUNNING. The test moves one
 * workload through add, fail, automatic restart, stop and remove, polling the contexts map each
 * time.
 */
package com.zendavo.spring.distributed.scheduler;

import com.zendavo.spring.distributed.cluster.ClusterManager;
import com.zendavo.spring.distributed.scheduler.instruction.ActionType;
import com.zendavo.spring.distributed.scheduler.instruction.WorkloadActionsInstruction;
import com.zendavo.spring.distributed.scheduler.strategy.SchedulerAction;
import com.zendavo.spring.distributed.scheduler.workload.AbstractWorkloadRunnable;
import com.zendavo.spring.distributed.scheduler.workload.RunnableWorkloadContext;
import com.zendavo.spring.distributed.scheduler.workload.Workload;
import com.zendavo.spring.distributed.scheduler.workload.WorkloadContext;
import com.zendavo.spring.distributed.scheduler.workload.WorkloadContextFactory;
import com.zendavo.spring.distributed.scheduler.workload.WorkloadReport;
import com.zendavo.spring.distributed.scheduler.workload.WorkloadRepositorySource;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import static org.assertj.core.api.Assertions.assertThat;

@SpringBootTest(classes = DistributedSchedulerAutoConfigurationTest.Application.class)
class DistributedSchedulerAutoConfigurationTest {
    /**
     * One lambda instance is used both in the source and in the actions, so set membership and
     * name matching both hit it.
     */
    private static final Workload KEPT = () -> "kept";
    /**
     * The set is concurrent because the scheduler thread reads it while the test changes it.
     */
    private static final Set<Workload> WORKLOADS = ConcurrentHashMap.newKeySet();

    @Autowired
    private ClusterManager clusterManager;

    @Autowired
    private WorkloadScheduler scheduler;

    @Test
    void keepsTheSourcesWorkloadsRunning() throws Exception {
        WORKLOADS.add(KEPT);
        // Adding the workload to the set is enough: the next run finds it reported nowhere and
        // adds it to the only member.
        await(() -> scheduler.getContexts().containsKey("kept") && scheduler.getContexts().get("kept").getRunningState() == RunningState.RUNNING);
        // FAIL is applied directly, and the report returned right after shows ERROR.
        assertThat(apply(ActionType.FAIL).getStatus()).isEqualTo(RunningState.ERROR);
        // The scheduler sees ERROR and sends RESTART, which starts a new thread that sets RUNNING
        // again.
        await(() -> scheduler.getContexts().get("kept").getRunningState() == RunningState.RUNNING);
        // A STOPPED workload is still reported, so the strategy neither restarts nor re-adds it.
        assertThat(apply(ActionType.STOP).getStatus()).isEqualTo(RunningState.STOPPED);
        WORKLOADS.remove(KEPT);
        // Once the workload leaves the set, the strategy sends REMOVE, which empties the map.
        await(() -> scheduler.getContexts().isEmpty());
    }

    private WorkloadReport.Entry apply(ActionType actionType) throws Exception {
        // There is one member, so the first value is its report, and "kept" is that report's only
        // entry.
        return clusterManager.submitInstruction(new WorkloadActionsInstruction(Collections.singletonList(new SchedulerAction(KEPT, actionType))))
                .values().iterator().next().getEntries().get(0);
    }

    private static void await(Supplier<Boolean> condition) throws InterruptedException {
        // Polls up to 200 times, 50 ms apart, which is about ten seconds before the assertion
        // fails.
        for (int i = 0; !condition.get(); i++) {
            assertThat(i).as("tries").isLessThan(200);
            Thread.sleep(50);
        }
    }

    @Configuration
    @EnableAutoConfiguration
    static class Application {
        @Bean
        WorkloadRepositorySource namesSource() {
            return () -> WORKLOADS;
        }

        @Bean
        WorkloadContextFactory loopingContextFactory() {
            return new WorkloadContextFactory() {
                @Override
                public boolean supports(Workload workload) {
                    // Every workload is supported, so ADD never fails for lack of a factory.
                    return true;
                }

                @Override
                public WorkloadContext createContext(Workload workload) {
                    return new RunnableWorkloadContext(new AbstractWorkloadRunnable(workload) {
                        @Override
                        public void run() {
                            setRunningState(RunningState.RUNNING);
                            // The busy loop ends once the running state leaves RUNNING, and that
                            // ends the context's thread.
                            while (getRunningState() == RunningState.RUNNING) {
                            }
                        }
                    });
                }
            };
        }
    }
}
