/*
 * Request with no fields for the jump-domain file path, so BaseClient sends it without data.
 */
package com.dorletec.cloud.miniapp.open.sdk.model.request;

import com.dorletec.cloud.miniapp.open.sdk.model.BaseRequest;

import lombok.Data;

@Data
public class ConfigFileUrlRequest implements BaseRequest {
    @Override
    public String getUri() {
        return "/open/isv/domain/jump/file";
    }
}
