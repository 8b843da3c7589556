package com.dorletec.cloud.miniapp.open.sdk.core;

import lombok.Data;

/**
 * 开放接口返回结果: code 为 200 时成功
 */
@Data
public class Response<T> {

    /**
     * 返回码
     */
    private int code;

    /**
     * 返回信息
     */
    private String msg;

    /**
     * 返回数据
     */
    private T data;
}
