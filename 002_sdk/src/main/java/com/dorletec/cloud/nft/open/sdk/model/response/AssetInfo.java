package com.dorletec.cloud.nft.open.sdk.model.response;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * AssetInfo
 * 资产信息
 */
@Data
@Accessors(chain = true)
public class AssetInfo {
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
    /**
     * 发行总量
     */
    private Integer amount;
}
