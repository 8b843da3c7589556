/*
 * Imitates the mini-app and NFT open API over HTTP. serve looks up the request path in routes, and
 * check validates the envelope. The handler receives only the envelope's data member. A Fail
 * thrown in check or in any handler becomes the answer's code and msg. No executor is set on the
 * HttpServer, so requests run one at a time on its dispatcher thread, and the plain maps and seq
 * are never accessed concurrently.
 */
package com.dorletec.cloud.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * STAND-IN for the vendor's open API platform (mini-app and NFT), which can't be reached here.
 * It is not the real platform: it binds 127.0.0.1, keeps everything in memory and serves exactly
 * the paths that the two SdkClients call, computing every answer from the requests it was sent.
 * Every request must carry the configured appId and a valid sign; every path but token create and
 * refresh needs an access token that it issued. Answers are {code, msg, data} with HTTP 200, code
 * 200 on success; an unknown path answers HTTP 404.
 */
public class OpenApiStub {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final HttpServer server;
    private final String appId;
    private final String secretKey;
    private final Map<String, Handler> routes = new HashMap<>();
    /**
     * A single counter, shared by version ids, product ids, contract addresses, tx hashes and job
     * ids, so each of these series skips the numbers taken by the others.
     */
    private int seq;

    private final Set<String> accessTokens = new HashSet<>();
    /** refresh token -> its access token */
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final List<ObjectNode> templates = new ArrayList<>();
    private final Map<Integer, ObjectNode> versions = new LinkedHashMap<>();
    private final ObjectNode serverDomains = MAPPER.createObjectNode();
    private final ObjectNode bizDomains = MAPPER.createObjectNode();
    private final Map<String, ObjectNode> collections = new LinkedHashMap<>();
    /** contractAddress/tokenId -> asset */
    private final Map<String, ObjectNode> assets = new LinkedHashMap<>();
    /** contractAddress/tokenId/account -> holding, removed when its amount reaches 0 */
    private final Map<String, ObjectNode> holdings = new LinkedHashMap<>();
    /** txHash -> transaction, in the order made */
    private final Map<String, ObjectNode> txs = new LinkedHashMap<>();
    private final Map<String, ObjectNode> jobs = new HashMap<>();

    private interface Handler {
        JsonNode handle(JsonNode data);
    }

    /** A failed check or bad input: answered with this code and message. */
    private static class Fail extends RuntimeException {
        private final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private OpenApiStub(int port, String appId, String secretKey) throws IOException {
        this.appId = appId;
        this.secretKey = secretKey;
        for (String[] t : new String[][]{{"电商商城", "商品展示与下单"}, {"餐饮点餐", "扫码点餐与外卖"}, {"电商直播", "直播带货与商品橱窗"}}) {
            templates.add(MAPPER.createObjectNode().put("templateId", templates.size() + 1)
                    .put("templateName", t[0]).put("templateDesc", t[1]));
        }
        for (String prefix : new String[]{"/open/isv", "/open/nft"}) {
            routes.put(prefix + "/token/create", this::createToken);
            routes.put(prefix + "/token/refresh", this::refreshToken);
        }
        routes.put("/open/isv/user/code2OpenId", d -> MAPPER.createObjectNode().put("openId", md5(appId + ":" + text(d, "code"))));
        routes.put("/open/isv/template/search", d -> page(filter(templates,
                t -> t.get("templateName").asText().contains(d.path("templateName").asText(""))), d));
        routes.put("/open/isv/version/commit", this::versionCommit);
        routes.put("/open/isv/version/audit", d -> versionStep(d, 1, 2));
        routes.put("/open/isv/version/release", d -> versionStep(d, 2, 3));
        routes.put("/open/isv/version/search", d -> d.hasNonNull("versionId")
                ? MAPPER.createArrayNode().add(version(d)) : MAPPER.valueToTree(versions.values()));
        routes.put("/open/isv/qrcode/create", d -> MAPPER.createObjectNode()
                .put("image", qrcode(text(d, "path"), d.path("width").asInt(280))));
        routes.put("/open/isv/domain/server/modify", d -> update(serverDomains, d,
                "requestDomain", "uploadDomain", "downloadDomain", "wsRequestDomain", "udpDomain", "tcpDomain"));
        routes.put("/open/isv/domain/jump/modify", d -> update(bizDomains, d, "webViewDomain"));
        routes.put("/open/isv/domain/jump/file", d -> MAPPER.getNodeFactory()
                .textNode("http://127.0.0.1:" + getPort() + "/check/" + md5(appId).substring(0, 16) + ".txt"));
        routes.put("/open/isv/product/batchSave", this::batchSaveProduct);

        String nft = "/open/nft/blockchain";
        routes.put(nft + "/collection/deploy", this::deployCollection);
        routes.put(nft + "/collection/asyncDeploy", async(this::deployCollection));
        routes.put(nft + "/collection/update", d -> {
            ObjectNode c = collection(d);
            update(c, d, "collectionName", "collectionImage", "description");
            tx("updateCollection", c.get("contractAddress").asText(), null, null, null, 0);
            return MAPPER.getNodeFactory().booleanNode(true);
        });
        routes.put(nft + "/collection/list", d -> page(filter(collections.values(), match(d, "contractType")), d));
        routes.put(nft + "/collection/detail", this::collection);
        routes.put(nft + "/collection/transfer", d -> {
            collection(d);
            return page(filter(txs.values(), match(d, "contractAddress").and(OpenApiStub::isMove)), d);
        });
        routes.put(nft + "/asset/mint", this::mintAsset);
        routes.put(nft + "/asset/asyncMint", async(this::mintAsset));
        routes.put(nft + "/asset/extraMint", this::extraMint);
        routes.put(nft + "/asset/asyncExtraMint", async(this::extraMint));
        routes.put(nft + "/asset/update", d -> {
            ObjectNode a = asset(d);
            update(a, d, "assetName", "assetImage", "description");
            return createInfo(tx("updateAsset", a.get("contractAddress").asText(), a.get("tokenId").asText(), null, null, 0));
        });
        routes.put(nft + "/asset/list", d -> page(filter(assets.values(), match(d, "contractAddress")), d));
        routes.put(nft + "/asset/detail", this::asset);
        routes.put(nft + "/asset/transfer", d -> move(d.path("transfers"), false));
        routes.put(nft + "/asset/asyncTransfer", async(d -> move(d.path("transfers"), false)));
        routes.put(nft + "/asset/burn", d -> move(d.path("burns"), true));
        routes.put(nft + "/asset/asyncBurn", async(d -> move(d.path("burns"), true)));
        routes.put(nft + "/asset/transferRecord", d -> {
            int start = d.path("blockTimeStart").asInt(0);
            int end = d.path("blockTimeEnd").asInt(Integer.MAX_VALUE);
            return page(filter(txs.values(), match(d, "contractAddress", "tokenId", "fromAddress", "toAddress")
                    .and(OpenApiStub::isMove).and(t -> t.get("blockTime").asInt() >= start && t.get("blockTime").asInt() <= end)), d);
        });
        routes.put(nft + "/ownership/tokenId", d -> {
            asset(d);
            return page(filter(holdings.values(), match(d, "contractAddress", "tokenId")), d);
        });
        routes.put(nft + "/ownership/account", d -> {
            text(d, "account");
            return page(filter(holdings.values(), match(d, "contractAddress", "account")), d);
        });
        routes.put(nft + "/transaction", d -> found(txs.get(text(d, "txHash")), "txHash"));
        routes.put(nft + "/describeJob", d -> found(jobs.get(text(d, "jobId")), "jobId"));

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
    }

    /**
     * Starts the stand-in; port 0 takes a free port (see getPort).
     */
    public static OpenApiStub start(int port, String appId, String secretKey) throws IOException {
        OpenApiStub stub = new OpenApiStub(port, appId, secretKey);
        stub.server.start();
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Arguments: [port] [appId] [secretKey], defaults 8080 test-app test-secret.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String appId = args.length > 1 ? args[1] : "test-app";
        String secretKey = args.length > 2 ? args[2] : "test-secret";
        OpenApiStub stub = start(port, appId, secretKey);
        System.out.println("Open API stand-in on http://127.0.0.1:" + stub.getPort()
                + " appId=" + appId + " secretKey=" + secretKey);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Handler handler = routes.get(path);
            if (handler == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            ObjectNode answer = MAPPER.createObjectNode();
            try {
                JsonNode body = MAPPER.readTree(exchange.getRequestBody());
                check((ObjectNode) body, path.endsWith("/token/create") || path.endsWith("/token/refresh"));
                answer.set("data", handler.handle(body.path("data")));
                answer.put("code", 200).put("msg", "success");
            } catch (Fail fail) {
                answer.put("code", fail.code).put("msg", fail.getMessage());
            }
            byte[] out = MAPPER.writeValueAsBytes(answer);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
        } finally {
            exchange.close();
        }
    }

    /**
     * appId, then sign: md5-hex of secret + JSON + secret, the JSON being the envelope without
     * sign, null members dropped and keys sorted at every depth, written compactly. Then the token.
     */
    private void check(ObjectNode body, boolean tokenFree) throws IOException {
        if (!appId.equals(body.path("appId").asText())) {
            throw new Fail(401, "appId 无效");
        }
        JsonNode sign = body.remove("sign");
        if (sign == null || !md5(secretKey + MAPPER.writeValueAsString(canonical(body)) + secretKey).equals(sign.asText())) {
            throw new Fail(401, "签名错误");
        }
        if (!tokenFree && !accessTokens.contains(body.path("accessToken").asText())) {
            throw new Fail(401, "accessToken 无效");
        }
    }

    private static JsonNode canonical(JsonNode node) {
        if (node.isObject()) {
            TreeMap<String, JsonNode> sorted = new TreeMap<>();
            node.fields().forEachRemaining(e -> {
                if (!e.getValue().isNull()) {
                    sorted.put(e.getKey(), canonical(e.getValue()));
                }
            });
            ObjectNode out = MAPPER.createObjectNode();
            out.setAll(sorted);
            return out;
        }
        if (node.isArray()) {
            ArrayNode out = MAPPER.createArrayNode();
            node.forEach(item -> out.add(canonical(item)));
            return out;
        }
        return node;
    }

    private JsonNode createToken(JsonNode data) {
        if (!"client_credential".equals(data.path("grantType").asText())) {
            throw new Fail(400, "grantType 不支持");
        }
        return issueToken();
    }

    private JsonNode refreshToken(JsonNode data) {
        String access = refreshTokens.remove(text(data, "refreshToken"));
        if (access == null) {
            throw new Fail(401, "refreshToken 无效");
        }
        accessTokens.remove(access);
        return issueToken();
    }

    private JsonNode issueToken() {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.add(access);
        refreshTokens.put(refresh, access);
        // Tokens issued here stay valid until their refresh token is used; the expiresIn of 7200
        // is reported but never checked.
        return MAPPER.createObjectNode().put("accessToken", access).put("refreshToken", refresh).put("expiresIn", 7200);
    }

    private JsonNode versionCommit(JsonNode data) {
        int templateId = data.path("templateId").asInt();
        if (templateId < 1 || templateId > templates.size()) {
            throw new Fail(400, "templateId 不存在");
        }
        text(data, "version");
        int versionId = ++seq;
        versions.put(versionId, pick(data, "templateId", "version", "versionDesc").put("versionId", versionId).put("status", 1));
        // 体验版二维码
        return MAPPER.createObjectNode().put("versionId", versionId)
                .put("image", qrcode("trial?appId=" + appId + "&versionId=" + versionId, 280));
    }

    private ObjectNode version(JsonNode data) {
        return found(versions.get(data.path("versionId").asInt()), "versionId");
    }

    /**
     * Audit (1 -> 2) and release (2 -> 3) each need the version in the state before.
     */
    private JsonNode versionStep(JsonNode data, int from, int to) {
        ObjectNode version = version(data);
        if (version.get("status").asInt() != from) {
            throw new Fail(400, "版本状态为 " + version.get("status").asInt() + ", 不能执行此操作");
        }
        return version.put("status", to);
    }

    private static byte[] qrcode(String content, int width) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, width);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException | IllegalArgumentException e) {
            throw new Fail(400, "二维码生成失败: " + e.getMessage());
        }
    }

    private JsonNode batchSaveProduct(JsonNode data) {
        if (data.path("products").size() == 0) {
            throw new Fail(400, "products 不能为空");
        }
        ArrayNode results = MAPPER.createArrayNode();
        for (JsonNode product : data.path("products")) {
            ObjectNode result = pick(product, "index", "outId");
            try {
                text(product, "productName");
                result.put("productId", "P" + (++seq)).put("success", true);
            } catch (Fail fail) {
                result.put("success", false).put("msg", fail.getMessage());
            }
            results.add(result);
        }
        return results;
    }

    private JsonNode deployCollection(JsonNode data) {
        text(data, "collectionName");
        String contractAddress = "0x" + md5(appId + ":contract:" + (++seq));
        collections.put(contractAddress, pick(data, "proposal", "collectionName", "collectionImage", "description")
                .put("contractAddress", contractAddress).put("contractType", "ERC1155"));
        return createInfo(tx("deploy", contractAddress, null, null, null, 0));
    }

    private ObjectNode collection(JsonNode data) {
        return found(collections.get(text(data, "contractAddress")), "contractAddress");
    }

    private ObjectNode asset(JsonNode data) {
        return found(assets.get(collection(data).get("contractAddress").asText() + "/" + text(data, "tokenId")), "tokenId");
    }

    private JsonNode mintAsset(JsonNode data) {
        String contractAddress = collection(data).get("contractAddress").asText();
        String toAddress = text(data, "toAddress");
        int amount = positive(data, "amount");
        // tokenIds count up per collection, from 1. The id is the number of assets already in this
        // contract plus one: a contract holding assets "1" and "2" gets "3" next. Burns only lower
        // an asset's amount and never remove it, so ids are not reused.
        String tokenId = String.valueOf(filter(assets.values(), match(data, "contractAddress")).size() + 1);
        assets.put(contractAddress + "/" + tokenId, pick(data, "contractAddress", "assetName", "assetImage", "description")
                .put("tokenId", tokenId).put("amount", amount));
        credit(contractAddress, tokenId, toAddress, amount);
        return createInfo(tx("mint", contractAddress, tokenId, null, toAddress, amount));
    }

    private JsonNode extraMint(JsonNode data) {
        ObjectNode asset = asset(data);
        String contractAddress = asset.get("contractAddress").asText();
        String tokenId = asset.get("tokenId").asText();
        String toAddress = text(data, "toAddress");
        int amount = positive(data, "amount");
        asset.put("amount", asset.get("amount").asInt() + amount);
        credit(contractAddress, tokenId, toAddress, amount);
        return createInfo(tx("extraMint", contractAddress, tokenId, null, toAddress, amount));
    }

    /**
     * Transfers (or burns) in one batch: all are checked against the balances first, so a batch
     * that fails moves nothing.
     */
    private JsonNode move(JsonNode items, boolean burn) {
        if (items.size() == 0) {
            throw new Fail(400, (burn ? "burns" : "transfers") + " 不能为空");
        }
        Map<String, Integer> needed = new HashMap<>();
        for (JsonNode item : items) {
            ObjectNode asset = asset(item);
            String key = asset.get("contractAddress").asText() + "/" + asset.get("tokenId").asText() + "/" + text(item, "fromAddress");
            if (!burn) {
                text(item, "toAddress");
            }
            int total = needed.merge(key, positive(item, "amount"), Integer::sum);
            ObjectNode holding = holdings.get(key);
            if (holding == null || holding.get("amount").asInt() < total) {
                throw new Fail(400, "余额不足: " + key);
            }
        }
        ArrayNode results = MAPPER.createArrayNode();
        for (JsonNode item : items) {
            String contractAddress = item.get("contractAddress").asText();
            String tokenId = item.get("tokenId").asText();
            String from = item.get("fromAddress").asText();
            String to = burn ? null : item.get("toAddress").asText();
            int amount = item.get("amount").asInt();
            credit(contractAddress, tokenId, from, -amount);
            if (burn) {
                ObjectNode asset = assets.get(contractAddress + "/" + tokenId);
                asset.put("amount", asset.get("amount").asInt() - amount);
            } else {
                credit(contractAddress, tokenId, to, amount);
            }
            results.add(createInfo(tx(burn ? "burn" : "transfer", contractAddress, tokenId, from, to, amount)));
        }
        return results;
    }

    private void credit(String contractAddress, String tokenId, String account, int amount) {
        String key = contractAddress + "/" + tokenId + "/" + account;
        ObjectNode holding = holdings.computeIfAbsent(key, k -> MAPPER.createObjectNode()
                .put("contractAddress", contractAddress).put("tokenId", tokenId).put("account", account).put("amount", 0));
        holding.put("amount", holding.get("amount").asInt() + amount);
        if (holding.get("amount").asInt() == 0) {
            holdings.remove(key);
        }
    }

    private ObjectNode tx(String txType, String contractAddress, String tokenId, String from, String to, int amount) {
        // The hash is "0x" plus two 32-digit md5 hex strings, 66 characters in all, built only
        // from appId, txType and seq. A fresh stub with the same appId therefore repeats the same
        // hashes in the same order.
        String txHash = "0x" + md5(appId + ":tx:" + (++seq)) + md5(txType + seq);
        ObjectNode tx = MAPPER.createObjectNode().put("txHash", txHash).put("txType", txType)
                .put("contractAddress", contractAddress).put("tokenId", tokenId).put("fromAddress", from).put("toAddress", to)
                .put("amount", amount).put("blockTime", (int) (System.currentTimeMillis() / 1000));
        txs.put(txHash, tx);
        return tx;
    }

    private static boolean isMove(ObjectNode tx) {
        return "transfer".equals(tx.get("txType").asText()) || "burn".equals(tx.get("txType").asText());
    }

    private static ObjectNode createInfo(ObjectNode tx) {
        return pick(tx, "contractAddress", "tokenId", "txHash");
    }

    /**
     * The job runs at once: describeJob then reports SUCCESS with what it produced, or FAILED with
     * why.
     */
    private Handler async(Handler handler) {
        return data -> {
            String jobId = "job-" + (++seq);
            ObjectNode job = MAPPER.createObjectNode().put("jobId", jobId);
            try {
                JsonNode result = handler.handle(data);
                ArrayNode hashes = job.put("state", "SUCCESS").putArray("txHashes");
                if (result.isArray()) {
                    result.forEach(r -> hashes.add(r.get("txHash")));
                } else {
                    job.setAll(pick(result, "contractAddress", "tokenId"));
                    hashes.add(result.get("txHash"));
                }
            } catch (Fail fail) {
                job.put("state", "FAILED").put("msg", fail.getMessage());
            }
            jobs.put(jobId, job);
            return MAPPER.createObjectNode().put("jobId", jobId);
        };
    }

    private static ObjectNode pick(JsonNode data, String... fields) {
        ObjectNode out = MAPPER.createObjectNode();
        for (String field : fields) {
            out.set(field, data.get(field));
        }
        return out;
    }

    /**
     * Sets the fields that the request gives (not null) and answers the node.
     */
    private static ObjectNode update(ObjectNode node, JsonNode data, String... fields) {
        for (String field : fields) {
            if (data.hasNonNull(field)) {
                node.set(field, data.get(field));
            }
        }
        return node;
    }

    /**
     * Matches the nodes whose fields equal those that the request gives.
     */
    private static Predicate<ObjectNode> match(JsonNode data, String... fields) {
        return node -> Arrays.stream(fields).allMatch(f -> !data.hasNonNull(f) || data.get(f).asText().equals(node.path(f).asText()));
    }

    private static List<ObjectNode> filter(Collection<ObjectNode> nodes, Predicate<ObjectNode> predicate) {
        return nodes.stream().filter(predicate).collect(Collectors.toList());
    }

    private static JsonNode page(List<ObjectNode> items, JsonNode data) {
        int pageSize = data.path("pageSize").asInt(10);
        int currPage = data.path("currPage").asInt(1);
        if (pageSize < 1 || currPage < 1) {
            throw new Fail(400, "pageSize 与 currPage 须大于 0");
        }
        ObjectNode page = MAPPER.createObjectNode().put("total", items.size()).put("pageSize", pageSize).put("currPage", currPage);
        ArrayNode list = page.putArray("list");
        items.stream().skip((long) (currPage - 1) * pageSize).limit(pageSize).forEach(list::add);
        return page;
    }

    private static String text(JsonNode data, String field) {
        JsonNode value = data.path(field);
        if (!value.isTextual() || value.asText().trim().isEmpty()) {
            throw new Fail(400, field + " 不能为空");
        }
        return value.asText();
    }

    private static int positive(JsonNode data, String field) {
        int value = data.path(field).asInt(0);
        if (value < 1) {
            throw new Fail(400, field + " 须大于 0");
        }
        return value;
    }

    private static <T> T found(T value, String field) {
        if (value == null) {
            throw new Fail(400, field + " 不存在");
        }
        return value;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
