package com.dorletec.cloud.miniapp.open.sdk.model;

/**
 * 常量
 */
public class Constant {

    /**
     * 测试
     */
    public static final String OPEN_API_URL_SIT = "https://sit-open-mini-api.vendor.example";

    /**
     * 正式
     */
    public static final String OPEN_API_URL_LIVE = "https://open-mini-api.vendor.example";

}
