package com.dorletec.cloud.nft.open.sdk.core;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.dorletec.cloud.miniapp.open.sdk.core.Response;
import com.dorletec.cloud.nft.open.sdk.model.Constant;
import com.dorletec.cloud.nft.open.sdk.model.request.AssetDetailRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.AssetListRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.AsyncBurnAssetRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.AsyncCreateCollectionRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.AsyncExtraMintAssetRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.AsyncMintAssetRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.AsyncTransferAssetRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.BurnAssetRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.CreateCollectionRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.DescribeJobRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.ExtraMintAssetRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.MintAssetRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.OwnershipByAccountRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.OwnershipTokenIdRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.QueryCollectionDetailRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.QueryCollectionListRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.QueryCollectionTransferRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.RefreshTokenRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.TokenCreateRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.TransactionRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.TransferAssetRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.TransferRecordRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.UpdateAssetRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.UpdateCollectionRequest;
import com.dorletec.cloud.nft.open.sdk.model.response.AssetInfo;
import com.dorletec.cloud.nft.open.sdk.model.response.CollectionInfo;
import com.dorletec.cloud.nft.open.sdk.model.response.CreateInfo;
import com.dorletec.cloud.miniapp.open.sdk.model.response.CreateToken;
import com.dorletec.cloud.nft.open.sdk.model.response.DescribeJobInfo;
import com.dorletec.cloud.nft.open.sdk.model.response.NftJobInfo;
import com.dorletec.cloud.nft.open.sdk.model.response.OwnershipInfo;
import com.dorletec.cloud.miniapp.open.sdk.model.response.PageList;
import com.dorletec.cloud.nft.open.sdk.model.response.SignTxRes;
import com.dorletec.cloud.nft.open.sdk.model.response.TransactionMergeData;
import com.dorletec.cloud.nft.open.sdk.model.response.TransferInfo;

import java.io.IOException;
import java.util.List;

/**
 * One method per endpoint. Each method posts through execute and reads the returned string into
 * Response<T> with the configured mapper.
 */
public class SdkClient extends BaseClient {

    /**
     * request.getUri() is appended to this value with no separator added. Any slash between them
     * must come from one of the two strings.
     */
    private String url = Constant.OPEN_API_URL_LIVE;

    /**
     * The value is in milliseconds. It is applied separately to the connection lease, the connect
     * and the socket reads, so one call can take longer than 3 s in total.
     */
    private int timeout = 3000;

    /**
     * This mapper only reads responses. Request bodies are written by BaseClient's own mapper, so
     * settings made here never change what is sent.
     */
    private ObjectMapper objectMapper = new ObjectMapper();

    /**
     * appKey becomes the appId sent both as a header and inside every signed body.
     */
    public SdkClient(String appKey, String secretKey) {
        super(appKey, secretKey);
        // This affects only what this mapper writes, and SdkClient never serializes with it.
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        // Unknown response fields are ignored, so extra fields returned by the server do not break
        // parsing.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * 生成 token
     * @param request 请求入参
     * @return Response<CreateToken>
     * @throws IOException IOException
     */
    public Response<CreateToken> createToken(TokenCreateRequest request) throws IOException {
        // No access token is sent, because this call is what produces one.
        String result = execute(url, request, null, timeout);
        // On a non-200 status, execute's fallback carries only code and msg, so data is null. Code
        // 0 means no response object was received.
        return objectMapper.readValue(result, TypeFactory.defaultInstance()
                .constructParametricType(Response.class, CreateToken.class));
    }

    /**
     * 刷新 token
     * @param request 请求入参
     * @return Response<CreateToken>
     * @throws IOException IOException
     */
    public Response<CreateToken> refreshToken(RefreshTokenRequest request) throws IOException {
        // This also sends no access token. The call is authenticated by the appId and the
        // signature alone.
        String result = execute(url, request, null, timeout);
        return objectMapper.readValue(result, TypeFactory.defaultInstance()
                .constructParametricType(Response.class, CreateToken.class));
    }

    /**
     * 部署集合
     * @param request 请求入参
     * @param token 凭证 token
     * @return Response<CreateInfo>
     * @throws IOException IOException
     */
    public Response<CreateInfo> deployCollection(CreateCollectionRequest request, String token) throws IOException {
        String result = execute(url, request, token, timeout);
        return objectMapper.readValue(result, TypeFactory.defaultInstance()
                .constructParametricType(Response.class, CreateInfo.class));
    }

    /**
     * 异步部署集合
     * @param request 异步请求入参
     * @param token 凭证 token
     * @return Response<NftJobInfo>
     * @throws IOException IOException
     */
    public Response<NftJobInfo> asyncDeployCollection(AsyncCreateCollectionRequest request, String token) throws IOException {
        // The async variants return a job handle (NftJobInfo) instead of the final result. The
        // job's state is read later through describeJob.
        String result = execute(url, request, token, timeout);
        return objectMapper.readValue(result, TypeFactory.defaultInstance()
                .constructParametricType(Response.class, NftJobInfo.class));
    }

    /**
     * 更新集合
     * @param request 请求入参
     * @param token 凭证 token
     * @return Response<Boolean>
     * @throws IOException IOException
     */
    public Response<Boolean> updateCollection(UpdateCollectionRequest request, String token) throws IOException {
        // data is read as a Boolean. It is null when the error fallback from execute is returned.
        String result = execute(url, request, token, timeout);
        return objectMapper.readValue(result, TypeFactory.defaultInstance()
                .constructParametricType(Response.class, Boolean.class));
    }

    /**
     * 查询集合列表
     * @param request 请求入参
     * @param token 凭证 token
     * @return Response<PageList<CollectionInfo>>
     * @throws IOException IOException
     */
    public Response<PageList<CollectionInfo>> collectionList(QueryCollectionListRequest request, String token) throws IOException {
        String result = execute(url, request, token, timeout);
        // The nested parametric type makes list elements come back as CollectionInfo. With a raw
        // PageList they would come back as generic maps.
        return objectMapper.readValue(result, TypeFactory.defaultInstance()
                .constructParametricType(Response.class, TypeFactory.defaultInstance()
                        .constructParametricType(PageList.class, CollectionInfo.class)));
    }

    /**
     * 查询集合详情
     * @param request 请求入参
     * @param token 凭证 token
     * @return Response<CollectionInfo>
     * @throws IOException IOException
     */
    public Response<CollectionInfo> collectionDetail(QueryCollectionDetailRequest request, String token) throws IOException {
        String result = execute(url, request, token, timeout);
        return objectMapper.readValue(result, TypeFactory.defaultInstance()
                .constructParametricType(Response.class, CollectionInfo.class));
    }

    /**
     * 查询集合流通情况
     * @param request 请求入参
     * @param token 凭证 token
     * @return Response<PageList<TransferInfo>>
     * @throws IOException IOException
     */
    public Response<PageList<TransferInfo>> collectionTransfer(QueryCollectionTransferRequest request, String token) throws IOException {
        String result = execute(url, request, token, timeout);
        return objectMapper.readValue(result, TypeFactory.defaultInstance()
                .constructParametricType(Response.class, TypeFactory.defaultInstance()
                        .constructParametricType(PageList.class, TransferInfo.class)));
    }

    /**
     * 创建资产
     * @param request 请求入参
     * @param token 凭证 token
     * @return Response<CreateInfo>
     * @throws IOException IOException
     */
    public Response<CreateInfo> mintAsset(MintAssetRequest request, String token) throws IOException {
        String result = execute(url, request, token, timeout);
        return objectMapper.readValue(result, TypeFactory.defaultInstance()
                .constructParametricType(Response.class, CreateInfo.class));
    }

    /**
     * 异步创建资产
     * @param request 异步请求入参
     * @param token 凭证 token
     * @return Response<NftJobInfo>
     * @throws IOException IOException
     */
    public Response<NftJobInfo> asyncMintAsset(AsyncMintAssetRequest request, String token) throws IOException {
        String result = execute(url, request, token, timeout);
        return objectMapper.readValue(result, TypeFactory.defaultInstance()
                .constructParametricType(Response.class, NftJobInfo.class));
    }

    /**
     * 扩展发行资产
     * @param request 请求入参
     * @param token 凭证 token
     * @return Response<CreateInfo>
     * @throws IOException IOException
     */
    public Response<CreateInfo> extraMint(ExtraMintAssetRequest request, String token) throws IOException {
        String result = execute(url, request, token, timeout);
        return objectMapper.readValue(result, TypeFactory.defaultInstance()
                .constructParametricType(Response.class, CreateInfo.class));
    }

    /**
     * 异步扩展发行资产
     * @param request 异步请求入参
     * @param token 凭证 token
     * @return Response<NftJobInfo>
     * @throws IOException IOException
     */
    public Response<NftJobInfo> asyncExtraMintAsset(AsyncExtraMintAssetRequest request, String token) throws IOException {
        String result = execute(url, request, token, timeout);
        return objectMapper.readValue(result, TypeFactory.defaultInstance()
                .constructParametricType(Response.class, NftJobInfo.class));
    }

    /**
     * 更新资产
     * @param request 请求入参
     * @param token 凭证 token
     * @return Response<CreateInfo>
     * @throws IOException IOException
     */
    public Response<CreateInfo> updateAsset(UpdateAssetRequest request, String token) throws IOException {
        String result = execute(url, request, token, timeout);
        return objectMapper.readValue(result, TypeFactory.defaultInstance()
                .constructParametricType(Response.class, CreateInfo.class));
    }

    /**
     * 查询资产列表
     * @param request 请求入参
     * @param token 凭证 token
     * @return Response<PageList<AssetInfo>>
     * @throws IOException IOException
     */
    public Response<PageList<AssetInfo>> assetList(AssetListRequest request, String token) throws IOException {
        String result = execute(url, request, token, timeout);
        return objectMapper.readValue(result, TypeFactory.defaultInstance()
                .constructParametricType(Response.class,
                        TypeFactory.defaultInstance().constructParametricType(PageList.class, AssetInfo.class)));
    }

    /**
     * 查询资产详情
     * @param request 请求入参
     * @param token 凭证 token
     * @return Response<AssetInfo>
     * @throws IOException IOException
     */
    public Response<AssetInfo> assetDetail(AssetDetailRequest request, String token) throws IOException {
        String result = execute(url, request, token, timeout);
        return objectMapper.readValue(result, TypeFactory.defaultInstance()
                .constructParametricType(Response.class, AssetInfo.class));
    }

    /**
     * 发起交易接口
     * @param request 请求入参
     * @param token 凭证 token
     * @return Response<List<SignTxRes>>
     * @throws IOException IOException
     */
    public Response<List<SignTxRes>> assetTransfer(TransferAssetRequest request, String token) throws IOException {
        // data is expected to be a JSON array here, read element by element into SignTxRes.
        String result = execute(url, request, token, timeout);
        return objectMapper.readValue(result, TypeFactory.defaultInstance()
                .constructParametricType(Response.class,
                        TypeFactory.defaultInstance().constructParametricType(List.class, SignTxRes.class)));
    }

    /**
     * 发起异步交易接口
     * @param request 异步请求入参
     * @param token 凭证 token
     * @return Response<NftJobInfo>
     * @throws IOException IOException
     */
    public Response<NftJobInfo> asyncTransferAsset(AsyncTransferAssetRequest request, String token) throws IOException {
        String result = execute(url, request, token, timeout);
        return objectMapper.readValue(result, TypeFactory.defaultInstance()
                .constructParametricType(Response.class, NftJobInfo.class));
    }

    /**
     * 交易记录列表
     * @param request 请求入参
     * @param token 凭证 token
     * @return Response<PageList<TransferInfo>>
     * @throws IOException IOException
     */
    public Response<PageList<TransferInfo>> transferRecord(TransferRecordRequest request, String token) throws IOException {
        String result = execute(url, request, token, timeout);
        return objectMapper.readValue(result, TypeFactory.defaultInstance()
                .constructParametricType(Response.class, TypeFactory.defaultInstance()
                        .constructParametricType(PageList.class, TransferInfo.class)));
    }

    /**
     * 燃烧
     * @param request 请求入参
     * @param token 凭证 token
     * @return Response<List<SignTxRes>>
     * @throws IOException IOException
     */
    public Response<List<SignTxRes>> burnAsset(BurnAssetRequest request, String token) throws IOException {
        String result = execute(url, request, token, timeout);
        // This is the same list shape as assetTransfer.
        return objectMapper.readValue(result, TypeFactory.defaultInstance()
                .constructParametricType(Response.class, TypeFactory.defaultInstance()
                        .constructParametricType(List.class, SignTxRes.class)));
    }

    /**
     * 异步燃烧
     * @param request 异步请求入参
     * @param token 凭证 token
     * @return Response<NftJobInfo>
     * @throws IOException IOException
     */
    public Response<NftJobInfo> asyncBurn(AsyncBurnAssetRequest request, String token) throws IOException {
        String result = execute(url, request, token, timeout);
        return objectMapper.readValue(result, TypeFactory.defaultInstance()
                .constructParametricType(Response.class, NftJobInfo.class));
    }

    /**
     * 查询 tokenId 持有者
     * @param request 请求入参
     * @param token 凭证 token
     * @return Response<PageList<OwnershipInfo>>
     * @throws IOException IOException
     */
    public Response<PageList<OwnershipInfo>> ownershipTokenId(OwnershipTokenIdRequest request, String token)
            throws IOException {
        // ownershipTokenId and ownershipByAccount share the PageList<OwnershipInfo> result type.
        // They differ only in the request sent.
        String result = execute(url, request, token, timeout);
        return objectMapper.readValue(result, TypeFactory.defaultInstance()
                .constructParametricType(Response.class, TypeFactory.defaultInstance()
                        .constructParametricType(PageList.class, OwnershipInfo.class)));
    }

    /**
     * 查询资产持有
     * @param request 请求入参
     * @param token 凭证 token
     * @return Response<PageList<OwnershipInfo>>
     * @throws IOException IOException
     */
    public Response<PageList<OwnershipInfo>> ownershipByAccount(OwnershipByAccountRequest request, String token)
            throws IOException {
        String result = execute(url, request, token, timeout);
        return objectMapper.readValue(result, TypeFactory.defaultInstance()
                .constructParametricType(Response.class, TypeFactory.defaultInstance()
                        .constructParametricType(PageList.class, OwnershipInfo.class)));
    }

    /**
     * 查询交易接口
     * @param request 请求入参
     * @param token 凭证 token
     * @return Response<TransactionMergeData>
     * @throws IOException IOException
     */
    public Response<TransactionMergeData> transaction(TransactionRequest request, String token) throws IOException {
        String result = execute(url, request, token, timeout);
        return objectMapper.readValue(result, TypeFactory.defaultInstance()
                .constructParametricType(Response.class, TransactionMergeData.class));
    }

    /**
     * 查询异步任务状态
     * @param request 请求入参
     * @param token 凭证 token
     * @return Response<DescribeJobInfo>
     * @throws IOException IOException
     */
    public Response<DescribeJobInfo> describeJob(DescribeJobRequest request, String token) throws IOException {
        String result = execute(url, request, token, timeout);
        // Use this call to read the state of jobs started by the async methods.
        return objectMapper.readValue(result, TypeFactory.defaultInstance()
                .constructParametricType(Response.class, DescribeJobInfo.class));
    }

    /**
     * The value is read on each call, so a change applies to later requests made with this
     * instance. The setter returns this for chaining.
     */
    public SdkClient setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * The value is in milliseconds and passed unchanged to the HTTP request config. In Apache
     * HttpClient, 0 means no limit and a negative value means the system default.
     */
    public SdkClient setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * A replacement mapper does not inherit the constructor's settings. A default ObjectMapper
     * fails on unknown response properties. A null mapper makes the next call throw when the
     * response is read.
     */
    public SdkClient setObjectMapper(ObjectMapper objectMapper) {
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
