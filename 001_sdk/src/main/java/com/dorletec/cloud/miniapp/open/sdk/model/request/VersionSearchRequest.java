/*
 * Request that names one version by id for a search; its setters chain.
 */
package com.dorletec.cloud.miniapp.open.sdk.model.request;

import com.dorletec.cloud.miniapp.open.sdk.model.BaseRequest;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class VersionSearchRequest implements BaseRequest{
    private Integer versionId;

    @Override
    public String getUri() {
        // Constant path returned to satisfy BaseRequest.
        return "/open/isv/version/search";
    }
}
