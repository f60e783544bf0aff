package com.zendavo.spring.distributed.scheduler.workload;

import java.util.Set;

/**
 * Contract interface for the workload repository.
 *
 */
public interface WorkloadRepository {
    /**
     * Looks up the workload with the provided name, or null if it does not exist.
     *
     * @param name The name of the workload.
     * @return A workload instance or null.
     */
    Workload lookup(String name);

    /**
     * Returns a set of all workloads found in the repository.
     *
     * @return All workloads in the repository.
     */
    Set<Workload> getWorkloads();
}
