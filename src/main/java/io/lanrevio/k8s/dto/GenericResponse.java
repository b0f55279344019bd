/*
 * Generic wrapper whose single data field carries a JSON response payload of any type.
 */
package io.lanrevio.k8s.dto;

import lombok.Data;

@Data
public class GenericResponse<T> {
    private T data;
}
