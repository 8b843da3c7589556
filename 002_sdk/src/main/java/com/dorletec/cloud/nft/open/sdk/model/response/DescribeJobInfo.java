package com.dorletec.cloud.nft.open.sdk.model.response;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * DescribeJobInfo
 * 异步任务状态
 */
@Data
@Accessors(chain = true)
public class DescribeJobInfo {
    /**
     * 异步任务ID
     */
    private String jobId;
    /**
     * 任务状态 SUCCESS / FAILED
     */
    private String state;
    /**
     * 失败原因
     */
    private String msg;
    /**
     * 集合地址
     */
    private String contractAddress;
    /**
     * 资产 tokenId
     */
    private String tokenId;
    /**
     * 产生的交易哈希
     */
    private List<String> txHashes;
}
