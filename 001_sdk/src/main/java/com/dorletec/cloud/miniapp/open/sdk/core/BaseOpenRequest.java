package com.dorletec.cloud.miniapp.open.sdk.core;

import lombok.Data;

/**
 * 开放接口请求信封: 签名覆盖除 sign 以外的全部非空字段
 */
@Data
public class BaseOpenRequest<T> {

    /**
     * 请求时间
     */
    private String timestamp;

    /**
     * 应用ID
     */
    private String appId;

    /**
     * 业务参数
     */
    private T data;

    /**
     * 接口凭证
     */
    private String accessToken;

    /**
     * 签名
     */
    private String sign;
}
