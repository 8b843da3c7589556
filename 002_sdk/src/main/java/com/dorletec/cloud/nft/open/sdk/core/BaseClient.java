/*
 * Wraps an API request in a signed JSON envelope and posts it through one HTTP client that every
 * call on the instance shares. execute stamps the envelope with appId and a timestamp, attaches
 * the request as data when it carries fields, adds the access token, and signs with the secret key
 * last. A 200 status returns the raw body. Any other outcome is folded into a serialized Response,
 * so the caller always gets a JSON string to parse.
 */
package com.dorletec.cloud.nft.open.sdk.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dorletec.cloud.miniapp.open.sdk.core.BaseOpenRequest;
import com.dorletec.cloud.miniapp.open.sdk.core.Response;
import com.dorletec.cloud.nft.open.sdk.model.BaseRequest;
import com.dorletec.cloud.miniapp.open.sdk.utils.AuthUtils;
import com.dorletec.cloud.miniapp.open.sdk.utils.DateUtils;

import java.io.IOException;
import java.lang.reflect.Field;

import org.apache.http.HttpStatus;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

public abstract class BaseClient {
    private final String appId;
    private final String secretKey;
    private final CloseableHttpClient httpClient;

    protected BaseClient(String appId, String secretKey) {
        this.appId = appId;
        this.secretKey = secretKey;
        // Built once per instance and reused by every execute call; its credentials provider
        // starts empty.
        this.httpClient = HttpClientBuilder.create()
                .setDefaultCredentialsProvider(new BasicCredentialsProvider())
                .build();
    }

    /**
     * Posts the signed envelope to url + request.getUri(). A 200 returns the raw body unparsed.
     * Any other status returns a serialized Response holding only a code and a message.
     */
    protected String execute(String url, BaseRequest request, String token, int timeout) throws IOException {
        // The base url and the request path are joined by plain concatenation, so they must fit
        // together without an added slash.
        HttpPost httpPost = new HttpPost(url + request.getUri());
        httpPost.setHeader("Content-Type", "application/json");
        httpPost.setHeader("appId", appId);
        //设置请求超时时间
        RequestConfig requestConfig = RequestConfig
                .custom()
                .setConnectTimeout(timeout)
                .setConnectionRequestTimeout(timeout)
                .setSocketTimeout(timeout)
                .setRedirectsEnabled(true)
                .build();

        httpPost.setConfig(requestConfig);
        BaseOpenRequest<BaseRequest> openRequest = new BaseOpenRequest<>();
        openRequest.setTimestamp(DateUtils.getDateTime());
        openRequest.setAppId(appId);
        // getDeclaredFields sees only fields declared in that exact class, private and static ones
        // included. A request class with none is still sent as data when its direct superclass
        // declares some. Deeper ancestors are not checked, and with neither the envelope goes out
        // without data.
        Field[] declaredFields = request.getClass().getDeclaredFields();
        if (declaredFields.length > 0) {
            openRequest.setData(request);
        } else {
            if (request.getClass().getSuperclass() != null && request.getClass().getSuperclass().getDeclaredFields().length > 0) {
                openRequest.setData(request);
            }
        }
        openRequest.setAccessToken(token);
        // Signing comes after every other envelope field is set, so the signature is computed over
        // the finished envelope.
        openRequest.setSign(AuthUtils.sign(openRequest, secretKey));
        //入参设置
        ObjectMapper objectMapper = new ObjectMapper();
        httpPost.setEntity(
                new StringEntity(objectMapper.writeValueAsString(openRequest),
                        ContentType.create("application/json", "utf-8")));
        // 请求体含 accessToken 与签名，只输出接口路径
        System.out.println("请求入参:" + request.getUri());
        // try-with-resources closes the response on both the success and the error path.
        try (final CloseableHttpResponse httpResponse = httpClient.execute(httpPost)) {
            if (httpResponse != null && httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // 成功结果可能含 token，不输出
                return EntityUtils.toString(httpResponse.getEntity());
            }
            Response<String> res = new Response<>();
            if (httpResponse == null) {
                res.setCode(0);
                res.setMsg("没有返回");
            } else {
                // The error body is only printed. For a 404 the caller sees code 404 and the
                // status reason phrase, not the body.
                String result = EntityUtils.toString(httpResponse.getEntity());
                System.out.println("请求结果:" + result);
                res.setCode(httpResponse.getStatusLine().getStatusCode());
                res.setMsg(httpResponse.getStatusLine().getReasonPhrase());
            }
            return objectMapper.writeValueAsString(res);
        }
    }

}
