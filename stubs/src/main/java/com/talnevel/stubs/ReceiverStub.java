package com.talnevel.stubs;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 007 转发通知的内部接收方替身（open-*-callback-url、xs-open-merchant-notify-url、tx.im 回调、各 callback-url）：
 * 任意路径收到的请求都记下（方法、路径、查询串、Content-Type、正文）并打印，答 "success"。
 * GET /received[?path=前缀] 列出所收，DELETE /received 清空；测试也可调用 received(prefix)/clear()。
 */
public class ReceiverStub implements StandIn {

    private final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Override
    public String name() {
        return "receiver";
    }

    @Override
    public void start(int port) throws Exception {
        server = StubHttp.serve(port, this::handle);
    }

    @Override
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** 路径以 prefix 开头（null 为全部）的所收请求 */
    public List<JSONObject> received(String prefix) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : received) {
            if (prefix == null || r.getString("path").startsWith(prefix)) {
                list.add(r);
            }
        }
        return list;
    }

    public void clear() {
        received.clear();
    }

    private void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        if ("/received".equals(path)) {
            if ("DELETE".equals(ex.getRequestMethod())) {
                clear();
                StubHttp.json(ex, 200, "{\"ok\":true}");
            } else {
                StubHttp.json(ex, 200, received(StubHttp.query(ex).get("path")));
            }
            return;
        }
        JSONObject r = new JSONObject(true);
        r.put("method", ex.getRequestMethod());
        r.put("path", path);
        r.put("query", ex.getRequestURI().getRawQuery());
        r.put("contentType", ex.getRequestHeaders().getFirst("Content-Type"));
        r.put("body", StubHttp.bodyText(ex));
        r.put("time", System.currentTimeMillis());
        received.add(r);
        System.out.println("[receiver] " + r.toJSONString());
        StubHttp.send(ex, 200, "text/plain", "success");
    }
}
