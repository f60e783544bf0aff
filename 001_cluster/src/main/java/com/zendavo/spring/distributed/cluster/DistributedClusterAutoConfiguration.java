package com.zendavo.spring.distributed.cluster;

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
}
