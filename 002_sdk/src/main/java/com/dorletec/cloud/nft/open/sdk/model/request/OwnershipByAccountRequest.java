/*
 * Lists what account holds in one collection; pageSize and currPage start at 10 and 1, so a caller
 * that sets neither gets the first ten holdings.
 */
package com.dorletec.cloud.nft.open.sdk.model.request;

import com.dorletec.cloud.nft.open.sdk.model.BaseRequest;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * OwnershipByAccountRequest
 * 查询账户持有的资产列表
 * /open/nft/blockchain/ownership/account
 */
@Data
@Accessors(chain = true)
public class OwnershipByAccountRequest implements BaseRequest {
    /**
     * 集合地址
     */
    private String contractAddress;
    /**
     * 账户地址
     */
    private String account;
    /**
     * 分页大小 默认10
     */
    private Integer pageSize = 10;
    /**
     * 当前页码 默认1
     */
    private Integer currPage = 1;

    @Override
    public String getUri() {
        return "/open/nft/blockchain/ownership/account";
    }
}
