package com.dorletec.cloud.nft.open.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * 请求对象接口
 */
public interface BaseRequest {

    /**
     * 请求uri
     */
    @JsonIgnore
    String getUri();
}
