package com.zendavo.spring.distributed.cluster;

import java.io.Serializable;

/** Member of the cluster, equal to any other member with the same ID. */
public abstract class ClusterMember implements Serializable {
    /** The ID of the member. */
    private final String id;

    /** Constructor. */
    protected ClusterMember(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClusterMember && id.equals(((ClusterMember) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
