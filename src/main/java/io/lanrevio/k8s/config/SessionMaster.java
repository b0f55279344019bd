/*
 * Holds three in-memory maps keyed by string: credentials, users and per-session objects of type
 * T. Each getter returns the map itself, so callers read and change the live map.
 */
package io.lanrevio.k8s.config;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.annotation.Configuration;

@Configuration
public class SessionMaster<T> {
    private Map<String, String> credentials = new HashMap<>();
    private Map<String, String> users = new HashMap<>();
    private Map<String, T> userSessions = new HashMap<>();

    public T getConfig(String sessionId) {
        // Returns null when the session id has no entry.
        return userSessions.get(sessionId);
    }

    public Map<String, String> getCredentials() {
        return credentials;
    }

    public Map<String, String> getUsers() {
        return users;
    }

    public Map<String, T> getUserSessions() {
        return userSessions;
    }
}
