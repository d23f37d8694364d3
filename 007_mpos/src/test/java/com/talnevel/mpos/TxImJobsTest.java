/*
 * Runs the IM endpoints: account and profile calls, friends, blacklist and messages, and callback
 * forwarding. The admin signature is cached in Redis under SIG_KEY. One test clears that key,
 * checks its lifetime and reuse, then puts in a bad value to show the cached value is the one
 * sent, and clears it again. The stub's records show account creation and message delivery.
 * Callbacks are forwarded by SdkAppid and the From_Account prefix and are checked through the
 * receiver stub.
 */
package com.talnevel.mpos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.talnevel.stubs.Stubs;
import com.talnevel.stubs.provider.TxImStub;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * 腾讯 IM(JOBS #15-17): 管理员 UserSig 本地签发并缓存于 Redis, REST 调用, 回调按环境转发
 */
class TxImJobsTest extends MposTestBase {

    /**
     * Redis key of the cached admin signature, shared with the application.
     */
    private static final String SIG_KEY = "tx_im_admin_userSig";

    @Autowired
    private StringRedisTemplate redis;

    /**
     * Asserts code 200 and puts the path and full reply in the failure message.
     */
    private static void ok(String path, String json) throws Exception {
        JSONObject r = post(path, json);
        assertEquals("200", r.getString("code"), path + " " + r);
    }

    @Test
    void accountsAndCachedAdminSig() throws Exception {
        // Clears any cached signature, so the import has to create and store a new one.
        redis.delete(SIG_KEY);
        String u = "imu" + System.nanoTime();
        ok("/tx/im/accountImport", "{\"userId\":\"" + u + "\",\"nick\":\"N\"}");
        String sig = redis.opsForValue().get(SIG_KEY);
        long ttl = redis.getExpire(SIG_KEY, TimeUnit.DAYS);
        // The test accepts a lifetime of 29 to 30 whole days.
        assertTrue(ttl >= 29 && ttl <= 30, "ttl " + ttl);
        assertTrue(Stubs.get(TxImStub.class).has(u));
        // These calls each take only userId and must all answer 200.
        for (String p : new String[]{"accountCheck", "queryOnlineStatus", "kick"}) {
            ok("/tx/im/" + p, "{\"userId\":\"" + u + "\"}");
        }
        ok("/tx/im/portraitSet", "{\"fromAccount\":\"" + u + "\",\"profileItem\":[{\"Tag\":\"Tag_Profile_IM_Nick\",\"Value\":\"M\"}]}");
        ok("/tx/im/accountDelete", "{\"userId\":\"" + u + "\"}");
        // 缓存中的签名被沿用
        assertEquals(sig, redis.opsForValue().get(SIG_KEY));
        // 缓存中的签名即请求所用: 换成无效签名后请求被腾讯拒绝
        redis.opsForValue().set(SIG_KEY, "bad-sig", 1, TimeUnit.MINUTES);
        String add = "{\"fromAccount\":\"" + u + "\",\"addFriendItem\":[{\"To_Account\":\"x\",\"AddSource\":\"AddSource_Type_Test\"}]}";
        assertEquals("99", post("/tx/im/friendManage/friendAdd", add).getString("code"));
        redis.delete(SIG_KEY);
        // userId and expire go in the query string with an empty body. The cache was cleared just
        // before, so the bad signature is not used.
        String userSig = post("/tx/im/getUserSig?userId=" + u + "&expire=3600", "").getString("data");
        assertTrue(userSig.length() > 50);
    }

    @Test
    void friendsBlacklistAndMessages() throws Exception {
        String a = "ima" + System.nanoTime();
        // Two separate nanoTime reads give two distinct accounts.
        String b = "imb" + System.nanoTime();
        ok("/tx/im/accountImport", "{\"userId\":\"" + a + "\"}");
        ok("/tx/im/accountImport", "{\"userId\":\"" + b + "\"}");
        String item = "{\"To_Account\":\"" + b + "\",\"AddSource\":\"AddSource_Type_Test\"}";
        ok("/tx/im/friendManage/friendAdd", "{\"fromAccount\":\"" + a + "\",\"addFriendItem\":[" + item + "]}");
        // friendImport runs from b's side back toward a.
        ok("/tx/im/friendManage/friendImport", "{\"fromAccount\":\"" + b + "\",\"addFriendItem\":[{\"To_Account\":\"" + a + "\",\"AddSource\":\"AddSource_Type_Test\"}]}");
        ok("/tx/im/friendManage/friendUpdate", "{\"fromAccount\":\"" + a + "\",\"updateItem\":[{\"To_Account\":\"" + b + "\",\"SnsItem\":[{\"Tag\":\"Tag_SNS_IM_Remark\",\"Value\":\"r\"}]}]}");
        JSONObject check = post("/tx/im/blackList/blackListCheck", "{\"fromAccount\":\"" + a + "\",\"toAccount\":[\"" + b + "\"],\"checkType\":\"BlackCheckResult_Type_Both\"}");
        // This endpoint reports success through actionStatus, not through code.
        assertEquals("OK", check.getJSONObject("data").getString("actionStatus"));
        ok("/tx/im/msg/sendMsg", "{\"fromAccount\":\"" + a + "\",\"toAccount\":\"" + b + "\",\"msgBody\":[{\"MsgType\":\"TIMTextElem\",\"MsgContent\":{\"Text\":\"第一行换行第二行\"}}]}");
        // The word 换行 in the text is expected to reach the stub as a real newline, which shows as
        // \n in its JSON text.
        assertTrue(Stubs.get(TxImStub.class).messagesTo(b).toString().contains("第一行\\n第二行"));
        ok("/tx/im/friendManage/friendDelete", "{\"fromAccount\":\"" + a + "\",\"toAccount\":[\"" + b + "\"],\"deleteType\":\"Delete_Type_Both\"}");
    }

    @Test
    void callbackForwardedBySdkAppidAndEnvironment() throws Exception {
        String q = "/callback/txImCallback?CallbackCommand=Sns.CallbackFriendAdd&SdkAppid=";
        String body = "{\"CallbackCommand\":\"Sns.CallbackFriendAdd\",\"PairList\":[{\"From_Account\":\"%s\",\"To_Account\":\"x\"}]}";
        // Adding PORT to From_Account makes each body unique to this run, so leftovers from other
        // runs can't match.
        assertEquals("OK", post(q + "1400000001", String.format(body, "sit_" + PORT)).getString("ActionStatus"));
        assertEquals("OK", post(q + "1400000001", String.format(body, "prd_" + PORT)).getString("ActionStatus"));
        // The reply to the unknown SdkAppid is not checked; only the absence of a forward is,
        // below.
        post(q + "1400009999", String.format(body, "other_" + PORT));
        // The sit_ and prd_ prefixes choose the receiver path for each forward.
        assertTrue(awaitReceived("/im/sit/callback", 1).stream().anyMatch(r -> r.getString("body").contains("sit_" + PORT)));
        assertTrue(awaitReceived("/im/prd/callback", 1).stream().anyMatch(r -> r.getString("body").contains("prd_" + PORT)));
        assertTrue(receiver().received("/im/").stream().noneMatch(r -> r.getString("body").contains("other_" + PORT)));
    }
}
