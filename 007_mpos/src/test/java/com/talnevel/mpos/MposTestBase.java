package com.talnevel.mpos;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.stubs.ReceiverStub;
import com.talnevel.stubs.Stubs;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * 测试基类: 进程内启动全部替身, 再以真实端口启动 007(通知地址指向本次端口), 经 HTTP 调用接口
 */
@SpringBootTest(classes = MposApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
public abstract class MposTestBase {

    protected static final String MID = "890000593";

    protected static final int PORT = freePort();

    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    static {
        Stubs.startAll();
    }

    @DynamicPropertySource
    static void props(DynamicPropertyRegistry registry) {
        registry.add("server.port", () -> PORT);
        registry.add("payease.post.notify-url", () -> "http://127.0.0.1:" + PORT);
        registry.add("ofpay.out-callback-url", () -> "http://127.0.0.1:" + PORT + "/callback/ofpay/orderCallback");
    }

    protected static String url(String path) {
        return "http://127.0.0.1:" + PORT + path;
    }

    /** POST JSON, 返回 [状态码, 正文] */
    protected static String[] send(String path, String json, String... headers) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(url(path)))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json));
        if (headers.length > 0) {
            b.headers(headers);
        }
        HttpResponse<String> r = CLIENT.send(b.build(), HttpResponse.BodyHandlers.ofString());
        return new String[]{String.valueOf(r.statusCode()), r.body()};
    }

    protected static String get(String fullUrl) throws Exception {
        return CLIENT.send(HttpRequest.newBuilder(URI.create(fullUrl)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    protected static JSONObject post(String path, String json) throws Exception {
        return JSON.parseObject(send(path, json)[1]);
    }

    /** 带商户号的请求体 */
    protected static String req(String fields) {
        return "{\"merchantId\":\"" + MID + "\"" + (fields.isEmpty() ? "" : "," + fields) + "}";
    }

    protected static ReceiverStub receiver() {
        return Stubs.get(ReceiverStub.class);
    }

    /** 等待接收方替身在 path 下收到至少 n 条 */
    protected static List<JSONObject> awaitReceived(String path, int n) throws InterruptedException {
        for (int i = 0; i < 50 && receiver().received(path).size() < n; i++) {
            Thread.sleep(100);
        }
        return receiver().received(path);
    }

    private static int freePort() {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
