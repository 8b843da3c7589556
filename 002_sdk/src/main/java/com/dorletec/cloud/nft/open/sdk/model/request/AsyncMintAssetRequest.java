/*
 * Mints a new token in a collection without waiting: the answer is a jobId, and describeJob later
 * gives its state and the new tokenId, "2" after token "1" in the test. An unknown contractAddress
 * ends as a FAILED job with msg.
 */
package com.dorletec.cloud.nft.open.sdk.model.request;

import com.dorletec.cloud.nft.open.sdk.model.BaseRequest;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * AsyncMintAssetRequest
 * 异步创建资产
 * /open/nft/blockchain/asset/asyncMint
 */
@Data
@Accessors(chain = true)
public class AsyncMintAssetRequest implements BaseRequest {
    /**
     * 集合地址
     */
    private String contractAddress;
    /**
     * 接收地址
     */
    private String toAddress;
    /**
     * 发行数量
     */
    private Integer amount;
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
        return "/open/nft/blockchain/asset/asyncMint";
    }
}
