/*
 * Changes name, image or description of a deployed collection, and the answer is a Boolean. Values
 * not sent, such as the proposal set at deploy, keep what they had.
 */
package com.dorletec.cloud.nft.open.sdk.model.request;

import com.dorletec.cloud.nft.open.sdk.model.BaseRequest;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * UpdateCollectionRequest
 * 更新集合
 * /open/nft/blockchain/collection/update
 */
@Data
@Accessors(chain = true)
public class UpdateCollectionRequest implements BaseRequest {
    /**
     * 集合地址
     */
    private String contractAddress;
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

    @Override
    public String getUri() {
        return "/open/nft/blockchain/collection/update";
    }
}
