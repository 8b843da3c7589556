/*
 * Paged query for the assets of one collection address. Unset paging stays at page 1 with 10
 * entries per page, and because these are primitive ints they can never be null.
 */
package com.dorletec.cloud.nft.open.sdk.model.request;

import com.dorletec.cloud.nft.open.sdk.model.BaseRequest;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * AssetListRequest
 * 查询资产列表
 * /open/nft/blockchain/asset/list
 */
@Data
@Accessors(chain = true)
public class AssetListRequest implements BaseRequest {
    /**
     * 集合地址
     */
    private String contractAddress;
    /**
     * 分页大小 默认10
     */
    private int pageSize = 10;
    /**
     * 当前页码 默认1
     */
    private int currPage = 1;

    @Override
    public String getUri() {
        return "/open/nft/blockchain/asset/list";
    }
}
