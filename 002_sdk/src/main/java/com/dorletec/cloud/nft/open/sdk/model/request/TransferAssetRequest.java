/*
 * Batch asset-transfer request holding a timestamp and a list of transfer entries, for the path
 * that getUri returns.
 */
package com.dorletec.cloud.nft.open.sdk.model.request;

import com.dorletec.cloud.nft.open.sdk.model.BaseRequest;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

@Data
@Accessors(chain = true)
public class TransferAssetRequest implements BaseRequest {

    private Long timestamp;

    /**
     * This has no default, so it stays null until set.
     */
    private List<TransferInfoRequest> transfers;

    @Override
    public String getUri() {
        return "/open/nft/blockchain/asset/transfer";
    }

}
