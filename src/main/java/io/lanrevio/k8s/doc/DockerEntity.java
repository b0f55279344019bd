/*
 * MongoDB document with an id and a component name, which repository lookups filter on.
 */
package io.lanrevio.k8s.doc;

import lombok.Data;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@Document
public class DockerEntity {
    @Id
    private String id;
    private String component;
}
