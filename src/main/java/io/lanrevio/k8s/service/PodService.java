/*
 * Registers an empty Spring service bean with no fields or methods.
 */
package io.lanrevio.k8s.service;

import org.springframework.stereotype.Service;

@Service
public class PodService {
}
