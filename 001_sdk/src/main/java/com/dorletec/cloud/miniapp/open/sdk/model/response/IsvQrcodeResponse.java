package com.dorletec.cloud.miniapp.open.sdk.model.response;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 二维码
 */
@Data
@Accessors(chain = true)
public class IsvQrcodeResponse implements Serializable {

    /**
     * 二维码图片(PNG)
     */
    private byte[] image;
}
