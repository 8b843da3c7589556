/*
 * Answer for one product of a batch save, echoing its index and outId for matching.
 */
package com.dorletec.cloud.miniapp.open.sdk.model.response;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 商品上传结果
 */
@Data
@Accessors(chain = true)
public class CreateProductResult implements Serializable {

    /**
     * 对应 Product.index
     */
    private Integer index;

    /**
     * 对应 Product.outId
     */
    private String outId;

    /**
     * 平台商品ID, 失败时为空
     */
    private String productId;

    /**
     * False on failure, when productId is null and msg says why.
     */
    private Boolean success;

    /**
     * 失败原因
     */
    private String msg;
}
