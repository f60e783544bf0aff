package com.zendavo.spring.distributed.scheduler.workload;

/**
 * Contract interface for producing a working {@link WorkloadContext} that is used to
 * execute its associated {@link Workload}.
 *
 */
public interface WorkloadContextFactory {
    /**
     * Returns whether the factory is able to produce a usable {@link WorkloadContext}
     * for the given workload.
     *
     * @param workload Workload associated with the workload context.
     * @return Whether a usable context could be produced.
     */
    boolean supports(Workload workload);

    /**
     * Creates a working instance of the appropriate {@link WorkloadContext} for the
     * provided {@link Workload}.
     *
     * @param workload Workload the context will execute.
     * @return A usable {@link WorkloadContext} for the given workload.
     */
    WorkloadContext createContext(Workload workload);
}
