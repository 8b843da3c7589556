package com.dorletec.cloud.miniapp.open.sdk.model.response;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 模板信息
 */
@Data
@Accessors(chain = true)
public class TemplateResponse implements Serializable {

    /**
     * 模板ID, 即上传版本时的 templateId
     */
    private Integer templateId;

    /**
     * 模板名称
     */
    private String templateName;

    /**
     * 模板描述
     */
    private String templateDesc;
}
