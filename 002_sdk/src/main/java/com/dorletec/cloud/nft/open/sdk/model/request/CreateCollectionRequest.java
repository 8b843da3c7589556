/*
 * Collection creation request carrying a proposal, name, image address and description, built with
 * chained Lombok setters.
 */
package com.dorletec.cloud.nft.open.sdk.model.request;

import com.dorletec.cloud.nft.open.sdk.model.BaseRequest;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * CreateCollectionRequest
 * 创建集合
 * /open/nft/blockchain/collection/deploy
 */
@Data
@Accessors(chain = true)
public class CreateCollectionRequest implements BaseRequest {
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
   * Synchronous deploy path; sending the same four fields to the asyncDeploy path gives the
   * asynchronous variant.
   */
  @Override
  public String getUri() {
    return "/open/nft/blockchain/collection/deploy";
  }
}
