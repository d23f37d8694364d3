/*
 * Tests shared plumbing. A service exception must reach the client as HTTP 200 with a JSON body
 * carrying code 99 and a generic error message. The API docs must list known endpoints. Bearer
 * tokens are judged by the authorization server, while requests without a token still pass.
 */
package com.talnevel.mpos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.stubs.OAuthStub;
import com.talnevel.stubs.Stubs;

import org.junit.jupiter.api.Test;

/**
 * 接入的公共部分(JOBS #24-26): 异常转 JsonResult、接口文档、远程校验 bearer token
 */
class CommonPartsJobTest extends MposTestBase {

    @Test
    void serviceExceptionAnsweredAsJsonResult() throws Exception {
        // 网关不认识的商户号: CommonService 抛 ServiceException, 由 MvcErrorHandler 转为 JsonResult
        String[] r = send("/merchant/balanceQuery", "{\"merchantId\":\"999\"}");
        assertEquals("200", r[0]);
        JSONObject body = JSON.parseObject(r[1]);
        assertEquals("99", body.getString("code"));
        assertEquals("系统异常", body.getString("message"));
    }

    @Test
    void apiDocsListTheEndpoints() throws Exception {
        JSONObject paths = JSON.parseObject(get(url("/v2/api-docs"))).getJSONObject("paths");
        assertTrue(paths.containsKey("/merchant/declare"));
        assertTrue(paths.containsKey("/callback/txImCallback"));
    }

    @Test
    void bearerTokenCheckedRemotely() throws Exception {
        // A token the authorization server never issued must be refused with 401 and a code-99
        // body, not let through as anonymous.
        String[] bad = send("/defray/balanceQuery", req(""), "Authorization", "Bearer no-such-token");
        assertEquals("401", bad[0]);
        assertEquals("99", JSON.parseObject(bad[1]).getString("code"));
        // Gets a real token for user admin and client mpos from OAuthStub, so the same call must
        // now succeed.
        String token = Stubs.get(OAuthStub.class).issue("admin", "mpos");
        String[] good = send("/defray/balanceQuery", req(""), "Authorization", "Bearer " + token);
        assertEquals("200", good[0]);
        assertEquals("200", JSON.parseObject(good[1]).getString("code"));
        // 不带 token 的请求照常放行
        assertEquals("200", send("/defray/balanceQuery", req(""))[0]);
    }
}
