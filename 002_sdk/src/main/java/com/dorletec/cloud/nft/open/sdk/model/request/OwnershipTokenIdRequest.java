/*
 * Paged query for ownership records of one token id within a collection, defaulting to page 1 with
 * 10 entries.
 */
package com.dorletec.cloud.nft.open.sdk.model.request;

import com.dorletec.cloud.nft.open.sdk.model.BaseRequest;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * OwnershipTokenIdRequest
 * 查询拥有指定 id 的资产列表
 * /open/nft/blockchain/ownership/tokenId
 */
@Data
@Accessors(chain = true)
public class OwnershipTokenIdRequest implements BaseRequest {
    /**
     * 集合地址
     */
    private String contractAddress;
    /**
     * 资产 tokenId
     */
    private String tokenId;
    /**
     * 分页大小 默认10
     */
    private Integer pageSize = 10;
    /**
     * 当前页码 默认1
     */
    private Integer currPage = 1;

    /**
     * The paging fields are boxed Integers, so setPageSize(null) replaces the default of 10 with
     * null instead of failing.
     */
    @Override
    public String getUri() {
        return "/open/nft/blockchain/ownership/tokenId";
    }
}
