/*
 * Issues more units of an existing tokenId to toAddress and answers directly, with no job to
 * describe; in the test 10 minted plus 5 leaves alice holding 15.
 */
package com.dorletec.cloud.nft.open.sdk.model.request;

import com.dorletec.cloud.nft.open.sdk.model.BaseRequest;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * ExtraMintAssetRequest
 * 扩展发行资产
 * /open/nft/blockchain/asset/extraMint
 */
@Data
@Accessors(chain = true)
public class ExtraMintAssetRequest implements BaseRequest {
    /**
     * 集合地址
     */
    private String contractAddress;
    /**
     * 资产 tokenId
     */
    private String tokenId;
    /**
     * 接收地址
     */
    private String toAddress;
    /**
     * 增发数量
     */
    private Integer amount;

    @Override
    public String getUri() {
        return "/open/nft/blockchain/asset/extraMint";
    }
}
