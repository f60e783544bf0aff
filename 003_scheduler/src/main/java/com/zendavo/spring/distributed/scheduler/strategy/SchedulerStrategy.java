package com.zendavo.spring.distributed.scheduler.strategy;

import com.zendavo.spring.distributed.cluster.ClusterMember;
import com.zendavo.spring.distributed.scheduler.instruction.WorkloadActionsInstruction;
import com.zendavo.spring.distributed.scheduler.workload.Workload;
import com.zendavo.spring.distributed.scheduler.workload.WorkloadReport;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A strategy implementation for deciding what workload actions to take within
 * a cluster.
 *
 */
public interface SchedulerStrategy {
    /**
     * Schedules workloads for execution across the cluster. Accepts the set of
     * workloads this cluster should be running as well as the current state of
     * workloads running across the cluster.
     *
     * @param workloads The workloads this cluster should be running.
     * @param workloadStates Workload states across the cluster.
     * @return Actions to be executed against nodes in the cluster.
     */
    List<Map<ClusterMember, WorkloadActionsInstruction>> schedule(Set<? extends Workload> workloads, Map<? extends ClusterMember, WorkloadReport> workloadStates);
}
