package com.zendavo.spring.distributed.scheduler.workload;

import com.zendavo.spring.distributed.scheduler.RunningState;

import java.io.Serializable;
import java.time.Instant;
import java.util.List;

/** What one cluster member reports of the workloads it runs. */
public class WorkloadReport implements Serializable {
    /** One entry per workload. */
    private final List<Entry> entries;

    /** Constructor. */
    public WorkloadReport(List<Entry> entries) {
        this.entries = entries;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    /** The state of one workload on the member. */
    public static class Entry implements Serializable {
        /** The workload. */
        private final Workload workload;

        /** The running state of the workload. */
        private final RunningState status;

        /** The exception the workload failed with, or null. */
        private final Throwable exception;

        /** When the workload was last started, or null. */
        private final Instant startTime;

        /** When the workload last ended, or null. */
        private final Instant endTime;

        /** Constructor. */
        public Entry(Workload workload, RunningState status, Throwable exception, Instant startTime, Instant endTime) {
            this.workload = workload;
            this.status = status;
            this.exception = exception;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public Workload getWorkload() {
            return workload;
        }

        public RunningState getStatus() {
            return status;
        }

        public Throwable getException() {
            return exception;
        }

        public Instant getStartTime() {
            return startTime;
        }

        public Instant getEndTime() {
            return endTime;
        }
    }
}
