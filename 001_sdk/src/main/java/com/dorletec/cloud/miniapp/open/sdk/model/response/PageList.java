package com.dorletec.cloud.miniapp.open.sdk.model.response;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.List;

/**
 * 分页结果
 */
@Data
@Accessors(chain = true)
public class PageList<T> implements Serializable {

    /**
     * 当前页数据
     */
    private List<T> list;

    /**
     * 总条数
     */
    private Integer total;

    /**
     * 分页大小
     */
    private Integer pageSize;

    /**
     * 当前页码
     */
    private Integer currPage;
}
