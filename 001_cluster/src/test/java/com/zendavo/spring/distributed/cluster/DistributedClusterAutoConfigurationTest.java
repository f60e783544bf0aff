/*
 * Starts a Spring Boot context with auto-configuration and uses the ClusterManager bean to check
 * three things: the member list, the property reads and writes, and instruction submission. The
 * test expects one member, a StandaloneClusterMember with the ID "localhost".
 */
package com.zendavo.spring.distributed.cluster;

import com.zendavo.spring.distributed.cluster.standalone.StandaloneClusterMember;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import static org.assertj.core.api.Assertions.assertThat;

@SpringBootTest(classes = DistributedClusterAutoConfigurationTest.Application.class)
class DistributedClusterAutoConfigurationTest {
    /**
     * This matches the manager's member because ClusterMember equality and hashing compare only
     * the ID.
     */
    private static final ClusterMember MEMBER = new StandaloneClusterMember("localhost");

    @Autowired
    private ClusterManager clusterManager;

    @Test
    void listsTheStandaloneMember() {
        assertThat(clusterManager.getClusterMembers()).containsExactly(MEMBER);
    }

    @Test
    void keepsProperties() {
        clusterManager.setProperty("count", 3);
        // The stored Integer 3 comes back as "3" through toString, and as 3 through the typed
        // read.
        assertThat(clusterManager.getProperty("count")).isEqualTo("3");
        assertThat(clusterManager.getProperty("count", Integer.class)).isEqualTo(3);
        assertThat(clusterManager.getProperty("count", Integer.class, 7)).isEqualTo(3);
        // A key that was never set reads as null in both forms, and only then is the default 7
        // used.
        assertThat(clusterManager.getProperty("unset")).isNull();
        assertThat(clusterManager.getProperty("unset", Integer.class)).isNull();
        assertThat(clusterManager.getProperty("unset", Integer.class, 7)).isEqualTo(7);
    }

    @Test
    void runsAutowiredInstructionsOnMembers() throws Exception {
        // Both paths return a map from member to result. "hello" can only come from the greeting
        // bean, so it proves the instruction's field was autowired before call ran.
        assertThat(clusterManager.submitInstruction(new Greeting())).isEqualTo(Collections.singletonMap(MEMBER, "hello"));
        assertThat(clusterManager.submitInstructions(Collections.singletonMap(MEMBER, new Greeting()))).isEqualTo(Collections.singletonMap(MEMBER, "hello"));
    }

    static class Greeting implements Instruction<String> {
        /**
         * The field is transient, so Java serialization leaves it out, and the value is injected
         * where the instruction runs.
         */
        @Autowired
        private transient String greeting;

        @Override
        public String call() {
            return greeting;
        }
    }

    @Configuration
    @EnableAutoConfiguration
    static class Application {
        @Bean
        String greeting() {
            return "hello";
        }
    }
}
