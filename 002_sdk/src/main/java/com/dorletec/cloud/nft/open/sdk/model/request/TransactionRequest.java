/*
 * Looks up one transaction by hash, such as one from a transfer's SignTxRes, returning its type,
 * addresses, amount and block time.
 */
package com.dorletec.cloud.nft.open.sdk.model.request;

import com.dorletec.cloud.nft.open.sdk.model.BaseRequest;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * TransactionRequest
 * 查询交易
 * /open/nft/blockchain/transaction
 */
@Data
@Accessors(chain = true)
public class TransactionRequest implements BaseRequest {
    /**
     * 交易哈希
     */
    private String txHash;

    @Override
    public String getUri() {
        return "/open/nft/blockchain/transaction";
    }
}
