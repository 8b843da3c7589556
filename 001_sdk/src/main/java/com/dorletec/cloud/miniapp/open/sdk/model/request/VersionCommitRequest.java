/*
 * Request that carries a template id, a version string and its description for a commit. getUri
 * returns a fixed path, and the setters chain.
 */
package com.dorletec.cloud.miniapp.open.sdk.model.request;

import com.dorletec.cloud.miniapp.open.sdk.model.BaseRequest;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class VersionCommitRequest implements BaseRequest{
    private Integer templateId;
    private String version;
    private String versionDesc;
    @Override
    public String getUri() {
        return "/open/isv/version/commit";
    }
}
