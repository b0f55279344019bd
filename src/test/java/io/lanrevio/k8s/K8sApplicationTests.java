/*
 * Integration tests that start the full Spring context against an in-memory MongoDB server and a
 * mock HTTP server bound to the shared RestTemplate. The Mongo connection string is supplied
 * through a dynamic property before the context starts. Each test rebinds the mock, so its request
 * expectations start empty. The IAM tests queue expected POSTs in order, call the service, then
 * verify that every expectation was used. The repository tests round-trip entities through the
 * in-memory store.
 */
package io.lanrevio.k8s;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.content;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.method;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withStatus;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import io.lanrevio.k8s.config.SessionMaster;
import io.lanrevio.k8s.doc.BitbucketEntity;
import io.lanrevio.k8s.doc.DockerEntity;
import io.lanrevio.k8s.doc.repo.BitbucketRepo;
import io.lanrevio.k8s.doc.repo.DockerRepo;
import io.lanrevio.k8s.service.IAMAuthService;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.web.client.RestTemplate;

@SpringBootTest
class K8sApplicationTests {
    /**
     * The token and ARN endpoints the service is expected to POST to; the mock answers them, so no
     * auth server needs to run.
     */
    private static final String TOKEN = "http://localhost:8090/auth/token";
    private static final String ARN = "http://localhost:8090/auth/arn";
    /**
     * Static, so the server is bound and its connection string is known before Spring reads
     * spring.data.mongodb.uri; it is shut down once, after all tests.
     */
    private static final MongoServer MONGO = new MongoServer(new MemoryBackend());
    private static final String URI = MONGO.bindAndGetConnectionString() + "/k8s";

    @Autowired
    private IAMAuthService iam;
    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    private SessionMaster<String> sessions;
    @Autowired
    private DockerRepo dockerRepo;
    @Autowired
    private BitbucketRepo bitbucketRepo;
    private MockRestServiceServer server;

    @DynamicPropertySource
    static void mongo(DynamicPropertyRegistry registry) {
        registry.add("spring.data.mongodb.uri", () -> URI);
    }

    @AfterAll
    static void stop() {
        MONGO.shutdown();
    }

    @BeforeEach
    void bind() {
        // bindTo replaces the request factory of the injected RestTemplate, so the service's calls
        // reach this mock. A fresh binding per test drops any expectations left over from earlier
        // tests.
        server = MockRestServiceServer.bindTo(restTemplate).build();
    }

    /**
     * Queues one POST to url whose JSON body must match body, compared as JSON rather than as
     * text, and answers with {"data": data}; the tests expect the service to return just that data
     * value.
     */
    private void expect(String url, String body, String data) {
        server.expect(requestTo(url)).andExpect(method(HttpMethod.POST)).andExpect(content().json(body))
                .andRespond(withSuccess("{\"data\":\"" + data + "\"}", MediaType.APPLICATION_JSON));
    }

    @Test
    void sessionMasterGivesBackSessions() {
        sessions.getUserSessions().put("s1", "config");
        assertEquals("config", sessions.getConfig("s1"));
        assertNull(sessions.getConfig("unknown"));
    }

    @Test
    void tokenPostsCnAndKeyPair() throws Exception {
        // Expectations are matched in the order they are declared, so the call with an explicit
        // key pair must run first. The one-argument form is expected to fall back to the
        // local-ak/local-sk pair.
        expect(TOKEN, "{\"cn\":\"bob\",\"ak\":\"a\",\"sk\":\"s\"}", "t1");
        expect(TOKEN, "{\"cn\":\"amy\",\"ak\":\"local-ak\",\"sk\":\"local-sk\"}", "t2");
        assertEquals("t1", iam.generateToken("bob", "a", "s"));
        assertEquals("t2", iam.generateToken("amy"));
        server.verify();
    }

    @Test
    void arnPostsKeyPairAndTakesBlankCn() throws Exception {
        // A null cn, an explicit pair, and a blank cn given to generateToken all go to the ARN
        // endpoint; the third assertion expects generateToken(" ", ...) to return the ARN
        // response.
        expect(ARN, "{\"cn\":null,\"ak\":\"local-ak\",\"sk\":\"local-sk\"}", "arn1");
        expect(ARN, "{\"cn\":null,\"ak\":\"a\",\"sk\":\"s\"}", "arn2");
        expect(ARN, "{\"cn\":\" \",\"ak\":\"a\",\"sk\":\"s\"}", "arn3");
        assertEquals("arn1", iam.retrieveArn());
        assertEquals("arn2", iam.retrieveArn("a", "s"));
        assertEquals("arn3", iam.generateToken(" ", "a", "s"));
        server.verify();
    }

    @Test
    void errorAnswerGivesEmpty() {
        // A 401 makes the RestTemplate throw a client error; the service is expected to catch it
        // and return an empty string rather than propagate it.
        server.expect(requestTo(TOKEN)).andRespond(withStatus(HttpStatus.UNAUTHORIZED));
        assertEquals("", iam.generateToken("bob", "a", "wrong"));
    }

    @Test
    void dockerFindByComponentMatchesOnlyThatComponent() {
        DockerEntity api = new DockerEntity();
        api.setComponent("api");
        DockerEntity web = new DockerEntity();
        web.setComponent("web");
        dockerRepo.saveAll(List.of(api, web));
        // saveAll fills the generated ids into these same instances, so Lombok's equals matches
        // the documents read back; only the api entity should be returned.
        assertEquals(List.of(api), dockerRepo.findByComponent("api"));
    }

    @Test
    void bitbucketSavedFoundAndDeleted() {
        BitbucketEntity e = new BitbucketEntity();
        e.setId("b1");
        bitbucketRepo.save(e);
        assertEquals(e, bitbucketRepo.findById("b1").orElseThrow());
        bitbucketRepo.deleteById("b1");
        assertTrue(bitbucketRepo.findById("b1").isEmpty());
    }
}
