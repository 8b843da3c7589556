/*
 * One committed version as listed by version search, its status moving from 1 to 2 on audit and
 * from 2 to 3 on release.
 */
package com.dorletec.cloud.miniapp.open.sdk.model.response;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 版本信息
 */
@Data
@Accessors(chain = true)
public class VersionInfoResponse implements Serializable {

    private Integer versionId;

    private Integer templateId;

    private String version;

    private String versionDesc;

    /**
     * 状态: 1 已上传, 2 已提审, 3 已发布
     */
    private Integer status;
}
