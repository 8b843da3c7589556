/*
 * Looks up one asynchronous task by its job id, which is set through a chained setter.
 */
package com.dorletec.cloud.nft.open.sdk.model.request;

import com.dorletec.cloud.nft.open.sdk.model.BaseRequest;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * DescribeJobRequest
 * 查询异步任务
 * /open/nft/blockchain/describeJob
 */
@Data
@Accessors(chain = true)
public class DescribeJobRequest implements BaseRequest {
    /**
     * 异步任务ID
     */
    private String jobId;

    @Override
    public String getUri() {
        return "/open/nft/blockchain/describeJob";
    }
}
