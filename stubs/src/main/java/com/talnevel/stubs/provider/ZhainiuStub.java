package com.talnevel.stubs.provider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.talnevel.stubs.StubCrypto;
import com.talnevel.stubs.StubHttp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 替身：宅牛商城开放接口（/api/product/product_list、product_detail，/api/order/create_order、cancel_order、order_pay_confirm、
 * order_list、order_refund_apply、order_detail），端口见 stubs.properties（zhainiu.port）。
 * JSON POST；sign = MD5(非空字段按键名排序 k=v&amp;… + "&amp;app_secret=" + 密钥) 大写（不含 sign；退款申请不含 reason），
 * 应用为 zhainiu.app-id / zhainiu.app-secret；timestamp（秒）与本机相差须在 600 秒内。
 * 应答 {code, msg, data}：200 成功，400 签名错误，401 时间戳过期，404 商品或订单不存在，1001 参数有误，1002 外部订单号重复，1004 订单状态不允许。
 * 商品目录：101 话费直充（规格 1011 10 元、1012 50 元，须填手机号 account），102 视频会员卡密（规格 1021 月卡）。
 * 确认支付即发货（卡密生成 stock_list），退款申请即退款；两者之后把订单回调（app_id、timestamp、trade_no、type=shipped/refund、sign）
 * POST 到 zhainiu.callback-url + "/orderCallback"（默认 007 的 /callback/zhainiu，off 不自动发）。
 * 测试也可调用 notifyOrder(base, tradeNo, type)、notifyProduct(base, type)（商品回调 app_id、timestamp、type、sign）。
 */
public class ZhainiuStub extends ProviderStub {

    private static final Object[][] SPECS = {
            {101, "话费直充", 1, 1011, "10元", "10.00", "9.90"},
            {101, "话费直充", 1, 1012, "50元", "50.00", "49.50"},
            {102, "视频会员卡密", 2, 1021, "月卡", "25.00", "19.90"},
    };

    private String appId;
    private String secret;
    private String callbackBase;
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();

    @Override
    public String name() {
        return "zhainiu";
    }

    @Override
    public void start(int port) throws Exception {
        appId = conf("app-id", "zn_test_app");
        secret = conf("app-secret", "zntestsecret0001");
        callbackBase = notifyUrl("callback-url", "http://127.0.0.1:8080/callback/zhainiu");
        super.start(port);
    }

    public String[] notifyOrder(String base, String tradeNo, String type) throws Exception {
        JSONObject body = new JSONObject().fluentPut("app_id", appId).fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                .fluentPut("trade_no", tradeNo).fluentPut("type", type);
        body.put("sign", sign(body));
        return StubHttp.post(base + "/orderCallback", "application/json", null, body.toJSONString());
    }

    public String[] notifyProduct(String base, String type) throws Exception {
        JSONObject body = new JSONObject().fluentPut("app_id", appId).fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                .fluentPut("type", type);
        body.put("sign", sign(body));
        return StubHttp.post(base + "/productCallback", "application/json", null, body.toJSONString());
    }

    @Override
    protected void handle(HttpExchange ex, String path) throws Exception {
        JSONObject req = JSON.parseObject(StubHttp.bodyText(ex));
        JSONObject res = new JSONObject(true).fluentPut("code", "200").fluentPut("msg", "success");
        if (req == null) {
            res.fluentPut("code", "1001").put("msg", "请求不是 JSON");
        } else {
            Map<String, Object> signed = new TreeMap<>(req);
            signed.remove("sign");
            if ("/api/order/order_refund_apply".equals(path)) {
                signed.remove("reason");
            }
            long ts = req.getString("timestamp") != null && req.getString("timestamp").matches("\\d{1,12}") ? req.getLongValue("timestamp") : 0;
            if (!appId.equals(req.getString("app_id")) || !same(sign(signed), req.getString("sign"))) {
                res.fluentPut("code", "400").put("msg", "签名错误");
            } else if (Math.abs(ts - System.currentTimeMillis() / 1000) >= 600) {
                res.fluentPut("code", "401").put("msg", "时间戳过期");
            } else {
                res.put("data", route(path, req, res));
            }
        }
        StubHttp.json(ex, 200, res.toJSONString());
    }

    private Object route(String path, JSONObject req, JSONObject res) {
        JSONArray list = new JSONArray();
        JSONObject o = orders.get(String.valueOf(req.getString("trade_no")));
        switch (path) {
            case "/api/product/product_list":
            case "/api/product/product_detail":
                boolean detail = path.endsWith("detail");
                for (Object[] s : SPECS) {
                    if (!detail || s[0].equals(req.getInteger("product_id"))) {
                        list.add(new JSONObject(true).fluentPut("product_id", s[0]).fluentPut("product_name", s[1]).fluentPut("product_type", s[2])
                                .fluentPut("spec_id", s[3]).fluentPut("specs_name", s[4]).fluentPut("market_price", new BigDecimal((String) s[5]))
                                .fluentPut("selling_price", new BigDecimal((String) s[6])).fluentPut("status", 1));
                    }
                }
                return list.isEmpty() ? error(res, "404", "商品不存在") : new JSONObject().fluentPut(detail ? "product" : "products", list);
            case "/api/order/create_order":
                return create(req, res);
            case "/api/order/order_list":
                List<JSONObject> all = new ArrayList<>(orders.values());
                all.sort((a, b) -> b.getString("trade_no").compareTo(a.getString("trade_no")));
                int size = Math.max(1, req.getIntValue("page_size") == 0 ? 10 : req.getIntValue("page_size"));
                int from = (Math.max(1, req.getIntValue("page")) - 1) * size;
                for (int i = from; i < Math.min(all.size(), from + size); i++) {
                    list.add(new JSONObject().fluentPut("order", all.get(i)));
                }
                return new JSONObject().fluentPut("list", list);
            default:
                break;
        }
        if (o == null) {
            return error(res, "404", "订单不存在");
        }
        int now = (int) (System.currentTimeMillis() / 1000);
        switch (path) {
            case "/api/order/order_detail":
                return new JSONObject().fluentPut("order", o);
            case "/api/order/cancel_order":
                if (!"wait_pay".equals(o.getString("order_status"))) {
                    return error(res, "1004", "订单状态不允许取消");
                }
                o.put("order_status", "cancelled");
                return null;
            case "/api/order/order_pay_confirm":
                if (!"wait_pay".equals(o.getString("order_status"))) {
                    return error(res, "1004", "订单状态不允许支付");
                }
                JSONArray stocks = new JSONArray();
                for (int i = 0; o.getIntValue("product_type") == 2 && i < o.getIntValue("quantity"); i++) {
                    stocks.add(new JSONObject(true).fluentPut("stock_id", 1 + stocks.size()).fluentPut("card_no", "ZN" + StubCrypto.randomDigits(12))
                            .fluentPut("card_password", StubCrypto.randomAlnum(16)).fluentPut("shipping_time", now));
                }
                o.fluentPut("pay_time", now).fluentPut("shipping_time", now).fluentPut("order_status", "finished")
                        .fluentPut("real_quantity", o.getIntValue("quantity")).put("stock_list", stocks);
                callback(o, "shipped");
                return new JSONObject().fluentPut("order", new JSONArray().fluentAdd(new JSONObject().fluentPut("order", o)));
            case "/api/order/order_refund_apply":
                return refund(o, req, res, now);
            default:
                return error(res, "404", "接口不存在: " + path);
        }
    }

    private Object create(JSONObject req, JSONObject res) {
        Object[] spec = null;
        for (Object[] s : SPECS) {
            if (s[0].equals(req.getInteger("product_id")) && s[3].equals(req.getInteger("spec_id"))) {
                spec = s;
            }
        }
        int quantity = req.getIntValue("quantity");
        if (spec == null) {
            return error(res, "404", "商品不存在");
        } else if (blank(req.getString("out_trade_no")) || quantity < 1 || spec[2].equals(1) && !mobileValid(req.getString("account"))) {
            return error(res, "1001", "外部订单号、数量或充值账号有误");
        }
        for (JSONObject o : orders.values()) {
            if (o.getString("out_trade_no").equals(req.getString("out_trade_no"))) {
                return error(res, "1002", "外部订单号重复");
            }
        }
        BigDecimal price = new BigDecimal((String) spec[6]);
        JSONObject o = new JSONObject(true);
        o.put("out_trade_no", req.getString("out_trade_no"));
        o.put("trade_no", "ZN" + now("yyyyMMddHHmmssSSS") + StubCrypto.randomDigits(3));
        o.put("uid", Math.abs(appId.hashCode() % 100000));
        o.put("product_type", spec[2]);
        o.put("product_id", spec[0]);
        o.put("spec_id", spec[3]);
        o.put("product_name", spec[1]);
        o.put("specs_name", spec[4]);
        o.put("market_price", new BigDecimal((String) spec[5]));
        o.put("selling_price", price);
        o.put("settlement_price", price);
        o.put("commission_fee", BigDecimal.ZERO);
        o.put("quantity", quantity);
        o.put("amount", price.multiply(BigDecimal.valueOf(quantity)));
        o.put("create_time", (int) (System.currentTimeMillis() / 1000));
        o.put("order_status", "wait_pay");
        o.put("recharge_title", spec[1] + " " + spec[4]);
        o.put("account", req.getString("account"));
        o.put("is_after_sale", 0);
        o.put("real_quantity", 0);
        o.put("stock_list", new JSONArray());
        o.put("refund_record_list", new JSONArray());
        orders.put(o.getString("trade_no"), o);
        return new JSONObject(true).fluentPut("out_trade_no", o.get("out_trade_no")).fluentPut("trade_no", o.get("trade_no")).fluentPut("amount", o.get("amount"));
    }

    private Object refund(JSONObject o, JSONObject req, JSONObject res, int now) {
        if (!"finished".equals(o.getString("order_status"))) {
            return error(res, "1004", "订单状态不允许退款");
        }
        int count = o.getIntValue("quantity");
        if (!blank(req.getString("stock_ids"))) {
            List<String> ids = Arrays.asList(req.getString("stock_ids").split(","));
            count = 0;
            for (Object s : o.getJSONArray("stock_list")) {
                count += ids.contains(((JSONObject) s).getString("stock_id")) ? 1 : 0;
            }
            if (count != ids.size()) {
                return error(res, "1001", "stock_ids 不属于该订单");
            }
        }
        o.getJSONArray("refund_record_list").add(new JSONObject(true).fluentPut("stock_ids", req.getString("stock_ids"))
                .fluentPut("refund_money", o.getBigDecimal("selling_price").multiply(BigDecimal.valueOf(count)))
                .fluentPut("refund_status", "success").fluentPut("refund_time", now).fluentPut("reason", req.getString("reason")));
        o.put("is_after_sale", 1);
        o.put("refund_time", now);
        o.put("order_status", count == o.getIntValue("quantity") ? "refunded" : "finished");
        callback(o, "refund");
        return null;
    }

    private void callback(JSONObject o, String type) {
        if (callbackBase != null) {
            later(() -> {
                try {
                    notifyOrder(callbackBase, o.getString("trade_no"), type);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    private String sign(Map<String, Object> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(fields).entrySet()) {
            if (e.getValue() != null) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return md5Hex(sb + "app_secret=" + secret).toUpperCase();
    }

    private static Object error(JSONObject res, String code, String msg) {
        res.put("code", code);
        res.put("msg", msg);
        return null;
    }
}
