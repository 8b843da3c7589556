/*
 * Drives the NFT SDK client through dependent calls. A client-credential token is taken first, and
 * its access token goes to every later call. A collection deploy follows, and the contract address
 * it returns ties the mint and the asset listing to that new collection. The token answer uses the
 * mini-app SDK's Response and CreateToken types.
 */
package com.dorletec.cloud.examples;

import com.dorletec.cloud.miniapp.open.sdk.core.Response;
import com.dorletec.cloud.miniapp.open.sdk.model.response.CreateToken;
import com.dorletec.cloud.nft.open.sdk.core.SdkClient;
import com.dorletec.cloud.nft.open.sdk.model.request.AssetListRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.CreateCollectionRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.MintAssetRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.TokenCreateRequest;
import com.dorletec.cloud.nft.open.sdk.model.response.CreateInfo;

/**
 * NFT SDK 示例: 取 token, 部署集合, 创建资产, 查询集合内的资产
 * 参数: 平台地址 appId secretKey
 */
public class NftExample {

    public static void main(String[] args) throws Exception {
        // Fewer than three arguments fail here with ArrayIndexOutOfBoundsException, before any
        // request is sent.
        SdkClient client = new SdkClient(args[1], args[2]).setUrl(args[0]);
        Response<CreateToken> token = client.createToken(new TokenCreateRequest().setGrantType("client_credential"));
        System.out.println(token);
        String accessToken = token.getData().getAccessToken();

        Response<CreateInfo> collection = client.deployCollection(new CreateCollectionRequest()
                .setCollectionName("示例集合").setDescription("示例"), accessToken);
        System.out.println(collection);
        String contractAddress = collection.getData().getContractAddress();

        // Mints 10 units of one new asset to the fixed account "0xholder".
        System.out.println(client.mintAsset(new MintAssetRequest().setContractAddress(contractAddress)
                .setToAddress("0xholder").setAmount(10).setAssetName("示例资产"), accessToken));

        // Filters the asset list by the contract deployed above.
        System.out.println(client.assetList(new AssetListRequest().setContractAddress(contractAddress), accessToken));
    }
}
