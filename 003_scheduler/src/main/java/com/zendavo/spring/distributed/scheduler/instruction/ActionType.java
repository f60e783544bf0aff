package com.zendavo.spring.distributed.scheduler.instruction;

/**
 * The type of action that needs to be done with the workload.
 *
 */
public enum ActionType {
    /**
     * Each constant names one action a strategy can attach to a workload.
     */
    ADD,
    REMOVE,
    RESTART,
    STOP,
    FAIL
}
