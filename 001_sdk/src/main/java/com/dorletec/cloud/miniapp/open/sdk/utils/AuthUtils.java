/*
 * Signs a request: it serializes the request with the shared mapper, which drops null fields,
 * sorts object keys recursively, puts the secret before and after the sorted text and MD5-hashes
 * the result.
 */
package com.dorletec.cloud.miniapp.open.sdk.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.dorletec.cloud.miniapp.open.sdk.core.BaseOpenRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.TokenCreateRequest;

import org.apache.commons.codec.digest.DigestUtils;

public class AuthUtils {

    /**
     * 签名方式
     */
    public static String sign(BaseOpenRequest<?> requestData, String secretKey) throws JsonProcessingException {
        String json = JacksonUtils.convertObjectToJson(requestData);
        String sortJson = JacksonUtils.sortJson(json);
        // For secret k and sorted JSON {"a":1} the hashed text is k{"a":1}k, which gives 32
        // lowercase hex characters.
        return DigestUtils.md5Hex(secretKey + sortJson + secretKey);
    }

    public static void main(String[] args) throws JsonProcessingException {
        BaseOpenRequest<TokenCreateRequest> request = new BaseOpenRequest<>();
        request.setData(new TokenCreateRequest());
        request.getData().setGrantType("client_credential");
        request.setTimestamp(DateUtils.getDateTime());
        request.setAccessToken("1232313");

        System.out.println(sign(request, "123123"));

    }


}
