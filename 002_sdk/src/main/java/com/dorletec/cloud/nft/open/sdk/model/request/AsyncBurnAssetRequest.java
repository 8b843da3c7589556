/*
 * Sends a list of burn entries to the asynchronous burn path; chained setters let the list be
 * supplied inline when the request is built.
 */
package com.dorletec.cloud.nft.open.sdk.model.request;

import com.dorletec.cloud.nft.open.sdk.model.BaseRequest;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * AsyncBurnAssetRequest
 * 异步批量销毁资产
 * /open/nft/blockchain/asset/asyncBurn
 */
@Data
@Accessors(chain = true)
public class AsyncBurnAssetRequest implements BaseRequest {
    /**
     * 销毁信息
     */
    private List<BurnInfoRequest> burns;

    /**
     * The body has the same shape as the synchronous burn request, so this path alone decides
     * which endpoint handles it.
     */
    @Override
    public String getUri() {
        return "/open/nft/blockchain/asset/asyncBurn";
    }
}
