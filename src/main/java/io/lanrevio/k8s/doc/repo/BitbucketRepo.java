/*
 * Spring Data MongoDB repository for BitbucketEntity documents keyed by String id, offering only
 * the inherited operations.
 */
package io.lanrevio.k8s.doc.repo;

import io.lanrevio.k8s.doc.BitbucketEntity;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface BitbucketRepo extends MongoRepository<BitbucketEntity, String> {
}
