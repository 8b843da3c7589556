/*
 * Changes the name, image or description of an existing tokenId, and the answer carries a txHash.
 * There is no amount field, so supply and holders are not part of this call.
 */
package com.dorletec.cloud.nft.open.sdk.model.request;

import com.dorletec.cloud.nft.open.sdk.model.BaseRequest;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * UpdateAssetRequest
 * 更新资产
 * /open/nft/blockchain/asset/update
 */
@Data
@Accessors(chain = true)
public class UpdateAssetRequest implements BaseRequest {
    /**
     * 集合地址
     */
    private String contractAddress;
    /**
     * 资产 tokenId
     */
    private String tokenId;
    /**
     * 资产名称
     */
    private String assetName;
    /**
     * 资产图片地址
     */
    private String assetImage;
    /**
     * 资产描述
     */
    private String description;

    @Override
    public String getUri() {
        return "/open/nft/blockchain/asset/update";
    }
}
