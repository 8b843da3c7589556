/*
 * Asks for a PNG QR code whose content is the page path, query string included (the test decodes
 * "pages/index?id=7" back); width may be left unset.
 */
package com.dorletec.cloud.miniapp.open.sdk.model.request;

import com.dorletec.cloud.miniapp.open.sdk.model.BaseRequest;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 创建二维码
 */
@Data
@Accessors(chain = true)
public class IsvQrcodeRequest implements BaseRequest {

    /**
     * 页面路径, 可带参数
     */
    private String path;

    /**
     * 二维码宽度(像素)
     */
    private Integer width;

    @Override
    public String getUri() {
        return "/open/isv/qrcode/create";
    }
}
