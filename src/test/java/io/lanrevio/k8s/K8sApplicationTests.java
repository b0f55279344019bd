package io.lanrevio.k8s;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.lanrevio.k8s.config.EurekaManifest;
import io.lanrevio.k8s.config.SessionMaster;
import io.lanrevio.k8s.service.IAMAuthService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.web.client.RestTemplate;

@SpringBootTest
class K8sApplicationTests {
    @Autowired
    private IAMAuthService iam;
    @Autowired
    private RestTemplate rest2;
    @Autowired
    private EurekaManifest em;
    @Autowired
    private SessionMaster<String> sessions;

    @Test
    void contextJoinsBeansFromProperties() {
        assertSame(rest2, iam.getRest2());
        assertSame(em, iam.getEm());
        assertEquals("http://localhost:8090/auth/token", em.token());
        assertEquals("http://localhost:8090/auth/arn", em.arn());
        sessions.getUserSessions().put("s1", "config");
        assertEquals("config", sessions.getConfig("s1"));
        assertNull(sessions.getConfig("unknown"));
    }
}
