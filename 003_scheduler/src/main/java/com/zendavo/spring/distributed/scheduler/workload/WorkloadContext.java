package com.zendavo.spring.distributed.scheduler.workload;

import com.zendavo.spring.distributed.scheduler.RunningState;

/**
 * Contract interface for context information around the execution of a workload.
 *
 */
public interface WorkloadContext {
    /**
     * Returns the workload being executed.
     *
     * @return The workload being executed.
     */
    Workload getWorkload();

    /**
     * Returns the workload report entry for the execution of the workload.
     *
     * Implementors of {@link WorkloadContext} should do their best to keep this up
     * to date in terms of status, exceptions, start time and end time.
     *
     * @return The workload report entry for the execution of the workload.
     */
    WorkloadReport.Entry getWorkloadReportEntry();

    /**
     * Directs the context to start its associated workload.
     */
    void start();

    /**
     * Directs the context to stop its associated workload.
     */
    void stop();

    /**
     * Returns whether the workload was stopped successfully. Implementors
     * of {@link WorkloadContext} should implement this based on their
     * ability to know whether they were able to successfully terminate
     * the workload or if it is still running in some fashion.
     *
     * @return Whether the workload was stopped.
     */
    boolean isStopped();

    /**
     * Directs the context to terminate its associated workload.
     */
    void terminate();

    /**
     * Directs the context to fail its associated workload.
     */
    void fail();

    /**
     * Returns the current running state.
     *
     * @return The current running state.
     */
    RunningState getRunningState();
}
