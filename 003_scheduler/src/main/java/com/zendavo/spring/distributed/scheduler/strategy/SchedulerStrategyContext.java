package com.zendavo.spring.distributed.scheduler.strategy;

import com.zendavo.spring.distributed.cluster.ClusterMember;
import com.zendavo.spring.distributed.scheduler.workload.WorkloadReport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Context that wraps scheduling actions to be performed.
 *
 */
public class SchedulerStrategyContext {
    /**
     * Map of workloads running across the cluster.
     */
    private final Map<? extends ClusterMember, WorkloadReport> mapping;

    /**
     * Map of cluster members to actions that need to take place.
     */
    private final Map<ClusterMember, List<SchedulerAction>> actions = new HashMap<>();

    /**
     * Constructor.
     *
     * @param mapping
     */
    public SchedulerStrategyContext(Map<? extends ClusterMember, WorkloadReport> mapping) {
        // The mapping is kept by reference, not copied, so later changes made by the caller show
        // through getMapping.
        this.mapping = mapping;
    }

    public Map<? extends ClusterMember, WorkloadReport> getMapping() {
        return mapping;
    }

    /**
     * Returns the live map, so strategies record actions by adding to it. It starts empty and is
     * never null.
     */
    public Map<ClusterMember, List<SchedulerAction>> getActions() {
        return actions;
    }
}
