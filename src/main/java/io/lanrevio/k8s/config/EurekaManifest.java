/*
 * Builds authentication endpoint URLs from the base and auth values bound from eureka.*
 * properties, which must be set before token() or arn() runs.
 */
package io.lanrevio.k8s.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.util.UriComponentsBuilder;

@Configuration
@ConfigurationProperties("eureka")
public class EurekaManifest {
    private String auth;
    private String base;

    public String token() {
        // The parts are joined with no separator, so base and auth must carry their own slashes.
        return UriComponentsBuilder.fromHttpUrl(base + auth + "token").build().toUriString();
    }

    public String arn() {
        return UriComponentsBuilder.fromHttpUrl(base + auth + "arn").build().toUriString();
    }

    public void setAuth(final String auth) {
        this.auth = auth;
    }

    public void setBase(final String base) {
        this.base = base;
    }
}
