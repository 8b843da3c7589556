package com.dorletec.cloud.miniapp.open.sdk.model.response;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 用户标识
 */
@Data
@Accessors(chain = true)
public class OpenId implements Serializable {

    /**
     * 用户openid
     */
    private String openId;
}
