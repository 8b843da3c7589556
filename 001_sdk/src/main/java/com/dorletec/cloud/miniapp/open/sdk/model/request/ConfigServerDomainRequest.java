/*
 * Request holding the allowed domain lists for request, upload, download, websocket, UDP and TCP
 * calls, posted to the server-domain modify path. Lombok generates the accessors, and each setter
 * returns this so calls can be chained.
 */
package com.dorletec.cloud.miniapp.open.sdk.model.request;

import com.dorletec.cloud.miniapp.open.sdk.model.BaseRequest;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ConfigServerDomainRequest implements BaseRequest {

    //request合法域名
     private List<String> requestDomain;

    //uploadFile合法域名
     private List<String> uploadDomain;

    //downloadFile合法域名
     private List<String> downloadDomain;

    // websocket 合法域名
     private List<String> wsRequestDomain;

    // udp合法域名
     private List<String> udpDomain;

    // tcp合法域名
     private List<String> tcpDomain;

    @Override
    public String getUri() {
        return "/open/isv/domain/server/modify";
    }
}
