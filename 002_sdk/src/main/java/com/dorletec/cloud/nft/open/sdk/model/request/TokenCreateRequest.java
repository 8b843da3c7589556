/*
 * Opens an NFT session: grantType client_credential, no access token needed, and the answer's
 * accessToken is what the other calls take.
 */
package com.dorletec.cloud.nft.open.sdk.model.request;

import com.dorletec.cloud.nft.open.sdk.model.BaseRequest;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * TokenCreateRequest
 * 创建 token
 * /open/nft/token/create
 */
@Data
@Accessors(chain = true)
public class TokenCreateRequest implements BaseRequest {
    /**
     * 授权类型 固定 client_credential
     */
    private String grantType;

    @Override
    public String getUri() {
        return "/open/nft/token/create";
    }
}
