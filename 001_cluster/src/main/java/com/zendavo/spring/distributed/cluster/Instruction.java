package com.zendavo.spring.distributed.cluster;

import java.io.Serializable;
import java.util.concurrent.Callable;

/**
 * Represents a task to be submitted via {@link ClusterManager}.
 *
 * @param <T> The instruction return type.
 */
public interface Instruction<T> extends Callable<T>, Serializable {
}
