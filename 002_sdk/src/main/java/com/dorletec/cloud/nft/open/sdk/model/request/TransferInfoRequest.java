package com.dorletec.cloud.nft.open.sdk.model.request;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * TransferInfoRequest
 * 转移信息
 */
@Data
@Accessors(chain = true)
public class TransferInfoRequest {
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
     * 转入地址
     */
    private String toAddress;
    /**
     * 转移数量
     */
    private Integer amount;
}
