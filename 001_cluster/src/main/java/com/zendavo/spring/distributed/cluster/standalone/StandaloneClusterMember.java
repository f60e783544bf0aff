package com.zendavo.spring.distributed.cluster.standalone;

import com.zendavo.spring.distributed.cluster.ClusterMember;

/**
 * Member of the standalone pseudo cluster, identified only by its ID.
 */
public class StandaloneClusterMember extends ClusterMember {
    /**
     * Constructor.
     *
     * @param id The ID of the member.
     */
    public StandaloneClusterMember(String id) {
        super(id);
    }
}
