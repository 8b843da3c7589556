/*
 * Trades the refresh token from CreateToken for a new access token; like token creation, the
 * client sends it with no access token argument.
 */
package com.dorletec.cloud.miniapp.open.sdk.model.request;

import com.dorletec.cloud.miniapp.open.sdk.model.BaseRequest;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 刷新token
 */
@Data
@Accessors(chain = true)
public class RefreshTokenRequest implements BaseRequest {

    /**
     * 刷新凭证
     */
    private String refreshToken;

    @Override
    public String getUri() {
        return "/open/isv/token/refresh";
    }
}
