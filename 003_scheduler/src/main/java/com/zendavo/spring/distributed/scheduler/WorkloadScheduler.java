/*
 * Runs as a Spring SmartLifecycle. start launches one thread that calls schedule at once and then
 * one second after each run ends; stop shuts that thread down. Each run sends an empty
 * WorkloadActionsInstruction to every member to collect their reports. It hands those reports and
 * the repository's workloads to the strategy, then submits each instruction map the strategy
 * returns, in order. The contexts map is shared with WorkloadActionsInstruction, which adds and
 * removes entries in it while applying actions on this member.
 */
package com.zendavo.spring.distributed.scheduler;

import com.zendavo.spring.distributed.cluster.ClusterManager;
import com.zendavo.spring.distributed.cluster.ClusterMember;
import com.zendavo.spring.distributed.scheduler.instruction.WorkloadActionsInstruction;
import com.zendavo.spring.distributed.scheduler.strategy.SchedulerStrategy;
import com.zendavo.spring.distributed.scheduler.workload.WorkloadContext;
import com.zendavo.spring.distributed.scheduler.workload.WorkloadReport;
import com.zendavo.spring.distributed.scheduler.workload.WorkloadRepository;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.SmartLifecycle;

/** Holds this member's workload contexts and, at a fixed delay, applies the strategy to every member's report. */
public class WorkloadScheduler implements SmartLifecycle {
    /** Logger. */
    private static final Logger LOGGER = LoggerFactory.getLogger(WorkloadScheduler.class);

    /** Cluster manager. */
    @Autowired
    private ClusterManager clusterManager;

    /** Workload repository. */
    @Autowired
    private WorkloadRepository workloadRepository;

    /** Scheduler strategy. */
    @Autowired
    private SchedulerStrategy schedulerStrategy;

    /** The scheduler's thread while it runs, else null. */
    private ScheduledExecutorService executorService;

    /** This member's workload contexts by workload name. */
    private final Map<String, WorkloadContext> contexts = new ConcurrentHashMap<>();

    public Map<String, WorkloadContext> getContexts() {
        // Returns the live map rather than a copy, so instructions change the scheduler's state
        // through it.
        return contexts;
    }

    /** Reports the workloads of this member. */
    public WorkloadReport getWorkloadReport() {
        // The report has one entry per context and is built fresh from the map on each call.
        return new WorkloadReport(contexts.values().stream().map(WorkloadContext::getWorkloadReportEntry).collect(Collectors.toList()));
    }

    /** Schedules once: reads the reports, asks the strategy and submits its instructions in order. */
    private void schedule() {
        try {
            // An empty action list changes nothing and only returns each member's report, so this
            // call polls the cluster.
            Map<ClusterMember, WorkloadReport> reports = clusterManager.submitInstruction(new WorkloadActionsInstruction(Collections.emptyList()));
            for (Map<ClusterMember, WorkloadActionsInstruction> instructions : schedulerStrategy.schedule(workloadRepository.getWorkloads(), reports)) {
                // Each map's results are fully awaited before the next is submitted, so later
                // rounds run after earlier actions are done.
                clusterManager.submitInstructions(instructions);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag, which shutdownNow in stop sets, so the run ends.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            // Catching everything here keeps the task scheduled, because ScheduledExecutorService
            // drops a periodic task after it throws.
            LOGGER.warn("Scheduling failed", e);
        }
    }

    @Override
    public void start() {
        // A new executor is made on each start, so start works again after stop.
        executorService = Executors.newSingleThreadScheduledExecutor();
        executorService.scheduleWithFixedDelay(this::schedule, 0, 1, TimeUnit.SECONDS);
    }

    @Override
    public void stop() {
        // shutdownNow interrupts a run in progress and cancels the next one. Setting the field to
        // null makes isRunning report false.
        executorService.shutdownNow();
        executorService = null;
    }

    @Override
    public boolean isRunning() {
        return executorService != null;
    }
}
