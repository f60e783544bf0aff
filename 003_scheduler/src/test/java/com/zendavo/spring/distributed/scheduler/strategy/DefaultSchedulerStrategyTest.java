/*
 * Feeds DefaultSchedulerStrategy reports from two members and checks the actions each member gets:
 * the remove, the restart, the add and their order.
 */
package com.zendavo.spring.distributed.scheduler.strategy;

import com.zendavo.spring.distributed.cluster.ClusterMember;
import com.zendavo.spring.distributed.cluster.standalone.StandaloneClusterMember;
import com.zendavo.spring.distributed.scheduler.RunningState;
import com.zendavo.spring.distributed.scheduler.instruction.WorkloadActionsInstruction;
import com.zendavo.spring.distributed.scheduler.workload.Workload;
import com.zendavo.spring.distributed.scheduler.workload.WorkloadReport;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

class DefaultSchedulerStrategyTest {
    @Test
    void addsOnTheMemberRunningFewestRemovesUnwantedAndRestartsFailed() {
        ClusterMember busy = new StandaloneClusterMember("busy");
        ClusterMember idle = new StandaloneClusterMember("idle");
        Workload kept = () -> "kept";
        Workload failed = () -> "failed";
        Workload added = () -> "added";
        Map<ClusterMember, WorkloadReport> reports = new HashMap<>();
        // busy reports two entries and idle one, so the counts start at busy=2 and idle=1.
        reports.put(busy, new WorkloadReport(Arrays.asList(entry(kept, RunningState.RUNNING), entry(() -> "dropped", RunningState.RUNNING))));
        reports.put(idle, new WorkloadReport(Arrays.asList(entry(failed, RunningState.ERROR))));

        Map<ClusterMember, WorkloadActionsInstruction> instructions = new DefaultSchedulerStrategy()
                .schedule(new HashSet<>(Arrays.asList(kept, failed, added)), reports).get(0);

        // "kept" is wanted and running, so it gets no action; "dropped" is unwanted, so it is
        // removed.
        assertThat(actions(instructions.get(busy))).containsExactly("REMOVE dropped");
        // idle has the lower count (1 < 2), so it gets the add. The restart comes first because
        // actions from the reports are recorded before adds.
        assertThat(actions(instructions.get(idle))).containsExactly("RESTART failed", "ADD added");
    }

    private static WorkloadReport.Entry entry(Workload workload, RunningState status) {
        return new WorkloadReport.Entry(workload, status, null, null, null);
    }

    private static Object[] actions(WorkloadActionsInstruction instruction) {
        // Renders each action as "TYPE name" for an order-sensitive comparison.
        return instruction.getActions().stream().map(action -> action.getActionType() + " " + action.getWorkload().getName()).toArray();
    }
}
