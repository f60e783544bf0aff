/*
 * Runs instructions inside the current JVM as a pseudo cluster with one member, so code written
 * against the cluster manager works without a real cluster. Each submitted instruction is
 * autowired and initialized by the Spring bean factory, then run on a cached thread pool. The bean
 * factory must be set, by Spring through setApplicationContext or directly through setBeanFactory,
 * before any instruction is submitted. Properties live in a local HashMap handed to the
 * superclass.
 */
package com.zendavo.spring.distributed.cluster.standalone;

import com.zendavo.spring.distributed.cluster.AbstractClusterManager;
import com.zendavo.spring.distributed.cluster.ClusterConfigurationProperties;
import com.zendavo.spring.distributed.cluster.ClusterMember;
import com.zendavo.spring.distributed.cluster.Instruction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class StandaloneClusterManager extends AbstractClusterManager implements ApplicationContextAware {
    /**
     * Thread pool executor.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * Pseudo cluster members.
     */
    private final List<ClusterMember> clusterMembers;

    /**
     * Properties.
     */
    private final Map<String, Object> properties = new HashMap<>();

    /**
     * Autowire capable bean factory.
     */
    private AutowireCapableBeanFactory beanFactory;

    /**
     * Constructor.
     *
     * @param clusterConfigurationProperties Cluster configuration properties.
     */
    public StandaloneClusterManager(ClusterConfigurationProperties clusterConfigurationProperties) {
        // The default single member gets the id "localhost".
        this(clusterConfigurationProperties, new StandaloneClusterMember("localhost"));
    }

    /**
     * Constructor.
     *
     * @param clusterConfigurationProperties Cluster configuration properties.
     * @param member The single member of the pseudo cluster.
     */
    public StandaloneClusterManager(ClusterConfigurationProperties clusterConfigurationProperties, StandaloneClusterMember member) {
        super(clusterConfigurationProperties);

        // The list holds exactly the one given member and is returned as is by getClusterMembers.
        clusterMembers = new ArrayList<>();
        clusterMembers.add(member);
    }

    /**
     * Sets the bean factory
     *
     * @param beanFactory bean factory.
     */
    public void setBeanFactory(AutowireCapableBeanFactory beanFactory) {
        this.beanFactory = beanFactory;
    }

    @Override
    protected <T> Future<? extends T> submitInstruction(ClusterMember clusterMember, Instruction<? extends T> instruction) {
        // Injects dependencies into the instruction's fields, then runs Spring initialization
        // callbacks and post-processors, using the class name as the bean name.
        beanFactory.autowireBean(instruction);
        // The instruction is reassigned because initializeBean may return a different object, such
        // as a proxy.
        instruction = (Instruction<? extends T>)beanFactory.initializeBean(instruction, instruction.getClass().getName());
        // The cached pool reuses idle threads or creates new ones, so submissions can run
        // concurrently; clusterMember is not used, since all work runs locally.
        return executorService.submit(instruction);
    }

    @Override
    protected Map<String, Object> getProperties() {
        // Returns the live, unsynchronized map rather than a copy.
        return properties;
    }

    @Override
    public List<ClusterMember> getClusterMembers() {
        return clusterMembers;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        setBeanFactory(applicationContext.getAutowireCapableBeanFactory());
    }
}
