/*
 * Runs the mini-app SDK calls as one chain in which each step feeds the next: the access token
 * from the first call is passed to every later call, the first template found supplies the
 * templateId for the commit, and the commit's versionId drives the final search. Each Response is
 * printed as it arrives.
 */
package com.dorletec.cloud.examples;

import com.dorletec.cloud.miniapp.open.sdk.core.Response;
import com.dorletec.cloud.miniapp.open.sdk.core.SdkClient;
import com.dorletec.cloud.miniapp.open.sdk.model.request.TemplateRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.TokenCreateRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.VersionCommitRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.VersionSearchRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.response.CreateToken;
import com.dorletec.cloud.miniapp.open.sdk.model.response.PageList;
import com.dorletec.cloud.miniapp.open.sdk.model.response.TemplateResponse;
import com.dorletec.cloud.miniapp.open.sdk.model.response.VersionCommitResponse;

/**
 * 小程序 SDK 示例: 取 token, 查询模板, 用第一个模板上传版本, 再查询该版本
 * 参数: 平台地址 appId secretKey
 */
public class MiniAppExample {

    public static void main(String[] args) throws Exception {
        // Fewer than three arguments fail here with ArrayIndexOutOfBoundsException, before any
        // request is sent.
        SdkClient client = new SdkClient(args[1], args[2]).setUrl(args[0]);
        Response<CreateToken> token = client.createToken(new TokenCreateRequest().setGrantType("client_credential"));
        System.out.println(token);
        String accessToken = token.getData().getAccessToken();

        Response<PageList<TemplateResponse>> templates = client.templateSearch(new TemplateRequest(), accessToken);
        System.out.println(templates);

        // An empty template list makes get(0) throw IndexOutOfBoundsException, so the commit needs
        // at least one template on the platform.
        Response<VersionCommitResponse> commit = client.versionCommit(new VersionCommitRequest()
                .setTemplateId(templates.getData().getList().get(0).getTemplateId())
                .setVersion("1.0.0").setVersionDesc("首个版本"), accessToken);
        System.out.println(commit);

        // Searches by the versionId that the commit returned, so only the version committed above
        // is asked for.
        System.out.println(client.versionSearch(new VersionSearchRequest().setVersionId(commit.getData().getVersionId()), accessToken));
    }
}
