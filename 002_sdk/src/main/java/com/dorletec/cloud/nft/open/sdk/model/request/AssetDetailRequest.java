/*
 * Request body for looking up one asset by collection address and token id; Lombok's chained
 * setters return this so it can be filled in one expression.
 */
package com.dorletec.cloud.nft.open.sdk.model.request;

import com.dorletec.cloud.nft.open.sdk.model.BaseRequest;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * AssetDetailRequest
 * 资产详情查询
 * /open/nft/blockchain/asset/detail
 */
@Data
@Accessors(chain = true)
public class AssetDetailRequest implements BaseRequest {

  /**
   * 集合地址
   */
  private String contractAddress;
  /**
   * 资产 tokenId
   */
  private String tokenId;

  @Override
  public String getUri() {
    return "/open/nft/blockchain/asset/detail";
  }
}
