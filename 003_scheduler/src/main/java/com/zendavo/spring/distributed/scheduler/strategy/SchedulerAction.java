package com.zendavo.spring.distributed.scheduler.strategy;

import com.zendavo.spring.distributed.scheduler.instruction.ActionType;
import com.zendavo.spring.distributed.scheduler.workload.Workload;

import java.io.Serializable;

/**
 * Represents a specific action to perform on a workload.
 *
 */
public class SchedulerAction implements Serializable {
    /**
     * The workload to execute the action against.
     */
    private final Workload workload;

    /**
     * The type of action to perform.
     */
    private final ActionType actionType;

    /**
     * Constructor.
     *
     * @param workload
     * @param actionType
     */
    public SchedulerAction(Workload workload, ActionType actionType) {
        // Neither argument is checked, so null is stored as given. Serializing this action also
        // serializes the workload, so the workload type must be serializable too.
        this.workload = workload;
        this.actionType = actionType;
    }

    public Workload getWorkload() {
        return workload;
    }

    public ActionType getActionType() {
        return actionType;
    }
}
