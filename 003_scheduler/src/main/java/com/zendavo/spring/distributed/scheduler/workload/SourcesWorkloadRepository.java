/*
 * Merges the workloads of every source into a new set on each call, so results follow what the
 * sources hold now. Duplicates collapse according to the workloads' own equals and hashCode.
 */
package com.zendavo.spring.distributed.scheduler.workload;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Repository of the workloads that all the application's sources name. */
public class SourcesWorkloadRepository implements WorkloadRepository {
    /** The application's workload sources. */
    private final List<WorkloadRepositorySource> sources;

    /** Constructor. */
    public SourcesWorkloadRepository(List<WorkloadRepositorySource> sources) {
        this.sources = sources;
    }

    @Override
    public Workload lookup(String name) {
        // Rebuilds the whole set on each lookup and returns the first workload with that name, or
        // null.
        return getWorkloads().stream().filter(workload -> workload.getName().equals(name)).findFirst().orElse(null);
    }

    @Override
    public Set<Workload> getWorkloads() {
        Set<Workload> workloads = new HashSet<>();
        sources.forEach(source -> workloads.addAll(source.queryWorkloads()));
        return workloads;
    }
}
