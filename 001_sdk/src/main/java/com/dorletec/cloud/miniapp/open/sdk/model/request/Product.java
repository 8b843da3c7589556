/*
 * Holds one service-provider product as a serializable data object. Lombok generates its getters,
 * setters, equals, hashCode and toString, and each setter returns this so calls can chain. It does
 * not implement BaseRequest, so it has no endpoint path of its own.
 */
package com.dorletec.cloud.miniapp.open.sdk.model.request;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 *
 *	<p>
 *		服务商产品
 *	</p>
 *
 *
 */
@Data
@Accessors(chain = true)
public class Product implements Serializable {
    /**
     * The version number is fixed, so Java serialization accepts stored instances as compatible
     * until it is changed.
     */
    private static final long serialVersionUID = 1L;
    private Integer index;
    private String outId;
    private String mchId;
    private String shopId;
    private String plfCategory;
    private String productCategory;
    private String productName;
    private Integer productType;
    private String coverImageUrl;
    private String price;
    private String promotionPrice;
    private Integer inventoryQuantity;
    private String productSpec;
    private String productDesc;
    private String productDetail;
    private String promotionSlogan;
    private Integer status;
}
