package com.zendavo.spring.distributed.scheduler;

/** The running state of a workload. */
public enum RunningState {
    /** Each constant names one state a workload can be in. */
    NOT_STARTED,
    RUNNING,
    STOPPED,
    ERROR
}
