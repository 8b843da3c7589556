/*
 * Pins the signing rules with a fixed timestamp, app and secret so the digest can be compared to a
 * literal, and checks that key sorting reaches nested objects without reordering arrays.
 */
package com.dorletec.cloud.miniapp.open.sdk.utils;

import com.dorletec.cloud.miniapp.open.sdk.core.BaseOpenRequest;
import com.dorletec.cloud.miniapp.open.sdk.model.request.TokenCreateRequest;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AuthUtilsTest {

    @Test
    void signIsMd5OfSecretSortedNullFreeJsonSecret() throws Exception {
        BaseOpenRequest<TokenCreateRequest> request = new BaseOpenRequest<>();
        // A fixed timestamp rather than the current time, so the digest is the same on every run.
        request.setTimestamp("2024-01-01 00:00:00");
        request.setAppId("app");
        // accessToken and sign stay null and are absent from the signed text, so null fields drop
        // out.
        request.setData(new TokenCreateRequest().setGrantType("client_credential"));
        // md5 of s{"appId":"app","data":{"grantType":"client_credential"},"timestamp":"2024-01-01 00:00:00"}s
        assertEquals("1ea29c0a58851315d1ef2f0f014111b3", AuthUtils.sign(request, "s"));
    }

    @Test
    void sortJsonSortsNestedObjectsAndKeepsArrayOrder() throws Exception {
        // Keys are sorted inside objects nested in arrays too, while the array's own element
        // order, object then 3, stays.
        assertEquals("{\"a\":{\"e\":2,\"f\":1},\"b\":[{\"c\":2,\"d\":1},3]}",
                JacksonUtils.sortJson("{\"b\":[{\"d\":1,\"c\":2},3],\"a\":{\"f\":1,\"e\":2}}"));
    }

    @Test
    void mainPrintsASampleSign() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            AuthUtils.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // 32 lowercase hex digits is the length of an MD5 hex digest; out is restored in finally
        // so a throw in main leaves System.out intact.
        assertTrue(printed.toString().trim().matches("[0-9a-f]{32}"), printed.toString());
    }
}
