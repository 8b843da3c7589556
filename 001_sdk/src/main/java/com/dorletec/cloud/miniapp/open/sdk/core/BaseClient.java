/*
 * Builds a signed JSON POST to the open API and hands back the response as a JSON string.
 * Subclasses call execute with a base URL, a request object, an access token and a timeout. The
 * request is wrapped in an envelope holding the app id, a timestamp, the token, the request as
 * data, and a signature made from that envelope with the secret key. One HTTP client, built in the
 * constructor, sends every call. A 200 reply is returned as is; any other status becomes a
 * serialized Response, so callers parse every result the same way.
 */
package com.dorletec.cloud.miniapp.open.sdk.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dorletec.cloud.miniapp.open.sdk.model.BaseRequest;
import com.dorletec.cloud.miniapp.open.sdk.utils.AuthUtils;
import com.dorletec.cloud.miniapp.open.sdk.utils.DateUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.NoSuchAlgorithmException;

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

    /**
     * Built once per instance and shared by every execute call; because execute is synchronized,
     * calls on one instance go through it one at a time.
     */
    private final CloseableHttpClient httpClient;

    protected BaseClient(String appId, String secretKey) {
        this.appId = appId;
        this.secretKey = secretKey;
        httpClient = HttpClientBuilder.create()
                .setDefaultCredentialsProvider(new BasicCredentialsProvider())
                .build();
    }

    /**
     * The timeout is in milliseconds and is used for the connect, connection-pool lease and socket
     * read limits alike.
     */
    protected synchronized String execute(String url, BaseRequest request, String accessToken, int timeout) throws NoSuchAlgorithmException, IOException {
        // The base URL and path are joined with no separator, so the base must not end in a slash,
        // since paths such as "/open/isv/domain/jump/file" already begin with one.
        HttpPost post = new HttpPost(url + request.getUri());
        post.setHeader("Content-Type", "application/json");
        RequestConfig requestConfig = RequestConfig.custom()
                .setConnectTimeout(timeout)
                .setConnectionRequestTimeout(timeout)
                .setSocketTimeout(timeout)
                .setRedirectsEnabled(true)
                .build();
        post.setConfig(requestConfig);
        BaseOpenRequest<BaseRequest> requestData = new BaseOpenRequest<>();
        requestData.setTimestamp(DateUtils.getDateTime());
        requestData.setAppId(appId);
        // Data is attached only if the request class, or its direct superclass, declares a field.
        // ConfigFileUrlRequest declares none and its superclass Object has none, so its envelope
        // goes out without data.
        Field[] declaredFields = request.getClass().getDeclaredFields();
        if (declaredFields.length > 0) {
            requestData.setData(request);
        } else {
            if (request.getClass().getSuperclass() != null) {
                if (request.getClass().getSuperclass().getDeclaredFields().length > 0) {
                    requestData.setData(request);
                }
            }
        }
        // The token is set before signing so that the signature is taken over an envelope that
        // already holds it; token calls pass null here.
        requestData.setAccessToken(accessToken);
        // Signing must stay after every other envelope field is set, because the signer is given
        // the completed envelope.
        requestData.setSign(AuthUtils.sign(requestData, secretKey));
        // This mapper has default settings and is separate from the mapper that SdkClient uses to
        // read responses.
        ObjectMapper objectMapper = new ObjectMapper();
        // 请求入参
        post.setEntity(new StringEntity(objectMapper.writeValueAsString(requestData), ContentType.create("application/json", "utf-8")));
        // data 可含 refreshToken 等凭证，只输出接口路径
        System.out.println("请求入参:" + request.getUri());
        // Try-with-resources closes the response when the block ends, so the body has to be read
        // inside it.
        try (CloseableHttpResponse response = httpClient.execute(post)) {
            //请求结果
            if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String responseBody = EntityUtils.toString(response.getEntity());
                // 成功结果可能含 token，只输出状态
                System.out.println("请求结果:" + response.getStatusLine());
                return responseBody;
            } else {
                // Any status other than 200 is rewritten as a Response: a 502 becomes code 502
                // with the server's reason phrase as msg.
                Response<String> responseData = new Response<>();
                if (response == null) {
                    // Code 0 stands for "no response object", which cannot clash with a real HTTP
                    // status.
                    responseData.setCode(0);
                    responseData.setMsg("没有返回");
                } else {
                    responseData.setCode(response.getStatusLine().getStatusCode());
                    responseData.setMsg(response.getStatusLine().getReasonPhrase());
                }
                return objectMapper.writeValueAsString(responseData);
            }
        }
    }
}
