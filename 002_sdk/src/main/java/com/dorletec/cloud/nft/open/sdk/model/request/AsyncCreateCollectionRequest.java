/*
 * Holds a proposal, name, image address and description for creating a collection through the
 * asynchronous deploy path.
 */
package com.dorletec.cloud.nft.open.sdk.model.request;

import com.dorletec.cloud.nft.open.sdk.model.BaseRequest;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * AsyncCreateCollectionRequest
 * 异步创建集合
 * /open/nft/blockchain/collection/asyncDeploy
 */
@Data
@Accessors(chain = true)
public class AsyncCreateCollectionRequest implements BaseRequest {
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

    /**
     * Only this path separates it from the synchronous create request, whose four fields are
     * identical, so choosing the wrong class silently selects the other endpoint.
     */
    @Override
    public String getUri() {
        return "/open/nft/blockchain/collection/asyncDeploy";
    }
}
