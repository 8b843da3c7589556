/*
 * Serializable holder for a version id and raw image bytes, with chained Lombok setters.
 */
package com.dorletec.cloud.miniapp.open.sdk.model.response;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 提交代码后的版本信息
 */
@Data
@Accessors(chain = true)
public class VersionCommitResponse implements Serializable {

    private Integer versionId;

    private byte[] image;

}
