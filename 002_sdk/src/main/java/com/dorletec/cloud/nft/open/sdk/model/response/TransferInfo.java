package com.dorletec.cloud.nft.open.sdk.model.response;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * TransferInfo
 * 流转记录
 */
@Data
@Accessors(chain = true)
public class TransferInfo {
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
     * 交易哈希
     */
    private String txHash;
    /**
     * 区块时间 秒
     */
    private Integer blockTime;
}
