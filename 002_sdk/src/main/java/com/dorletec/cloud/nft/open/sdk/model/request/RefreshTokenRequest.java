/*
 * Exchanges a refresh token for a new access token on the NFT path; the client sends it without an
 * access token argument.
 */
package com.dorletec.cloud.nft.open.sdk.model.request;

import com.dorletec.cloud.nft.open.sdk.model.BaseRequest;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * RefreshTokenRequest
 * 刷新 token
 * /open/nft/token/refresh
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
        return "/open/nft/token/refresh";
    }
}
