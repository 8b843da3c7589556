package com.dorletec.cloud.miniapp.open.sdk.model.response;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 接口凭证
 */
@Data
@Accessors(chain = true)
public class CreateToken implements Serializable {

    /**
     * 接口凭证
     */
    private String accessToken;

    /**
     * 刷新凭证
     */
    private String refreshToken;

    /**
     * 有效期(秒)
     */
    private Integer expiresIn;
}
