/*
 * Carries a temporary login code to the path getUri returns; the answer is an OpenId, and the call
 * needs an access token.
 */
package com.dorletec.cloud.miniapp.open.sdk.model.request;

import com.dorletec.cloud.miniapp.open.sdk.model.BaseRequest;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * code临时凭证换openid
 */
@Data
@Accessors(chain = true)
public class Code2OpenIdRequest implements BaseRequest {

    /**
     * 登录临时凭证
     */
    private String code;

    @Override
    public String getUri() {
        return "/open/isv/user/code2OpenId";
    }
}
