/*
 * Paged query for transfers in the collection at one contract address, addressed to the path that
 * getUri returns.
 */
package com.dorletec.cloud.nft.open.sdk.model.request;

import com.dorletec.cloud.nft.open.sdk.model.BaseRequest;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class QueryCollectionTransferRequest implements BaseRequest {

    private String contractAddress;

    /**
     * These are primitive ints, so they can never be null and default to page 1 of 10.
     */
    private int pageSize = 10;

    private int currPage = 1;

    @Override
    public String getUri() {
        return "/open/nft/blockchain/collection/transfer";
    }

}
