/*
 * Request body for saving several products in one call; the answer comes back per product, matched
 * by Product.index and outId.
 */
package com.dorletec.cloud.miniapp.open.sdk.model.request;

import com.dorletec.cloud.miniapp.open.sdk.model.BaseRequest;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 批量上传商品
 */
@Data
@Accessors(chain = true)
public class BatchProductRequest implements BaseRequest {

    /**
     * 商品列表
     */
    private List<Product> products;

    @Override
    public String getUri() {
        return "/open/isv/product/batchSave";
    }
}
