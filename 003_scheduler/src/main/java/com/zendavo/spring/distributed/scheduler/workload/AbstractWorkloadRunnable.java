/*
 * Base for workload runnables: it keeps the workload and the running state, and subclasses supply
 * run() and report through the protected setters. The state starts as NOT_STARTED, and terminate()
 * or fail() overwrite it with STOPPED or ERROR. The failure cause is stored separately, so callers
 * read getRunningState() and getException() independently.
 */
package com.zendavo.spring.distributed.scheduler.workload;

import com.zendavo.spring.distributed.scheduler.RunningState;

import org.springframework.util.Assert;

public abstract class AbstractWorkloadRunnable implements WorkloadRunnable {
    /**
     * The workload execution for this runnable.
     */
    private final Workload workload;

    /**
     * The running state of this runnable.
     */
    private volatile RunningState runningState = RunningState.NOT_STARTED;

    /**
     * Throwable that caused the runnable to fail, if any.
     */
    private Throwable throwable = null;

    /**
     * Constructor.
     *
     * @param workload
     */
    protected AbstractWorkloadRunnable(Workload workload) {
        // Rejecting null here lets getWorkload() never return null.
        Assert.notNull(workload, "workload must not be null");
        this.workload = workload;
    }

    @Override
    public Workload getWorkload() {
        return workload;
    }

    @Override
    public RunningState getRunningState() {
        return runningState;
    }

    protected void setRunningState(RunningState runningState) {
        this.runningState = runningState;
    }

    @Override
    public void terminate() {
        // Only the state changes here; run() is not interrupted and must read getRunningState() to
        // react.
        this.runningState = RunningState.STOPPED;
    }

    @Override
    public void fail() {
        this.runningState = RunningState.ERROR;
    }

    @Override
    public Throwable getException() {
        return this.throwable;
    }

    protected void setException(Throwable throwable) {
        this.throwable = throwable;
    }
}
