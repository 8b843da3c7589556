package com.dorletec.cloud.nft.open.sdk.model.response;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * CollectionInfo
 * 集合信息
 */
@Data
@Accessors(chain = true)
public class CollectionInfo {
    /**
     * 集合地址
     */
    private String contractAddress;
    /**
     * 合约类型
     */
    private String contractType;
    /**
     * 合约提案
     */
    private String proposal;
    /**
     * 集合名称
     */
    private String collectionName;
    /**
     * 集合图标地址
     */
    private String collectionImage;
    /**
     * 集合描述
     */
    private String description;
}
