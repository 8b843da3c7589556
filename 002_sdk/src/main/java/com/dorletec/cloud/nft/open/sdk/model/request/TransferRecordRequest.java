/*
 * Paged search of transfer records filtered by contract, sender, recipient, token and block-time
 * range, for the path that getUri returns.
 */
package com.dorletec.cloud.nft.open.sdk.model.request;

import com.dorletec.cloud.nft.open.sdk.model.BaseRequest;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class TransferRecordRequest implements BaseRequest {

    private String contractAddress;

    private String fromAddress;

    private String toAddress;

    private String tokenId;

    /**
     * The bounds are nullable Integers, so an unset bound stays null rather than 0.
     */
    private Integer blockTimeStart;

    private Integer blockTimeEnd;

    /**
     * These are boxed, so setting null here drops the defaults of 10 and 1.
     */
    private Integer pageSize = 10;

    private Integer currPage = 1;

    @Override
    public String getUri() {
        return "/open/nft/blockchain/asset/transferRecord";
    }

}
