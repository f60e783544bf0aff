package com.zendavo.spring.distributed.cluster;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Represents a cluster coordinator for submitting instructions to the cluster on which the application is running.
 */
public interface ClusterManager {
    /**
     * Gets the current members of the cluster.
     *
     * @return List of {@link ClusterMember} objects.
     */
    List<ClusterMember> getClusterMembers();

    /**
     * Gets a property value from the cluster data bus.
     *
     * @param name Property name.
     * @return Property value.
     */
    String getProperty(String name);

    /**
     * Typed get of a property from the cluster data bus.
     *
     * If the property has not been set, null will be returned.
     *
     * @param name Property name.
     * @param clazz Type the property is expected to be.
     * @return Property value.
     */
    <T> T getProperty(String name, Class<T> clazz);

    /**
     * Typed get of a property from the cluster data bus.
     *
     * If the property has not been set, defaultValue will be returned.
     *
     * @param name Property name.
     * @param clazz Type the property is expected to be.
     * @param defaultValue Default value to return if the property has not been set.
     * @return Property value.
     */
    <T> T getProperty(String name, Class<T> clazz, T defaultValue);

    /**
     * Sets a property on the cluster data bus.
     *
     * @param name Property name.
     * @param value Property value.
     */
    void setProperty(String name, Object value);

    /**
     * Submits instructions across cluster members, returning the instruction results in a map.
     *
     * @param instructions Map of {@link ClusterMember} objects and {@link Instruction} implementations to execute.
     * @param <T> The instruction return type.
     * @return Map of {@link ClusterMember} objects mapped to their instruction result.
     */
    <T> Map<ClusterMember, ? extends T> submitInstructions(Map<ClusterMember, ? extends Instruction<? extends T>> instructions) throws ExecutionException, InterruptedException;

    /**
     * Submits an instruction to be executed by all cluster members.
     *
     * @param instruction The instruction to execute.
     * @param <T> The instruction return type.
     * @return Map of {@link ClusterMember} objects mapped to their instruction result.
     */
    <T> Map<ClusterMember, T> submitInstruction(Instruction<? extends T> instruction) throws ExecutionException, InterruptedException;
}
