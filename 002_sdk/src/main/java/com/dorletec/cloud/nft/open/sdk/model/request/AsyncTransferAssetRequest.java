/*
 * Sends a batch of transfer entries together with a timestamp to the asynchronous transfer path.
 */
package com.dorletec.cloud.nft.open.sdk.model.request;

import com.dorletec.cloud.nft.open.sdk.model.BaseRequest;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * AsyncTransferAssetRequest
 * 异步批量转移资产
 * /open/nft/blockchain/asset/asyncTransfer
 */
@Data
@Accessors(chain = true)
public class AsyncTransferAssetRequest implements BaseRequest {
    /**
     * 时间戳
     */
    private Long timestamp;
    /**
     * 转移信息
     */
    private List<TransferInfoRequest> transfers;

    /**
     * timestamp is a boxed Long, so it stays null unless set; this class does not fix its unit.
     */
    @Override
    public String getUri() {
        return "/open/nft/blockchain/asset/asyncTransfer";
    }
}
