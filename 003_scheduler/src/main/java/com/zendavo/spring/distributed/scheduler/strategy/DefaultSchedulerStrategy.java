/*
 * Builds one round of per-member actions by comparing the wanted workloads with what the members
 * report, matching by name. A reported workload that is no longer wanted is removed. A wanted one
 * in ERROR is restarted. A wanted one that no member reports is added to the member with the
 * fewest reported workloads. All actions for a member go into one WorkloadActionsInstruction.
 */
package com.zendavo.spring.distributed.scheduler.strategy;

import com.zendavo.spring.distributed.cluster.ClusterMember;
import com.zendavo.spring.distributed.scheduler.RunningState;
import com.zendavo.spring.distributed.scheduler.instruction.ActionType;
import com.zendavo.spring.distributed.scheduler.instruction.WorkloadActionsInstruction;
import com.zendavo.spring.distributed.scheduler.workload.Workload;
import com.zendavo.spring.distributed.scheduler.workload.WorkloadReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/** Adds each wanted workload no member runs where fewest run, removes unwanted ones, restarts failed ones. */
public class DefaultSchedulerStrategy implements SchedulerStrategy {
    @Override
    public List<Map<ClusterMember, WorkloadActionsInstruction>> schedule(Set<? extends Workload> workloads, Map<? extends ClusterMember, WorkloadReport> workloadStates) {
        // The context holds the reports and the per-member action lists that addAction fills.
        SchedulerStrategyContext context = new SchedulerStrategyContext(workloadStates);
        // Matching is by name, so a reported workload counts as wanted when a wanted workload has
        // the same name.
        Set<String> wanted = workloads.stream().map(Workload::getName).collect(Collectors.toSet());
        Set<String> reported = new HashSet<>();
        Map<ClusterMember, Integer> counts = new HashMap<>();
        context.getMapping().forEach((member, report) -> {
            // Counts start at each member's number of reported entries, including those about to
            // be removed or restarted.
            counts.put(member, report.getEntries().size());
            for (WorkloadReport.Entry entry : report.getEntries()) {
                Workload workload = entry.getWorkload();
                reported.add(workload.getName());
                if (!wanted.contains(workload.getName())) {
                    addAction(context, member, workload, ActionType.REMOVE);
                } else if (entry.getStatus() == RunningState.ERROR) {
                    addAction(context, member, workload, ActionType.RESTART);
                }
            }
        });
        for (Workload workload : workloads) {
            // A workload that any member reports, even as STOPPED or ERROR, is not added again.
            if (!reported.contains(workload.getName())) {
                // Picks the member with the lowest count. Ties go to whichever member
                // Collections.min meets first in HashMap order.
                ClusterMember member = Collections.min(counts.keySet(), Comparator.comparing(counts::get));
                // Raising the count spreads later adds. With busy=2 and idle=1, the first add goes
                // to idle, which makes the counts tie at 2.
                counts.merge(member, 1, Integer::sum);
                addAction(context, member, workload, ActionType.ADD);
            }
        }
        Map<ClusterMember, WorkloadActionsInstruction> instructions = new HashMap<>();
        // Members with no actions get no instruction.
        context.getActions().forEach((member, actions) -> instructions.put(member, new WorkloadActionsInstruction(actions)));
        // One map means one round, which the scheduler submits as a single batch.
        return Collections.singletonList(instructions);
    }

    /** Records an action for a member. */
    private static void addAction(SchedulerStrategyContext context, ClusterMember member, Workload workload, ActionType actionType) {
        // Actions are appended in the order they are recorded, so a member's removes and restarts
        // come before its adds.
        context.getActions().computeIfAbsent(member, key -> new ArrayList<>()).add(new SchedulerAction(workload, actionType));
    }
}
