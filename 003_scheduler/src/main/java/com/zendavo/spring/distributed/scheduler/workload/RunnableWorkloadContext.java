package com.zendavo.spring.distributed.scheduler.workload;

import com.zendavo.spring.distributed.scheduler.RunningState;

import java.time.Instant;

/** Runs a {@link WorkloadRunnable} on a thread of its own. */
public class RunnableWorkloadContext implements WorkloadContext {
    /** The runnable that does the work. */
    private final WorkloadRunnable runnable;

    /** The thread of the last start, or null. */
    private volatile Thread thread;

    /** When the runnable was last started, or null. */
    private volatile Instant startTime;

    /** When the runnable last ended, or null. */
    private volatile Instant endTime;

    /** Constructor. */
    public RunnableWorkloadContext(WorkloadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Workload getWorkload() {
        return runnable.getWorkload();
    }

    @Override
    public WorkloadReport.Entry getWorkloadReportEntry() {
        return new WorkloadReport.Entry(getWorkload(), getRunningState(), runnable.getException(), startTime, endTime);
    }

    @Override
    public void start() {
        startTime = Instant.now();
        endTime = null;
        thread = new Thread(() -> {
            try {
                runnable.run();
            } finally {
                endTime = Instant.now();
            }
        }, getWorkload().getName());
        thread.start();
    }

    @Override
    public void stop() {
        terminate();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public boolean isStopped() {
        return thread == null || !thread.isAlive();
    }

    @Override
    public void terminate() {
        runnable.terminate();
    }

    @Override
    public void fail() {
        runnable.fail();
    }

    @Override
    public RunningState getRunningState() {
        return runnable.getRunningState();
    }
}
