package com.dorletec.cloud.nft.open.sdk.model;

/**
 * 常量类
 */
public class Constant {

    /**
     * 测试环境地址
     */
    public static final String OPEN_API_URL_SIT = "https://sit-api.nftplatform.example";

    /**
     * 正式环境地址
     */
    public static final String OPEN_API_URL_LIVE = "https://api.nftplatform.example";
}
