/*
 * Request contract: getUri gives the endpoint path, which is kept out of the JSON.
 */
package com.dorletec.cloud.miniapp.open.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

public interface BaseRequest {

    @JsonIgnore
    String getUri();

}
