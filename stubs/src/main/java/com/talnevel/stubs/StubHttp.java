package com.talnevel.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 替身共用的 HTTP 小工具（JDK 自带 com.sun.net.httpserver）：建服务、读请求、写应答、发 POST。
 */
public final class StubHttp {

    private StubHttp() {
    }

    /** 请求处理，可抛任何异常 */
    public interface Handler {
        void handle(HttpExchange exchange) throws Exception;
    }

    /** 在 127.0.0.1:port 上建服务，"/" 下全部请求交给 handler；异常答 500 */
    public static HttpServer serve(int port, Handler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.createContext("/", exchange -> {
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e));
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http-" + port);
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    public static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    public static String bodyText(HttpExchange exchange) throws IOException {
        return new String(body(exchange), StandardCharsets.UTF_8);
    }

    /** 解析 a=1&b=2 形式的查询串或表单 */
    public static Map<String, String> params(String raw, Charset charset) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, charset), URLDecoder.decode(v, charset));
        }
        return map;
    }

    public static Map<String, String> query(HttpExchange exchange) {
        return params(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
    }

    public static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        send(exchange, status, contentType, text, StandardCharsets.UTF_8);
    }

    public static void send(HttpExchange exchange, int status, String contentType, String text, Charset charset) throws IOException {
        byte[] bytes = text == null ? new byte[0] : text.getBytes(charset);
        exchange.getResponseHeaders().set("Content-Type", contentType + ";charset=" + charset.name());
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    public static void json(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json", body instanceof String ? (String) body
                : com.alibaba.fastjson.JSON.toJSONString(body));
    }

    /** 发出 POST，返回 [状态码, 应答正文] */
    public static String[] post(String url, String contentType, Map<String, String> headers, String body) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setConnectTimeout(5000);
        con.setReadTimeout(30000);
        con.setDoOutput(true);
        con.setRequestMethod("POST");
        con.setRequestProperty("Content-Type", contentType);
        if (headers != null) {
            headers.forEach(con::setRequestProperty);
        }
        try (OutputStream out = con.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        int code = con.getResponseCode();
        InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream();
        String reply = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        con.disconnect();
        return new String[]{String.valueOf(code), reply};
    }
}
