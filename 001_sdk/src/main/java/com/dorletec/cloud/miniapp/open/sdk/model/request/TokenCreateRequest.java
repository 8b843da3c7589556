/*
 * First call of a session: sent without an access token, it returns the CreateToken whose
 * accessToken the other calls pass in.
 */
package com.dorletec.cloud.miniapp.open.sdk.model.request;

import com.dorletec.cloud.miniapp.open.sdk.model.BaseRequest;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 创建token
 */
@Data
@Accessors(chain = true)
public class TokenCreateRequest implements BaseRequest {

    /**
     * 授权类型, 固定 client_credential
     */
    private String grantType;

    @Override
    public String getUri() {
        return "/open/isv/token/create";
    }
}
