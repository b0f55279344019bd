/*
 * Posts an IamAuthReq to a remote endpoint and returns the String data of the GenericResponse.
 * Overloads without ak and sk use the values bound from iam-auth properties. A cn with text
 * targets the token URL, and any other cn targets the ARN URL.
 */
package io.lanrevio.k8s.service;

import io.lanrevio.k8s.config.EurekaManifest;
import io.lanrevio.k8s.dto.GenericResponse;
import io.lanrevio.k8s.dto.IamAuthReq;

import java.net.URISyntaxException;

import lombok.Data;
import lombok.RequiredArgsConstructor;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.client.RestTemplate;

@Data
@Service
@ConfigurationProperties("iam-auth")
@RequiredArgsConstructor
public class IAMAuthService {
    /**
     * Populated through Lombok setters during property binding.
     */
    private String ak;
    private String sk;

    private final RestTemplate restTemplate;
    private final EurekaManifest em;

    public String generateToken(String cn, String ak, String sk) {
        return generic(cn, ak, sk);
    }

    public String generateToken(String cn) throws URISyntaxException {
        return generic(cn, ak, sk);
    }

    public String retrieveArn() throws URISyntaxException {
        return generic(null, ak, sk);
    }

    public String retrieveArn(String ak, String sk) {
        return generic(null, ak, sk);
    }

    private String generic(String cn, String ak, String sk) {
        try {
            HttpEntity<IamAuthReq> req = new HttpEntity<>(new IamAuthReq(cn, ak, sk));
            // For example, cn "web" posts to em.token(), while a null, empty or blank cn posts to
            // em.arn().
            ResponseEntity<GenericResponse<String>> response = restTemplate.exchange(StringUtils.hasText(cn) ? em.token() : em.arn(), HttpMethod.POST, req,
                    new ParameterizedTypeReference<GenericResponse<String>>() {});

            return response.getBody().getData();
        } catch (Exception e) {
            // Any failure, including a null body or an unreachable endpoint, yields an empty
            // string instead of an exception.
            return "";
        }
    }
}
