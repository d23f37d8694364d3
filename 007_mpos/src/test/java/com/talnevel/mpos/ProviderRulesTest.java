/*
 * Checks the signature and freshness rules on provider callbacks. Zhainiu callbacks are sent
 * straight to the ZhainiuService bean, while aibao callbacks arrive over HTTP as form posts.
 * zhainiuSign rebuilds the expected signature, so a test can change one field at a time and read
 * the result code.
 */
package com.talnevel.mpos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuOrderCallbackRequest;
import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuProductCallbackRequest;
import com.talnevel.mpos.service.vas.zhainiu.ZhainiuService;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 服务商回调的验签规则: 宅牛(时间戳 600 秒、排序 MD5 签名)、爱宝(按 attach 选密钥的 MD5)
 */
class ProviderRulesTest extends MposTestBase {

    @Autowired
    private ZhainiuService zhainiuService;

    private static String zhainiuSign(String linked) {
        // The caller passes the parameters as key-sorted name=value pairs joined by &; the secret
        // is added at the end and the MD5 hex is upper-cased.
        return DigestUtils.md5Hex(linked + "&app_secret=zntestsecret0001").toUpperCase();
    }

    @Test
    void zhainiuCallbackTimestampAndSign() {
        // Unix time in seconds, the unit the timestamp check compares against.
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        ZhainiuOrderCallbackRequest order = new ZhainiuOrderCallbackRequest();
        order.setApp_id("zn_test_app");
        order.setTrade_no("T1");
        order.setType("shipped");
        order.setTimestamp(now);
        order.setSign(zhainiuSign("app_id=zn_test_app&timestamp=" + now + "&trade_no=T1&type=shipped"));
        assertEquals("200", zhainiuService.orderCallback(order).getCode());
        order.setType("refund");
        // Only the type changes, while the signature still covers shipped, and the expected code
        // becomes 400.
        assertEquals("400", zhainiuService.orderCallback(order).getCode());
        // A timestamp 700 seconds old is outside the 600-second window. The test expects 401 even
        // though type is still refund.
        order.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000 - 700));
        assertEquals("401", zhainiuService.orderCallback(order).getCode());

        ZhainiuProductCallbackRequest product = new ZhainiuProductCallbackRequest();
        product.setApp_id("zn_test_app");
        product.setType("update");
        product.setTimestamp(now);
        product.setSign(zhainiuSign("app_id=zn_test_app&timestamp=" + now + "&type=update"));
        assertEquals("200", zhainiuService.productCallback(product).getCode());
        // A wrong signature with a fresh timestamp gives 99, unlike the 400 and 401 codes above.
        product.setSign("0");
        assertEquals("99", zhainiuService.productCallback(product).getCode());
    }

    @Test
    void aibaoCallbackSignKeyChosenByAttach() throws Exception {
        // 值按键名排序拼接: accountNo amount createTime facePrice orderNo serialNo status
        String sign = DigestUtils.md5Hex("1380013800010.0020240101000000" + "10.00" + "AB-R1" + "S-R1" + "1" + "aibaotestkey0003");
        String form = "accountNo=13800138000&amount=10.00&createTime=20240101000000&facePrice=10.00&orderNo=AB-R1&serialNo=S-R1&status=1&sign=" + sign;
        // With attach=1 the answer is still success, but the signature is checked with a different
        // key.
        assertEquals("success", callback(form + "&attach=1"));
        // Waits 300 ms so a forward, if one were made, would have reached the receiver before the
        // check.
        Thread.sleep(300);
        assertTrue(receiver().received("/aibao/").stream().noneMatch(x -> x.getString("body").contains("S-R1")));
        assertEquals("success", callback(form + "&attach=3"));
        // With attach=3 the key matches, and the callback is forwarded with serial S-R1.
        assertTrue(awaitReceived("/aibao/orderCallback/updateAiBaoOrder", 1).stream().anyMatch(x -> x.getString("body").contains("S-R1")));
    }

    private static String callback(String form) throws Exception {
        // Posts the form body as urlencoded and returns only the response text.
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url("/callback/aibao/orderCallback")))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }
}
