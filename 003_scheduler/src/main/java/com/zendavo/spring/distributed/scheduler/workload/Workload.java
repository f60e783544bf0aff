package com.zendavo.spring.distributed.scheduler.workload;

import java.io.Serializable;

/** A unit of work the cluster should run, known by its name. */
public interface Workload extends Serializable {
    /** Returns the name of the workload. */
    String getName();
}
