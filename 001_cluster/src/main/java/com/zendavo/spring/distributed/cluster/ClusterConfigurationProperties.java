package com.zendavo.spring.distributed.cluster;

/** Configuration handed to cluster managers; it holds no property yet. */
public class ClusterConfigurationProperties {
}
