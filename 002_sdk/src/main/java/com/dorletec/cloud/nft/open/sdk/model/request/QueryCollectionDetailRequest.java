/*
 * Fetches the details of one collection, given its contract address.
 */
package com.dorletec.cloud.nft.open.sdk.model.request;

import com.dorletec.cloud.nft.open.sdk.model.BaseRequest;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * QueryCollectionDetailRequest
 * 查询集合详情
 * /open/nft/blockchain/collection/detail
 */
@Data
@Accessors(chain = true)
public class QueryCollectionDetailRequest implements BaseRequest {
  /**
   * 集合地址
   */
  private String contractAddress;

  @Override
  public String getUri() {
    return "/open/nft/blockchain/collection/detail";
  }
}
