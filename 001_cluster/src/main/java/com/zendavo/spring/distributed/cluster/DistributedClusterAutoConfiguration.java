package com.zendavo.spring.distributed.cluster;

import com.zendavo.spring.distributed.cluster.standalone.StandaloneClusterManager;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Registers the cluster configuration properties as a bean for cluster managers.
 */
@Configuration
public class DistributedClusterAutoConfiguration {

    @Bean
    ClusterConfigurationProperties clusterConfigurationProperties() {
        return new ClusterConfigurationProperties();
    }

    /**
     * Creates the standalone cluster manager unless the application has its own.
     *
     * @param clusterConfigurationProperties Cluster configuration properties.
     * @return The standalone cluster manager.
     */
    @Bean
    @ConditionalOnMissingBean
    ClusterManager clusterManager(ClusterConfigurationProperties clusterConfigurationProperties) {
        return new StandaloneClusterManager(clusterConfigurationProperties);
    }
}
