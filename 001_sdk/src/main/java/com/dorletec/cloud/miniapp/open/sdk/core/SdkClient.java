/*
 * Public client for the mini-app open API. Each endpoint method sends its request through the
 * inherited execute, using the client's current url and timeout, and then parses the returned JSON
 * into a Response whose data type suits that endpoint. Because execute turns non-200 replies into
 * Response JSON, the same parse step handles both successes and HTTP failures. The token endpoints
 * send no access token; every other method needs one from the caller. The setters return this so
 * they can be chained, and they take effect on the calls made after them.
 */
package com.dorletec.cloud.miniapp.open.sdk.core;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.dorletec.cloud.miniapp.open.sdk.model.Constant;
import com.dorletec.cloud.miniapp.open.sdk.model.request.BatchProductRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.Code2OpenIdRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.ConfigBizDomainRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.ConfigFileUrlRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.ConfigServerDomainRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.IsvQrcodeRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.RefreshTokenRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.TemplateRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.TokenCreateRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.VersionAuditRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.VersionCommitRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.VersionReleaseRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.VersionSearchRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.response.CreateProductResult;
import com.dorletec.cloud.miniapp.open.sdk.model.response.CreateToken;
import com.dorletec.cloud.miniapp.open.sdk.model.response.IsvQrcodeResponse;
import com.dorletec.cloud.miniapp.open.sdk.model.response.OpenId;
import com.dorletec.cloud.miniapp.open.sdk.model.response.PageList;
import com.dorletec.cloud.miniapp.open.sdk.model.response.TemplateResponse;
import com.dorletec.cloud.miniapp.open.sdk.model.response.VersionCommitResponse;
import com.dorletec.cloud.miniapp.open.sdk.model.response.VersionInfoResponse;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class SdkClient extends BaseClient {

    /**
     * Points at the live endpoint by default; setUrl can switch it, for example to
     * Constant.OPEN_API_URL_SIT.
     */
    private String url = Constant.OPEN_API_URL_LIVE;
    /**
     * 3000 ms, i.e. three seconds, applied to the connect, pool-lease and read limits of each
     * call.
     */
    private int timeout = 3000;
    /**
     * Used only to read responses; request bodies are written by BaseClient's own mapper, so the
     * settings here do not change outgoing JSON.
     */
    private ObjectMapper objectMapper = new ObjectMapper();

    public SdkClient(String appKey, String secretKey) {
        super(appKey, secretKey);
        // Leaves out null fields only when this mapper writes JSON; parsing is not affected.
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        // Fields the server adds that the response classes lack are skipped instead of failing the
        // parse.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }


    /**
     * 创建token
     *
     * @param request
     * @return
     * @throws IOException
     */
    public Response<CreateToken> createToken(TokenCreateRequest request) throws IOException, NoSuchAlgorithmException {
        // A null token means the envelope carries no access token, since no token exists yet at
        // this step.
        String responseJson = execute(url, request, null, timeout);
        return objectMapper.readValue(responseJson,
                TypeFactory.defaultInstance().constructParametricType(Response.class, CreateToken.class));
    }

    /**
     * 刷新token
     *
     * @param request
     * @return
     * @throws IOException
     */
    public Response<CreateToken> refreshToken(RefreshTokenRequest request) throws IOException, NoSuchAlgorithmException {
        // Sent with a null token like createToken, and parsed into the same CreateToken data type.
        String responseJson = execute(url, request, null, timeout);
        return objectMapper.readValue(responseJson,
                TypeFactory.defaultInstance().constructParametricType(Response.class, CreateToken.class));
    }

    /**
     * code临时凭证换openid
     *
     * @param request
     * @return
     * @throws IOException
     */
    public Response<OpenId> code2OpenId(Code2OpenIdRequest request, String accessToken) throws IOException, NoSuchAlgorithmException {
        // The caller supplies the access token, which BaseClient includes in the signed envelope.
        String responseJson = execute(url, request, accessToken, timeout);
        return objectMapper.readValue(responseJson,
                TypeFactory.defaultInstance().constructParametricType(Response.class, OpenId.class));
    }

    /**
     * 模板查询
     *
     * @param request 请求参数
     * @return
     * @throws IOException
     */
    public Response<PageList<TemplateResponse>> templateSearch(TemplateRequest request, String accessToken) throws IOException, NoSuchAlgorithmException {
        String responseJson = execute(url, request, accessToken, timeout);
        // Because of type erasure, the nested type Response<PageList<TemplateResponse>> has to be
        // assembled by hand so that the items parse as TemplateResponse and not as maps.
        return objectMapper.readValue(responseJson,
                TypeFactory.defaultInstance().constructParametricType(Response.class,
                        TypeFactory.defaultInstance().constructParametricType(PageList.class, TemplateResponse.class)));
    }

    /**
     * 上传小程序
     *
     * @param request 上传参数
     * @return
     * @throws IOException
     */
    public Response<VersionCommitResponse> versionCommit(VersionCommitRequest request, String accessToken) throws IOException, NoSuchAlgorithmException {
        // Data is parsed as VersionCommitResponse, and a non-200 fallback has no data field.
        String responseJson = execute(url, request, accessToken, timeout);
        return objectMapper.readValue(responseJson,
                TypeFactory.defaultInstance().constructParametricType(Response.class, VersionCommitResponse.class));
    }

    /**
     * 版本提审
     *
     * @param request 版本号,版本描述
     * @return
     * @throws IOException
     */
    public Response versionAudit(VersionAuditRequest request, String accessToken) throws IOException, NoSuchAlgorithmException {
        String responseJson = execute(url, request, accessToken, timeout);
        // The raw Response type leaves data untyped, so Jackson fills it with plain maps, lists,
        // strings or numbers.
        return objectMapper.readValue(responseJson, Response.class);
    }

    /**
     * 版本发布
     *
     * @param request 上传参数
     * @return
     * @throws IOException
     */
    public Response versionRelease(VersionReleaseRequest request, String accessToken) throws IOException, NoSuchAlgorithmException {
        String responseJson = execute(url, request, accessToken, timeout);
        // Parsed untyped in the same way as versionAudit; the caller reads only code and msg, or
        // casts data.
        return objectMapper.readValue(responseJson, Response.class);
    }

    /**
     * 版本列表查询
     *
     * @param request 查询参数
     * @return
     * @throws IOException
     */
    public Response<List<VersionInfoResponse>> versionSearch(VersionSearchRequest request, String accessToken) throws IOException, NoSuchAlgorithmException {
        String responseJson = execute(url, request, accessToken, timeout);
        // Data is a bare list, so the type is built as Response<List<VersionInfoResponse>>.
        return objectMapper.readValue(responseJson,
                TypeFactory.defaultInstance().constructParametricType(Response.class,
                        TypeFactory.defaultInstance().constructParametricType(List.class, VersionInfoResponse.class)));
    }

    /**
     * 创建二维码
     *
     * @param request 上传参数
     * @return
     * @throws IOException
     */
    public Response<IsvQrcodeResponse> getQrcode(IsvQrcodeRequest request, String accessToken) throws IOException, NoSuchAlgorithmException {
        String responseJson = execute(url, request, accessToken, timeout);
        // Data is parsed as IsvQrcodeResponse.
        return objectMapper.readValue(responseJson,
                TypeFactory.defaultInstance().constructParametricType(Response.class, IsvQrcodeResponse.class));
    }

    /**
     * 配置服务域名
     *
     * @param request
     * @return
     * @throws IOException
     */
    public Response saveServerDomainConfig(ConfigServerDomainRequest request, String accessToken) throws IOException, NoSuchAlgorithmException {
        String responseJson = execute(url, request, accessToken, timeout);
        // The domain lists in the request go into data because ConfigServerDomainRequest declares
        // fields.
        return objectMapper.readValue(responseJson, Response.class);
    }

    /**
     * 配置业务域名
     *
     * @param request
     * @return
     * @throws IOException
     */
    public Response saveBizDomainConfig(ConfigBizDomainRequest request, String accessToken) throws IOException, NoSuchAlgorithmException {
        String responseJson = execute(url, request, accessToken, timeout);
        // Parsed untyped; the request's webViewDomain list makes up the data.
        return objectMapper.readValue(responseJson, Response.class);
    }

    /**
     * 校验文件地址
     *
     * @param request
     * @return
     * @throws IOException
     */
    public Response<String> getConfigFileUrl(ConfigFileUrlRequest request, String accessToken) throws IOException, NoSuchAlgorithmException {
        String responseJson = execute(url, request, accessToken, timeout);
        // Data is typed as String, which matches the Response<String> shape that BaseClient writes
        // for non-200 replies.
        return objectMapper.readValue(responseJson,
                TypeFactory.defaultInstance().constructParametricType(Response.class, String.class));
    }


    /**
     * 批量上传商品
     *
     * @param request 上传参数
     * @return
     * @throws IOException
     */
    public Response<List<CreateProductResult>> batchSaveProduct(BatchProductRequest request, String accessToken) throws IOException, NoSuchAlgorithmException {
        String responseJson = execute(url, request, accessToken, timeout);
        // Data is parsed as Response<List<CreateProductResult>>.
        return objectMapper.readValue(responseJson,
                TypeFactory.defaultInstance().constructParametricType(Response.class, TypeFactory.defaultInstance().constructParametricType(List.class, CreateProductResult.class)));
    }

    public SdkClient setUrl(String url) {
        // The value is joined directly to each request path, so give a base URL with no trailing
        // slash.
        this.url = url;
        return this;
    }

    public SdkClient setTimeout(int timeout) {
        // Milliseconds; the new value applies from the next call on.
        this.timeout = timeout;
        return this;
    }

    public SdkClient setObjectMapper(ObjectMapper objectMapper) {
        // The constructor's settings are replaced, so a plain new ObjectMapper would fail on
        // unknown response fields.
        this.objectMapper = objectMapper;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public int getTimeout() {
        return timeout;
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

}
