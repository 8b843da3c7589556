package com.dorletec.cloud.nft.open.sdk.model.request;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * BurnInfoRequest
 * 销毁信息
 */
@Data
@Accessors(chain = true)
public class BurnInfoRequest {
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
    private String fromAddress;
    /**
     * 销毁数量
     */
    private Integer amount;
}
