package com.zendavo.spring.distributed.scheduler.workload;

import com.zendavo.spring.distributed.scheduler.RunningState;

/**
 * An abstraction of {@link Runnable} that holds additional metadata.
 *
 * This allows for tracking the current operating state of a workload,
 * as well as allow it to be controlled externally.
 *
 */
public interface WorkloadRunnable extends Runnable {
    /**
     * Returns the running state of the workload.
     *
     * @return The running state of the workload.
     */
    RunningState getRunningState();

    /**
     * Returns a reference to the workload being executed.
     *
     * @return The workload.
     */
    Workload getWorkload();

    /**
     * Terminates execution of the workload.
     *
     * Implementors should set the running state to {@link RunningState#STOPPED}.
     */
    void terminate();

    /**
     * Fails execution of the workload due to an error.
     *
     * Implementors should set the running state to {@link RunningState#ERROR}.
     */
    void fail();

    /**
     * Returns any exception encountered during execution of the workload.
     *
     * @return The exception encountered, or null if no exception.
     */
    Throwable getException();
}
