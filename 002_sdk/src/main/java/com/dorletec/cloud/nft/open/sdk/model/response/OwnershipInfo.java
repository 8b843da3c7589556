package com.dorletec.cloud.nft.open.sdk.model.response;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * OwnershipInfo
 * 持有信息
 */
@Data
@Accessors(chain = true)
public class OwnershipInfo {
    /**
     * 集合地址
     */
    private String contractAddress;
    /**
     * 资产 tokenId
     */
    private String tokenId;
    /**
     * 持有地址
     */
    private String account;
    /**
     * 持有数量
     */
    private Integer amount;
}
