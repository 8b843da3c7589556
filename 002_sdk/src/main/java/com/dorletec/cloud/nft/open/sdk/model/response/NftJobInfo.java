package com.dorletec.cloud.nft.open.sdk.model.response;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * NftJobInfo
 * 异步任务
 */
@Data
@Accessors(chain = true)
public class NftJobInfo {
    /**
     * 异步任务ID
     */
    private String jobId;
}
