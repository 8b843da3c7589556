/*
 * Paged query for blockchain collections of one contract type, addressed to the endpoint path that
 * getUri returns.
 */
package com.dorletec.cloud.nft.open.sdk.model.request;

import com.dorletec.cloud.nft.open.sdk.model.BaseRequest;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class QueryCollectionListRequest implements BaseRequest {

    private String contractType;

    /**
     * Unset paging falls back to page 1 with 10 items.
     */
    private int pageSize = 10;

    private int currPage = 1;

    @Override
    public String getUri() {
        return "/open/nft/blockchain/collection/list";
    }

}
