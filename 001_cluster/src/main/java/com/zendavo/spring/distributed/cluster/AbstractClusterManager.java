/*
 * Sends instructions to cluster members and reads and writes shared properties, built on two hooks
 * that subclasses supply. getProperties gives the map that every property call reads or writes.
 * submitInstruction(member, instruction) sends one instruction to one member and returns a future.
 * Typed reads cast whatever value is stored. Sending to the whole cluster builds a map from
 * getClusterMembers and passes it to submitInstructions, so every submission ends in the
 * per-member hook.
 */
package com.zendavo.spring.distributed.cluster;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Implements the property bus and instruction submission on two hooks that subclasses fill. */
public abstract class AbstractClusterManager implements ClusterManager {
    /** Constructor. */
    protected AbstractClusterManager(ClusterConfigurationProperties clusterConfigurationProperties) {
    }

    /** Submits an instruction to one member. */
    protected abstract <T> Future<? extends T> submitInstruction(ClusterMember clusterMember, Instruction<? extends T> instruction);

    /** Returns the map that backs the property bus. */
    protected abstract Map<String, Object> getProperties();

    @Override
    public String getProperty(String name) {
        // Objects.toString with a null default gives null for an absent key or a stored null, and
        // otherwise the value's toString; a stored Integer 3 reads as "3".
        return Objects.toString(getProperties().get(name), null);
    }

    @Override
    public <T> T getProperty(String name, Class<T> clazz) {
        // Class.cast lets null through but throws ClassCastException when the stored value has
        // another type, such as an Integer read as String.
        return clazz.cast(getProperties().get(name));
    }

    @Override
    public <T> T getProperty(String name, Class<T> clazz, T defaultValue) {
        T value = getProperty(name, clazz);
        // The default covers both an absent key and a stored null, since the typed read gives null
        // for each.
        return value == null ? defaultValue : value;
    }

    @Override
    public void setProperty(String name, Object value) {
        getProperties().put(name, value);
    }

    @Override
    public <T> Map<ClusterMember, T> submitInstructions(Map<ClusterMember, ? extends Instruction<? extends T>> instructions) throws ExecutionException, InterruptedException {
        // Every instruction is submitted before any result is awaited, so the members can work at
        // the same time.
        Map<ClusterMember, Future<? extends T>> futures = new LinkedHashMap<>();
        instructions.forEach((member, instruction) -> futures.put(member, submitInstruction(member, instruction)));
        Map<ClusterMember, T> results = new LinkedHashMap<>();
        for (ClusterMember member : futures.keySet()) {
            // Each future is awaited in the order it was submitted. The first failure throws
            // ExecutionException, and no partial map is returned.
            results.put(member, futures.get(member).get());
        }
        return results;
    }

    @Override
    public <T> Map<ClusterMember, T> submitInstruction(Instruction<? extends T> instruction) throws ExecutionException, InterruptedException {
        Map<ClusterMember, Instruction<? extends T>> instructions = new LinkedHashMap<>();
        // The same instruction object goes to every member.
        getClusterMembers().forEach(member -> instructions.put(member, instruction));
        return submitInstructions(instructions);
    }
}
