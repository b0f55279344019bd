/*
 * Request body sent to the IAM endpoints, carrying cn, ak and sk, with Lombok-generated accessors
 * and constructors.
 */
package io.lanrevio.k8s.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class IamAuthReq {
    private String cn;
    private String ak;
    private String sk;
}
