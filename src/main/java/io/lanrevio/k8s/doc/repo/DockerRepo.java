/*
 * Spring Data MongoDB repository for DockerEntity documents keyed by String id.
 */
package io.lanrevio.k8s.doc.repo;

import io.lanrevio.k8s.doc.DockerEntity;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface DockerRepo extends MongoRepository<DockerEntity, String> {
    /**
     * The query derived from the method name matches the component field, using the argument
     * passed as project.
     */
    List<DockerEntity> findByComponent(String project);
}
