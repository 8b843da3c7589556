/*
 * Drives SdkClient end to end against an OpenApiStub, one test per platform call plus checks on
 * paging, error codes and how request data is attached. start() brings up one stub and a client
 * sharing app id and secret, then fetches the token most tests pass in; stop() shuts the stub down
 * after the last test. The helpers commit() and field() assert code 200, using msg as failure
 * text, before reading data.
 */
package com.dorletec.cloud.miniapp.open.sdk.core;

import com.dorletec.cloud.miniapp.open.sdk.model.request.BatchProductRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.Code2OpenIdRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.ConfigBizDomainRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.ConfigFileUrlRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.ConfigServerDomainRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.IsvQrcodeRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.Product;
import com.dorletec.cloud.miniapp.open.sdk.model.request.RefreshTokenRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.TemplateRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.TokenCreateRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.VersionAuditRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.VersionCommitRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.VersionReleaseRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.VersionSearchRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.response.CreateProductResult;
import com.dorletec.cloud.miniapp.open.sdk.model.response.CreateToken;
import com.dorletec.cloud.miniapp.open.sdk.model.response.PageList;
import com.dorletec.cloud.miniapp.open.sdk.model.response.TemplateResponse;
import com.dorletec.cloud.miniapp.open.sdk.model.response.VersionCommitResponse;
import com.dorletec.cloud.miniapp.open.sdk.model.response.VersionInfoResponse;
import com.dorletec.cloud.stub.OpenApiStub;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Each job of the mini-app SDK against the stand-in platform, then the rules BaseClient rests on.
 */
class SdkClientTest {

    /**
     * Started once in start(), shared by all tests, stopped in stop().
     */
    private static OpenApiStub stub;
    private static SdkClient client;
    private static String token;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 is passed and the port in use is read back with getPort for the client URL; the
        // app id and secret match the client's.
        stub = OpenApiStub.start(0, "app", "secret");
        client = new SdkClient("app", "secret").setUrl("http://127.0.0.1:" + stub.getPort());
        // Token creation takes no token, so it can run before one exists.
        token = client.createToken(new TokenCreateRequest().setGrantType("client_credential")).getData().getAccessToken();
    }

    @AfterAll
    static void stop() {
        stub.stop();
    }

    /**
     * Commits a new version of template 1 and returns its id; two calls give two ids, which the
     * superclass-fields test relies on.
     */
    private static Integer commit() throws Exception {
        Response<VersionCommitResponse> commit = client.versionCommit(new VersionCommitRequest()
                .setTemplateId(1).setVersion("1.0.1").setVersionDesc("修复"), token);
        assertEquals(200, commit.getCode(), commit.getMsg());
        return commit.getData().getVersionId();
    }

    /**
     * Reads one key from data that arrives untyped as a JSON map; a small JSON number maps to
     * Integer, so assertEquals(2, ...) matches.
     */
    @SuppressWarnings("unchecked")
    private static Object field(Response<?> response, String name) {
        assertEquals(200, response.getCode(), response.getMsg());
        return ((Map<String, Object>) response.getData()).get(name);
    }

    @Test
    void createAndRefreshToken() throws Exception {
        // System.out is swapped for a UTF-8 buffer to catch anything printed during the token
        // calls, and restored in finally so a failure cannot leave it redirected.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        CreateToken created;
        Response<CreateToken> refreshed;
        try {
            created = client.createToken(new TokenCreateRequest().setGrantType("client_credential")).getData();
            refreshed = client.refreshToken(new RefreshTokenRequest().setRefreshToken(created.getRefreshToken()));
        } finally {
            System.setOut(out);
        }
        // 日志不含 token
        assertFalse(log.toString("UTF-8").contains(created.getRefreshToken()));
        assertFalse(log.toString("UTF-8").contains(refreshed.getData().getAccessToken()));
        // 7200 seconds is two hours.
        assertEquals(7200, created.getExpiresIn());
        // Refresh issues a new access token, and the next line shows it is accepted.
        assertNotEquals(created.getAccessToken(), refreshed.getData().getAccessToken());
        assertEquals(200, client.code2OpenId(new Code2OpenIdRequest().setCode("c"), refreshed.getData().getAccessToken()).getCode());
    }

    @Test
    void code2OpenId() throws Exception {
        // Exchanging one code twice must be stable, not a new openId each time.
        String first = client.code2OpenId(new Code2OpenIdRequest().setCode("code-1"), token).getData().getOpenId();
        assertEquals(first, client.code2OpenId(new Code2OpenIdRequest().setCode("code-1"), token).getData().getOpenId());
    }

    @Test
    void templateSearchIsPagedAndFiltered() throws Exception {
        // Three templates: two per page puts ids 1 and 2 on page 1, so page 2 holds only id 3.
        PageList<TemplateResponse> page = client.templateSearch(new TemplateRequest().setPageSize(2).setCurrPage(2), token).getData();
        assertEquals(3, page.getTotal());
        assertEquals(1, page.getList().size());
        assertEquals(3, page.getList().get(0).getTemplateId());
        // Default paging of 10 applies; "电商" matches two of the three.
        assertEquals(2, client.templateSearch(new TemplateRequest().setTemplateName("电商"), token).getData().getTotal());
    }

    @Test
    void versionCommit() throws Exception {
        Response<VersionCommitResponse> commit = client.versionCommit(new VersionCommitRequest()
                .setTemplateId(2).setVersion("1.0.0"), token);
        assertNotNull(commit.getData().getVersionId());
        // ImageIO.read returns null for undecodable bytes, so this checks the image is a readable
        // picture.
        assertNotNull(ImageIO.read(new ByteArrayInputStream(commit.getData().getImage())));
    }

    @Test
    void versionAudit() throws Exception {
        Integer versionId = commit();
        // A fresh commit is at status 1 and audit moves it to 2.
        assertEquals(2, field(client.versionAudit(new VersionAuditRequest().setVersionId(versionId), token), "status"));
    }

    @Test
    void versionRelease() throws Exception {
        Integer versionId = commit();
        // Audit first, so release is checked moving status from 2 to 3.
        client.versionAudit(new VersionAuditRequest().setVersionId(versionId), token);
        assertEquals(3, field(client.versionRelease(new VersionReleaseRequest().setVersionId(versionId), token), "status"));
    }

    @Test
    void versionSearch() throws Exception {
        Integer versionId = commit();
        assertEquals(1, client.versionSearch(new VersionSearchRequest().setVersionId(versionId), token).getData().get(0).getStatus());
    }

    @Test
    void qrcodeEncodesThePath() throws Exception {
        byte[] png = client.getQrcode(new IsvQrcodeRequest().setPath("pages/index?id=7"), token).getData().getImage();
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
        // Packed ARGB ints, row by row with scansize equal to width, the layout RGBLuminanceSource
        // reads.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        // The decoded text must equal the path, query string included.
        assertEquals("pages/index?id=7", new QRCodeReader().decode(bitmap).getText());
    }

    @Test
    void saveServerDomainConfig() throws Exception {
        Response<?> saved = client.saveServerDomainConfig(new ConfigServerDomainRequest()
                .setRequestDomain(Arrays.asList("https://a.example", "https://b.example")), token);
        // The domains come back as a JSON array; List.equals compares elements in order, so the
        // deserialized list equals Arrays.asList.
        assertEquals(Arrays.asList("https://a.example", "https://b.example"), field(saved, "requestDomain"));
    }

    @Test
    void saveBizDomainConfig() throws Exception {
        Response<?> saved = client.saveBizDomainConfig(new ConfigBizDomainRequest()
                .setWebViewDomain(Collections.singletonList("https://h5.example")), token);
        assertEquals(Collections.singletonList("https://h5.example"), field(saved, "webViewDomain"));
    }

    @Test
    void configFileUrlIsSentWithNoData() throws Exception {
        // ConfigFileUrlRequest declares no fields: with data attached, the envelope could not be written
        Response<String> url = client.getConfigFileUrl(new ConfigFileUrlRequest(), token);
        assertEquals(200, url.getCode(), url.getMsg());
        // The URL is on the stub's own base address under /check/; the actual value is the failure
        // text.
        assertTrue(url.getData().startsWith("http://127.0.0.1:" + stub.getPort() + "/check/"), url.getData());
    }

    /** Declares no field of its own: its data comes from the direct superclass's fields. */
    static class InheritedSearch extends VersionSearchRequest {
    }

    @Test
    void dataIsAttachedFromTheDirectSuperclassFields() throws Exception {
        commit();
        Integer versionId = commit();
        // setVersionId returns the VersionSearchRequest type, but the object sent is still an
        // InheritedSearch.
        List<VersionInfoResponse> found = client.versionSearch(new InheritedSearch().setVersionId(versionId), token).getData();
        // One hit, with the second id, shows the inherited versionId reached the platform as a
        // filter.
        assertEquals(1, found.size());
        assertEquals(versionId, found.get(0).getVersionId());
    }

    @Test
    void batchSaveProductAnswersEachProduct() throws Exception {
        // Product 0 has name and price; product 1 has only index and outId.
        List<CreateProductResult> results = client.batchSaveProduct(new BatchProductRequest().setProducts(Arrays.asList(
                new Product().setIndex(0).setOutId("o-1").setProductName("茶杯").setPrice("9.90"),
                new Product().setIndex(1).setOutId("o-2"))), token).getData();
        // Results keep input order: entry 0 succeeds with a productId, entry 1 fails with no
        // productId.
        assertEquals(2, results.size());
        assertTrue(results.get(0).getSuccess());
        assertNotNull(results.get(0).getProductId());
        assertEquals("o-2", results.get(1).getOutId());
        assertFalse(results.get(1).getSuccess());
        assertNull(results.get(1).getProductId());
    }

    @Test
    void non200StatusComesBackAsResponse() throws Exception {
        // Appending /nowhere puts the call on a path that answers 404.
        SdkClient lost = new SdkClient("app", "secret").setUrl("http://127.0.0.1:" + stub.getPort() + "/nowhere");
        Response<String> response = lost.getConfigFileUrl(new ConfigFileUrlRequest(), token);
        // The HTTP status and reason phrase come back as a Response, not as an exception.
        assertEquals(404, response.getCode());
        assertEquals("Not Found", response.getMsg());
    }

    @Test
    void wrongTokenAndWrongSecretAreRefused() throws Exception {
        assertEquals(401, client.code2OpenId(new Code2OpenIdRequest().setCode("c"), "nope").getCode());
        // Same app id and a valid token but another secret also gets 401, so the secret decides
        // acceptance too.
        SdkClient wrongSecret = new SdkClient("app", "other").setUrl(client.getUrl());
        assertEquals(401, wrongSecret.code2OpenId(new Code2OpenIdRequest().setCode("c"), token).getCode());
    }
}
