/*
 * Drives the NFT SdkClient end to end against an OpenApiStub, one test per call, with sync and
 * async forms checked side by side; its Response, CreateToken and PageList are the miniapp SDK's
 * types. start() brings up one stub and client with app "app" and secret "secret" and fetches the
 * shared token. Helpers build the usual fixture: deploy() makes a fresh collection, mintToAlice()
 * puts 10 of token "1" in it for alice, and job() turns an async start into its DescribeJobInfo.
 * ok() asserts code 200, with msg as failure text, before returning data.
 */
package com.dorletec.cloud.nft.open.sdk.core;

import com.dorletec.cloud.miniapp.open.sdk.core.Response;
import com.dorletec.cloud.miniapp.open.sdk.model.response.CreateToken;
import com.dorletec.cloud.miniapp.open.sdk.model.response.PageList;
import com.dorletec.cloud.nft.open.sdk.model.request.AssetDetailRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.AssetListRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.AsyncBurnAssetRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.AsyncCreateCollectionRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.AsyncExtraMintAssetRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.AsyncMintAssetRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.AsyncTransferAssetRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.BurnAssetRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.BurnInfoRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.CreateCollectionRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.DescribeJobRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.ExtraMintAssetRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.MintAssetRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.OwnershipByAccountRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.OwnershipTokenIdRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.QueryCollectionDetailRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.QueryCollectionListRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.QueryCollectionTransferRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.RefreshTokenRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.TokenCreateRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.TransactionRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.TransferAssetRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.TransferInfoRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.TransferRecordRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.UpdateAssetRequest;
import com.dorletec.cloud.nft.open.sdk.model.request.UpdateCollectionRequest;
import com.dorletec.cloud.nft.open.sdk.model.response.CollectionInfo;
import com.dorletec.cloud.nft.open.sdk.model.response.DescribeJobInfo;
import com.dorletec.cloud.nft.open.sdk.model.response.NftJobInfo;
import com.dorletec.cloud.nft.open.sdk.model.response.OwnershipInfo;
import com.dorletec.cloud.nft.open.sdk.model.response.SignTxRes;
import com.dorletec.cloud.nft.open.sdk.model.response.TransactionMergeData;
import com.dorletec.cloud.nft.open.sdk.model.response.TransferInfo;
import com.dorletec.cloud.stub.OpenApiStub;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Each job of the NFT SDK against the stand-in platform, then the rules its BaseClient rests on.
 */
class SdkClientTest {

    /**
     * Shared by all tests; tests that touch balances deploy their own collection, so amounts do
     * not mix between tests.
     */
    private static OpenApiStub stub;
    private static SdkClient client;
    private static String token;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 is passed; the port in use is read back for the client URL.
        stub = OpenApiStub.start(0, "app", "secret");
        client = new SdkClient("app", "secret").setUrl("http://127.0.0.1:" + stub.getPort());
        // Token creation needs no token, so it runs first and its accessToken serves the other
        // tests.
        token = client.createToken(new TokenCreateRequest().setGrantType("client_credential")).getData().getAccessToken();
    }

    @AfterAll
    static void stop() {
        stub.stop();
    }

    /**
     * Asserts code 200 before returning data, so a refused call fails here with the platform's msg
     * instead of further down.
     */
    private static <T> T ok(Response<T> response) {
        assertEquals(200, response.getCode(), response.getMsg());
        return response.getData();
    }

    private static String deploy() throws Exception {
        // Only name and proposal are set; contractType comes out as ERC1155, which
        // collectionListByTypeAndPagedAndDetail checks.
        return ok(client.deployCollection(new CreateCollectionRequest().setCollectionName("藏品").setProposal("p"), token)).getContractAddress();
    }

    /** A new collection whose token 1 has 10 held by "alice". */
    private static String mintToAlice() throws Exception {
        String contractAddress = deploy();
        // In a fresh collection this first mint becomes tokenId "1", the id transfer() and the
        // tests use.
        ok(client.mintAsset(new MintAssetRequest().setContractAddress(contractAddress).setToAddress("alice").setAmount(10).setAssetName("票"), token));
        return contractAddress;
    }

    private static DescribeJobInfo job(Response<NftJobInfo> started) throws Exception {
        // The start response must be 200 before its jobId is used; the job's state is read once,
        // with no polling, so the tests expect it to be settled by then.
        return ok(client.describeJob(new DescribeJobRequest().setJobId(ok(started).getJobId()), token));
    }

    private static TransferInfoRequest transfer(String contractAddress, String from, String to, int amount) {
        // Always token "1", the one mintToAlice creates.
        return new TransferInfoRequest().setContractAddress(contractAddress).setTokenId("1").setFromAddress(from).setToAddress(to).setAmount(amount);
    }

    private static int balance(String contractAddress, String account) throws Exception {
        List<OwnershipInfo> held = ok(client.ownershipByAccount(new OwnershipByAccountRequest()
                .setContractAddress(contractAddress).setAccount(account), token)).getList();
        // An empty list counts as 0; otherwise only the first entry is read, which holds where the
        // account owns only token "1".
        return held.isEmpty() ? 0 : held.get(0).getAmount();
    }

    @Test
    void createAndRefreshToken() throws Exception {
        CreateToken created = ok(client.createToken(new TokenCreateRequest().setGrantType("client_credential")));
        CreateToken refreshed = ok(client.refreshToken(new RefreshTokenRequest().setRefreshToken(created.getRefreshToken())));
        // The refreshed access token must be accepted on an ordinary call.
        assertEquals(200, client.collectionList(new QueryCollectionListRequest(), refreshed.getAccessToken()).getCode());
    }

    @Test
    void deployCollectionSyncAndAsync() throws Exception {
        assertEquals("藏品", ok(client.collectionDetail(new QueryCollectionDetailRequest().setContractAddress(deploy()), token)).getCollectionName());
        // The async deploy reports SUCCESS and the new contract address through the job, which the
        // detail lookup then confirms.
        DescribeJobInfo job = job(client.asyncDeployCollection(new AsyncCreateCollectionRequest().setCollectionName("异步"), token));
        assertEquals("SUCCESS", job.getState());
        assertEquals("异步", ok(client.collectionDetail(new QueryCollectionDetailRequest().setContractAddress(job.getContractAddress()), token)).getCollectionName());
    }

    @Test
    void updateCollection() throws Exception {
        String contractAddress = deploy();
        // Only the name is sent; updateCollection answers a Boolean true.
        assertTrue(ok(client.updateCollection(new UpdateCollectionRequest().setContractAddress(contractAddress).setCollectionName("新名"), token)));
        CollectionInfo info = ok(client.collectionDetail(new QueryCollectionDetailRequest().setContractAddress(contractAddress), token));
        assertEquals("新名", info.getCollectionName());
        // The proposal set at deploy survives, so unset fields do not overwrite stored ones.
        assertEquals("p", info.getProposal());
    }

    @Test
    void collectionListByTypeAndPagedAndDetail() throws Exception {
        String contractAddress = deploy();
        deploy();
        PageList<CollectionInfo> page = ok(client.collectionList(new QueryCollectionListRequest().setContractType("ERC1155").setPageSize(1), token));
        // At least 2, not exactly, since other tests on the shared stub may have deployed more
        // ERC1155 collections.
        assertTrue(page.getTotal() >= 2);
        // pageSize 1 caps the list at one entry even though the total is larger.
        assertEquals(1, page.getList().size());
        // No collection in these tests is deployed as ERC721, so that filter finds none.
        assertEquals(0, ok(client.collectionList(new QueryCollectionListRequest().setContractType("ERC721"), token)).getTotal());
        CollectionInfo detail = ok(client.collectionDetail(new QueryCollectionDetailRequest().setContractAddress(contractAddress), token));
        assertEquals(contractAddress, detail.getContractAddress());
        assertEquals("ERC1155", detail.getContractType());
    }

    @Test
    void collectionTransferListsItsMoves() throws Exception {
        String contractAddress = mintToAlice();
        ok(client.assetTransfer(new TransferAssetRequest().setTransfers(Collections.singletonList(transfer(contractAddress, "alice", "bob", 3))), token));
        List<TransferInfo> moves = ok(client.collectionTransfer(new QueryCollectionTransferRequest().setContractAddress(contractAddress), token)).getList();
        // The mint of 10 is not listed; only the transfer of 3 to bob shows up.
        assertEquals(1, moves.size());
        assertEquals("bob", moves.get(0).getToAddress());
        assertEquals(3, moves.get(0).getAmount());
    }

    @Test
    void mintAssetSyncAndAsync() throws Exception {
        String contractAddress = mintToAlice();
        DescribeJobInfo job = job(client.asyncMintAsset(new AsyncMintAssetRequest().setContractAddress(contractAddress).setToAddress("bob").setAmount(2), token));
        // Token "1" already exists, so the async mint gets "2", and the two amounts stay separate:
        // 10 and 2.
        assertEquals("2", job.getTokenId());
        assertEquals(10, ok(client.assetDetail(new AssetDetailRequest().setContractAddress(contractAddress).setTokenId("1"), token)).getAmount());
        assertEquals(2, ok(client.assetDetail(new AssetDetailRequest().setContractAddress(contractAddress).setTokenId("2"), token)).getAmount());
    }

    @Test
    void extraMintSyncAndAsync() throws Exception {
        String contractAddress = mintToAlice();
        // Supply of token 1: 10 minted + 5 to alice here + 4 to bob below = 19; alice then holds
        // 10 + 5 = 15 and bob 4.
        ok(client.extraMint(new ExtraMintAssetRequest().setContractAddress(contractAddress).setTokenId("1").setToAddress("alice").setAmount(5), token));
        assertEquals("SUCCESS", job(client.asyncExtraMintAsset(new AsyncExtraMintAssetRequest()
                .setContractAddress(contractAddress).setTokenId("1").setToAddress("bob").setAmount(4), token)).getState());
        assertEquals(19, ok(client.assetDetail(new AssetDetailRequest().setContractAddress(contractAddress).setTokenId("1"), token)).getAmount());
        assertEquals(15, balance(contractAddress, "alice"));
        assertEquals(4, balance(contractAddress, "bob"));
    }

    @Test
    void updateAsset() throws Exception {
        String contractAddress = mintToAlice();
        // The update answers with a txHash, and the new name is what assetDetail returns.
        assertNotNull(ok(client.updateAsset(new UpdateAssetRequest().setContractAddress(contractAddress).setTokenId("1").setAssetName("新票"), token)).getTxHash());
        assertEquals("新票", ok(client.assetDetail(new AssetDetailRequest().setContractAddress(contractAddress).setTokenId("1"), token)).getAssetName());
    }

    @Test
    void assetListAndDetail() throws Exception {
        String contractAddress = mintToAlice();
        // A second mint adds token "2" for bob, so assetList lists tokens "1" and "2" in that
        // order.
        ok(client.mintAsset(new MintAssetRequest().setContractAddress(contractAddress).setToAddress("bob").setAmount(1), token));
        assertEquals(Arrays.asList("1", "2"), ok(client.assetList(new AssetListRequest().setContractAddress(contractAddress), token))
                .getList().stream().map(a -> a.getTokenId()).collect(Collectors.toList()));
        assertEquals("票", ok(client.assetDetail(new AssetDetailRequest().setContractAddress(contractAddress).setTokenId("1"), token)).getAssetName());
    }

    @Test
    void assetTransferSyncAndAsync() throws Exception {
        String contractAddress = mintToAlice();
        // One transfer in, one SignTxRes with a txHash out.
        List<SignTxRes> sent = ok(client.assetTransfer(new TransferAssetRequest().setTransfers(Collections.singletonList(transfer(contractAddress, "alice", "bob", 3))), token));
        assertEquals(1, sent.size());
        assertNotNull(sent.get(0).getTxHash());
        // The async job reports one tx hash per transfer; balances end at alice 10 - 3 = 7, bob 3
        // - 1 = 2, carol 1.
        assertEquals(1, job(client.asyncTransferAsset(new AsyncTransferAssetRequest()
                .setTransfers(Collections.singletonList(transfer(contractAddress, "bob", "carol", 1))), token)).getTxHashes().size());
        assertEquals(7, balance(contractAddress, "alice"));
        assertEquals(2, balance(contractAddress, "bob"));
        assertEquals(1, balance(contractAddress, "carol"));
    }

    @Test
    void transferRecordFiltersAndPages() throws Exception {
        String contractAddress = mintToAlice();
        // Three moves in all: alice to bob and alice to carol in one request, then bob to carol.
        ok(client.assetTransfer(new TransferAssetRequest().setTransfers(Arrays.asList(transfer(contractAddress, "alice", "bob", 1),
                transfer(contractAddress, "alice", "carol", 1))), token));
        ok(client.assetTransfer(new TransferAssetRequest().setTransfers(Collections.singletonList(transfer(contractAddress, "bob", "carol", 1))), token));
        // Two records are from alice; with one per page, page 2 is the second, the move to carol.
        PageList<TransferInfo> fromAlice = ok(client.transferRecord(new TransferRecordRequest()
                .setContractAddress(contractAddress).setFromAddress("alice").setPageSize(1).setCurrPage(2), token));
        assertEquals(2, fromAlice.getTotal());
        assertEquals("carol", fromAlice.getList().get(0).getToAddress());
        // blockTime is in seconds; a window of 60 s either side of it counts all three moves, the
        // mint not among them.
        int now = fromAlice.getList().get(0).getBlockTime();
        assertEquals(3, ok(client.transferRecord(new TransferRecordRequest().setContractAddress(contractAddress)
                .setBlockTimeStart(now - 60).setBlockTimeEnd(now + 60), token)).getTotal());
        // An end 60 s before that time leaves nothing.
        assertEquals(0, ok(client.transferRecord(new TransferRecordRequest().setContractAddress(contractAddress)
                .setBlockTimeEnd(now - 60), token)).getTotal());
    }

    @Test
    void burnAssetSyncAndAsync() throws Exception {
        String contractAddress = mintToAlice();
        // One burn of 4 from alice, sent once sync and once async, takes the supply and alice's
        // balance from 10 to 2.
        BurnInfoRequest burn = new BurnInfoRequest().setContractAddress(contractAddress).setTokenId("1").setFromAddress("alice").setAmount(4);
        // The sync burn answers one entry per burn in the request.
        assertEquals(1, ok(client.burnAsset(new BurnAssetRequest().setBurns(Collections.singletonList(burn)), token)).size());
        assertEquals("SUCCESS", job(client.asyncBurn(new AsyncBurnAssetRequest().setBurns(Collections.singletonList(burn)), token)).getState());
        assertEquals(2, ok(client.assetDetail(new AssetDetailRequest().setContractAddress(contractAddress).setTokenId("1"), token)).getAmount());
        assertEquals(2, balance(contractAddress, "alice"));
    }

    @Test
    void ownershipByTokenIdAndByAccount() throws Exception {
        String contractAddress = mintToAlice();
        // All 10 of alice's units go to bob.
        ok(client.assetTransfer(new TransferAssetRequest().setTransfers(Collections.singletonList(transfer(contractAddress, "alice", "bob", 10))), token));
        List<OwnershipInfo> holders = ok(client.ownershipTokenId(new OwnershipTokenIdRequest().setContractAddress(contractAddress).setTokenId("1"), token)).getList();
        // Only bob is listed as a holder of token 1: alice, now at 0, is not.
        assertEquals(1, holders.size());
        assertEquals("bob", holders.get(0).getAccount());
        assertEquals(0, balance(contractAddress, "alice"));
        assertEquals(10, balance(contractAddress, "bob"));
    }

    @Test
    void transaction() throws Exception {
        String contractAddress = mintToAlice();
        // The txHash from the sync transfer's first SignTxRes is the lookup key.
        String txHash = ok(client.assetTransfer(new TransferAssetRequest().setTransfers(Collections.singletonList(transfer(contractAddress, "alice", "bob", 2))), token)).get(0).getTxHash();
        TransactionMergeData tx = ok(client.transaction(new TransactionRequest().setTxHash(txHash), token));
        // The record reads back as a transfer of 2 from alice.
        assertEquals("transfer", tx.getTxType());
        assertEquals("alice", tx.getFromAddress());
        assertEquals(2, tx.getAmount());
    }

    @Test
    void describeJobReportsAFailedJob() throws Exception {
        // "0xnone" was never deployed, yet the start call still returns 200 with a jobId; the
        // failure shows only in the job, as FAILED with a msg.
        DescribeJobInfo job = job(client.asyncMintAsset(new AsyncMintAssetRequest().setContractAddress("0xnone").setToAddress("bob").setAmount(1), token));
        assertEquals("FAILED", job.getState());
        assertNotNull(job.getMsg());
    }

    /** Declares no field of its own: its data comes from the direct superclass's fields. */
    static class InheritedDetail extends QueryCollectionDetailRequest {
    }

    @Test
    void dataIsAttachedFromTheDirectSuperclassFields() throws Exception {
        String contractAddress = deploy();
        // setContractAddress returns the QueryCollectionDetailRequest type, but the object sent is
        // the subclass; getting the same address back shows the inherited field went out as data.
        assertEquals(contractAddress, ok(client.collectionDetail(new InheritedDetail().setContractAddress(contractAddress), token)).getContractAddress());
    }

    @Test
    void non200StatusComesBackAsResponse() throws Exception {
        // Appending /nowhere sends the call to a path that answers 404.
        SdkClient lost = new SdkClient("app", "secret").setUrl(client.getUrl() + "/nowhere");
        Response<CollectionInfo> response = lost.collectionDetail(new QueryCollectionDetailRequest().setContractAddress("0x1"), token);
        // The HTTP status and reason phrase come back in the Response, typed CollectionInfo, not
        // as an exception.
        assertEquals(404, response.getCode());
        assertEquals("Not Found", response.getMsg());
    }

    @Test
    void wrongTokenAndWrongSecretAreRefused() throws Exception {
        // A made-up token gets 401.
        assertEquals(401, client.collectionList(new QueryCollectionListRequest(), "nope").getCode());
        // Same app id and a valid token but a different secret also gets 401, so the secret, not
        // just the app id, decides acceptance.
        SdkClient wrongSecret = new SdkClient("app", "other").setUrl(client.getUrl());
        assertEquals(401, wrongSecret.collectionList(new QueryCollectionListRequest(), token).getCode());
    }
}
