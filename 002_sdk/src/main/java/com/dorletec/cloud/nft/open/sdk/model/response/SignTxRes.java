package com.dorletec.cloud.nft.open.sdk.model.response;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * SignTxRes
 * 交易结果
 */
@Data
@Accessors(chain = true)
public class SignTxRes {
    /**
     * 集合地址
     */
    private String contractAddress;
    /**
     * 资产 tokenId
     */
    private String tokenId;
    /**
     * 交易哈希
     */
    private String txHash;
}
