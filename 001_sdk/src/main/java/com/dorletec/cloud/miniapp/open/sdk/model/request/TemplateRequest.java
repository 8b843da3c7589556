/*
 * Pages and filters the template list: pageSize 2 with currPage 2 over three templates returns
 * only the third, and untouched defaults give page 1 of 10.
 */
package com.dorletec.cloud.miniapp.open.sdk.model.request;

import com.dorletec.cloud.miniapp.open.sdk.model.BaseRequest;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 模板查询
 */
@Data
@Accessors(chain = true)
public class TemplateRequest implements BaseRequest {

    /**
     * 模板名称, 模糊匹配, 为空查全部
     */
    private String templateName;

    /**
     * 分页大小 默认10
     */
    private Integer pageSize = 10;

    /**
     * 当前页码 默认1
     */
    private Integer currPage = 1;

    @Override
    public String getUri() {
        return "/open/isv/template/search";
    }
}
