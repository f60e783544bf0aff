/*
 * Runs on the member it was sent to, after its transient fields are autowired there. call applies
 * each action in list order to the scheduler's shared contexts map, which is keyed by workload
 * name. It then returns the member's full report, so an empty action list works as a report query.
 * ADD builds a context with the first factory that supports the workload; the other action types
 * work on the context already registered under the name.
 */
package com.zendavo.spring.distributed.scheduler.instruction;

import com.zendavo.spring.distributed.cluster.Instruction;
import com.zendavo.spring.distributed.scheduler.WorkloadScheduler;
import com.zendavo.spring.distributed.scheduler.strategy.SchedulerAction;
import com.zendavo.spring.distributed.scheduler.workload.Workload;
import com.zendavo.spring.distributed.scheduler.workload.WorkloadContext;
import com.zendavo.spring.distributed.scheduler.workload.WorkloadContextFactory;
import com.zendavo.spring.distributed.scheduler.workload.WorkloadReport;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/** Applies one member's scheduler actions on that member and answers its workload report. */
public class WorkloadActionsInstruction implements Instruction<WorkloadReport> {
    /** The actions to apply, in order. */
    private final List<SchedulerAction> actions;

    /** The member's scheduler, which holds its workload contexts. */
    @Autowired
    private transient WorkloadScheduler scheduler;

    /** The member's workload context factories. */
    @Autowired
    private transient List<WorkloadContextFactory> factories;

    /** Constructor. */
    public WorkloadActionsInstruction(List<SchedulerAction> actions) {
        this.actions = actions;
    }

    public List<SchedulerAction> getActions() {
        return actions;
    }

    @Override
    public WorkloadReport call() {
        // This is the scheduler's live map, so changes made here appear in its later reports.
        Map<String, WorkloadContext> contexts = scheduler.getContexts();
        for (SchedulerAction action : actions) {
            Workload workload = action.getWorkload();
            // This is null when no context has the name. ADD replaces it, and every other action
            // type needs it to be present.
            WorkloadContext context = contexts.get(workload.getName());
            switch (action.getActionType()) {
                case ADD:
                    // Factories are checked in list order and the first that supports the workload
                    // wins. If none does, IllegalStateException ends call: earlier actions stay
                    // applied and later ones are skipped.
                    context = factories.stream().filter(factory -> factory.supports(workload)).findFirst()
                            .orElseThrow(() -> new IllegalStateException("No context factory supports " + workload.getName()))
                            .createContext(workload);
                    // The context is registered before it starts, so it appears in reports from
                    // the moment it runs.
                    contexts.put(workload.getName(), context);
                    context.start();
                    break;
                case REMOVE:
                    // The context is stopped before it leaves the map.
                    context.stop();
                    contexts.remove(workload.getName());
                    break;
                case RESTART:
                    // RESTART reuses the same context object and stops it before starting it
                    // again.
                    context.stop();
                    context.start();
                    break;
                case STOP:
                    context.stop();
                    break;
                case FAIL:
                    context.fail();
                    break;
            }
        }
        // The report reflects the member's state after all actions were applied.
        return scheduler.getWorkloadReport();
    }
}
