/*
 * Request listing the web-view domains embedded in the mini app, posted to the jump-domain modify
 * path; Lombok's setters chain.
 */
package com.dorletec.cloud.miniapp.open.sdk.model.request;

import com.dorletec.cloud.miniapp.open.sdk.model.BaseRequest;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ConfigBizDomainRequest implements BaseRequest {

     //小程序内嵌web域名
     private List<String> webViewDomain;

    @Override
    public String getUri() {
        return "/open/isv/domain/jump/modify";
    }
}
