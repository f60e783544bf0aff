package com.zendavo.spring.distributed.scheduler.workload;

import java.util.Set;

/**
 * Contract for a component that will return workloads.
 *
 */
public interface WorkloadRepositorySource {
    /**
     * Queries for all workloads provided by the source.
     *
     * @return A set of workloads.
     */
    Set<Workload> queryWorkloads();
}
