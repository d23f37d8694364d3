/*
 * Starts every service stub inside the test JVM on free ports, then boots the application on its
 * own free port with the stub addresses in application.yml rewritten to those ports, and gives
 * subclasses HTTP helpers that call it. The static block picks the ports, records each
 * configured-to-new pair in PORTS and in the stubs.<name>.port system properties, and then starts
 * the stubs. Spring calls props later, while it builds the context, and props reads PORTS and
 * PORT. Calling that static method first initializes the class, so the static block has already
 * run. Subclasses call send, post and get for requests and awaitReceived to poll what the receiver
 * stub recorded.
 */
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.YamlPropertiesFactoryBean;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.io.ClassPathResource;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * 测试基类: 进程内启动全部替身(各取空闲端口, 不与手工启动的替身冲突), 再以真实端口启动 007,
 * application.yml 中指向替身端口的设置改指本次端口, 经 HTTP 调用接口
 */
@SpringBootTest(classes = MposApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
public abstract class MposTestBase {

    /**
     * Merchant number that req puts at the front of every request body it builds.
     */
    protected static final String MID = "890000593";

    /**
     * Port of the application under test, picked in the static block and registered as
     * server.port.
     */
    protected static final int PORT;

    /**
     * One client shared by send and get across all subclasses.
     */
    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    /** stubs.properties 中的端口 -> 本次端口 */
    private static final Map<String, String> PORTS = new HashMap<>();

    static {
        // Each name gives one stubs.<name>.port property and one socket slot; the extra last slot
        // is for PORT.
        String[] names = {"gateway", "oauth", "encryptor", "receiver", "wfmopen", "txim", "createblue", "ysf",
                "dyws", "aibao", "ofpay", "zhainiu", "sftp"};
        // 各端口同时占住再一起放开, 保证互不相同
        ServerSocket[] sockets = new ServerSocket[names.length + 1];
        try {
            // The last slot reserves the application's own port, so it can't equal any stub port.
            sockets[names.length] = new ServerSocket(0);
            PORT = sockets[names.length].getLocalPort();
            for (int i = 0; i < names.length; i++) {
                sockets[i] = new ServerSocket(0);
                String port = String.valueOf(sockets[i].getLocalPort());
                // Stubs.prop is read before stubs.<name>.port is set on the next line, so the map
                // key is the port configured before this run.
                PORTS.put(Stubs.prop(names[i] + ".port"), port);
                System.setProperty("stubs." + names[i] + ".port", port);
            }
            for (ServerSocket socket : sockets) {
                socket.close();
            }
        } catch (Exception e) {
            // A failure to open any socket aborts class initialization, so no test in a subclass
            // can run.
            throw new IllegalStateException(e);
        }
        // The stubs start only after every socket is closed, so they can bind the ports that were
        // just released.
        Stubs.startAll();
    }

    @DynamicPropertySource
    static void props(DynamicPropertyRegistry registry) {
        YamlPropertiesFactoryBean yaml = new YamlPropertiesFactoryBean();
        yaml.setResources(new ClassPathResource("application.yml"));
        yaml.getObject().forEach((k, v) -> PORTS.forEach((from, to) -> {
            // 地址与已知主机([127.0.0.1]:端口)中的端口
            String text = v.toString().replace("127.0.0.1:" + from, "127.0.0.1:" + to).replace("127.0.0.1]:" + from, "127.0.0.1]:" + to);
            // A property is overridden when it is exactly the old port or when the address text
            // changed; other properties keep their yml value.
            if (v.equals(from) || !text.equals(v.toString())) {
                // A bare port value gets the new port; an address value gets the rewritten text.
                registry.add(k.toString(), () -> v.equals(from) ? to : text);
            }
        }));
        // DEFINED_PORT makes the application listen on this value.
        registry.add("server.port", () -> PORT);
        // The callback addresses point back at this application, so stub-triggered callbacks reach
        // the instance under test.
        registry.add("payease.post.notify-url", () -> "http://127.0.0.1:" + PORT);
        registry.add("ofpay.out-callback-url", () -> "http://127.0.0.1:" + PORT + "/callback/ofpay/orderCallback");
    }

    /** 本次替身签发的云闪付 backendToken 在替身停止后即失效, 不留在 Redis 里给手工启动的 007 */
    @AfterAll
    static void dropStubToken(@Autowired StringRedisTemplate redis) {
        redis.delete("ysf_backendToken");
    }

    protected static String url(String path) {
        return "http://127.0.0.1:" + PORT + path;
    }

    /** POST JSON, 返回 [状态码, 正文] */
    protected static String[] send(String path, String json, String... headers) throws Exception {
        // Any extra headers must be name/value pairs, as HttpRequest.Builder.headers requires.
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(url(path)))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json));
        if (headers.length > 0) {
            b.headers(headers);
        }
        HttpResponse<String> r = CLIENT.send(b.build(), HttpResponse.BodyHandlers.ofString());
        // Index 0 is the status code as text and index 1 is the raw body.
        return new String[]{String.valueOf(r.statusCode()), r.body()};
    }

    /** 替身的本次地址 */
    protected static String stub(String name, String path) {
        // Reads the port that the static block set for this run, so stubs are reached on their new
        // address.
        return "http://127.0.0.1:" + Stubs.prop(name + ".port") + path;
    }

    protected static String get(String fullUrl) throws Exception {
        // A plain GET that returns only the body, whatever the status code.
        return CLIENT.send(HttpRequest.newBuilder(URI.create(fullUrl)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    protected static JSONObject post(String path, String json) throws Exception {
        // Ignores the status code and parses only the body as a JSON object.
        return JSON.parseObject(send(path, json)[1]);
    }

    /** 带商户号的请求体 */
    protected static String req(String fields) {
        // With an empty fields string this gives {"merchantId":"890000593"}; otherwise a comma and
        // the fields follow, e.g. req("\"a\":1") gives {"merchantId":"890000593","a":1}.
        return "{\"merchantId\":\"" + MID + "\"" + (fields.isEmpty() ? "" : "," + fields) + "}";
    }

    protected static ReceiverStub receiver() {
        // The one receiver stub instance that records requests by path, shared by all tests.
        return Stubs.get(ReceiverStub.class);
    }

    /** 等待接收方替身在 path 下收到至少 n 条 */
    protected static List<JSONObject> awaitReceived(String path, int n) throws InterruptedException {
        // Polls at most 50 times, 100 ms apart, which is about 5 seconds. It returns the list even
        // if it holds fewer than n entries, so the caller's assertion decides.
        for (int i = 0; i < 50 && receiver().received(path).size() < n; i++) {
            Thread.sleep(100);
        }
        return receiver().received(path);
    }
}
