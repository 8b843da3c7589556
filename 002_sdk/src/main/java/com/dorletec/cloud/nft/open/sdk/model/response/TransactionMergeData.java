package com.dorletec.cloud.nft.open.sdk.model.response;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * TransactionMergeData
 * 交易详情
 */
@Data
@Accessors(chain = true)
public class TransactionMergeData {
    /**
     * 交易哈希
     */
    private String txHash;
    /**
     * 交易类型 deploy / updateCollection / mint / extraMint / updateAsset / transfer / burn
     */
    private String txType;
    /**
     * 集合地址
     */
    private String contractAddress;
    /**
     * 资产 tokenId
     */
    private String tokenId;
    /**
     * 转出地址
     */
    private String fromAddress;
    /**
     * 转入地址 销毁时为空
     */
    private String toAddress;
    /**
     * 数量
     */
    private Integer amount;
    /**
     * 区块时间 秒
     */
    private Integer blockTime;
}
