/*
 * Batch burn request that posts a list of burn entries to the synchronous burn path.
 */
package com.dorletec.cloud.nft.open.sdk.model.request;

import com.dorletec.cloud.nft.open.sdk.model.BaseRequest;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * BurnAssetRequest
 * 批量销毁资产
 * /open/nft/blockchain/asset/burn
 */
@Data
@Accessors(chain = true)
public class BurnAssetRequest implements BaseRequest {
    /**
     * 销毁信息
     */
    private List<BurnInfoRequest> burns;

    /**
     * The body matches the asynchronous burn request; only this path differs.
     */
    @Override
    public String getUri() {
        return "/open/nft/blockchain/asset/burn";
    }
}
