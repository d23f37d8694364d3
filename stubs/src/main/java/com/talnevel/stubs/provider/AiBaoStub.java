package com.talnevel.stubs.provider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.talnevel.stubs.StubHttp;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 替身：爱宝充值（api/order/makeOrder 话费/油卡直充，api/order/buyOrder 商品卡券），端口见 stubs.properties（aibao.port）。
 * JSON POST；sign = MD5(除 sign、attach、goodsId 外的字段按键名排序后的值依次拼接 + 该 userId 的密钥) 小写十六进制，
 * 商户为 aibao.users（"userId:密钥,…"）。应答 {code, msg, data:{orderNo, serialNo, status}}，code=0 受理，
 * 1 验签失败，2 参数有误，3 商品不存在，4 流水号重复。商品目录：goodsId 1001/1002/1003 面值 10/50/100。
 * 回调：受理后把结果以表单 POST 到 aibao.callback-url（默认 007 的 /callback/aibao/orderCallback，设为 off 不自动发）：
 * accountNo、amount、createTime、facePrice、orderNo、serialNo、status（1 成功）、attach（下单时所带）、
 * sign = MD5(前 7 个字段按键名排序的值拼接 + 密钥)。测试也可调用 notifyOrder(url, serialNo) 发出并取得对方应答。
 */
public class AiBaoStub extends ProviderStub {

    private static final Map<String, String> GOODS = Map.of("1001", "10.00", "1002", "50.00", "1003", "100.00");

    private final Map<String, String> users = new LinkedHashMap<>();
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private String callbackUrl;

    @Override
    public String name() {
        return "aibao";
    }

    @Override
    public void start(int port) throws Exception {
        for (String pair : conf("users", "AB10001:aibaotestkey0001,AB10002:aibaotestkey0002,AB10003:aibaotestkey0003").split(",")) {
            users.put(pair.substring(0, pair.indexOf(':')).trim(), pair.substring(pair.indexOf(':') + 1).trim());
        }
        callbackUrl = notifyUrl("callback-url", "http://127.0.0.1:8080/callback/aibao/orderCallback");
        super.start(port);
    }

    /** 把该订单的结果通知发到 url，返回 [状态码, 对方应答] */
    public String[] notifyOrder(String url, String serialNo) throws Exception {
        JSONObject o = orders.get(serialNo);
        if (o == null) {
            throw new IllegalArgumentException("订单不存在: " + serialNo);
        }
        Map<String, String> form = new TreeMap<>();
        for (String k : new String[]{"accountNo", "amount", "createTime", "facePrice", "orderNo", "serialNo", "status"}) {
            form.put(k, o.getString(k));
        }
        StringBuilder sb = new StringBuilder();
        form.values().forEach(sb::append);
        Map<String, String> body = new LinkedHashMap<>(form);
        body.put("sign", md5Hex(sb + users.get(o.getString("userId"))));
        body.put("attach", o.getString("attach"));
        return postForm(url, body);
    }

    @Override
    protected void handle(HttpExchange ex, String path) throws Exception {
        JSONObject req = JSON.parseObject(StubHttp.bodyText(ex));
        JSONObject res = new JSONObject(true);
        boolean buy = "/api/order/buyOrder".equals(path);
        if (req == null || !buy && !"/api/order/makeOrder".equals(path)) {
            StubHttp.json(ex, 404, res.fluentPut("code", "404").fluentPut("msg", "接口不存在").toJSONString());
            return;
        }
        TreeMap<String, Object> signed = new TreeMap<>(req);
        signed.remove("sign");
        signed.remove("attach");
        signed.remove("goodsId");
        StringBuilder sb = new StringBuilder();
        signed.values().forEach(sb::append);
        String key = users.get(String.valueOf(req.getString("userId")));
        String facePrice = buy ? GOODS.get(String.valueOf(req.getString("goodsId"))) : req.getString("facePrice");
        res.put("code", "0");
        res.put("msg", "受理成功");
        if (key == null || !same(md5Hex(sb + key), req.getString("sign"))) {
            res.fluentPut("code", "1").put("msg", "签名错误");
        } else if (buy && facePrice == null) {
            res.fluentPut("code", "3").put("msg", "商品不存在");
        } else if (blank(req.getString("accountNo")) || blank(req.getString("serialNo")) || !positive(facePrice)) {
            res.fluentPut("code", "2").put("msg", "参数有误");
        } else if (orders.containsKey(req.getString("serialNo"))) {
            res.fluentPut("code", "4").put("msg", "流水号重复");
        } else {
            JSONObject o = new JSONObject(true);
            o.put("accountNo", req.getString("accountNo"));
            o.put("facePrice", new BigDecimal(facePrice).setScale(2, RoundingMode.HALF_UP).toPlainString());
            int quantity = buy ? Math.max(1, req.getIntValue("amt")) : 1;
            o.put("amount", new BigDecimal(facePrice).multiply(new BigDecimal("0.98")).multiply(BigDecimal.valueOf(quantity))
                    .setScale(2, RoundingMode.HALF_UP).toPlainString());
            o.put("createTime", now("yyyyMMddHHmmss"));
            o.put("orderNo", "AB" + now("yyyyMMddHHmmssSSS"));
            o.put("serialNo", req.getString("serialNo"));
            o.put("status", "1");
            o.put("userId", req.getString("userId"));
            o.put("attach", req.getString("attach"));
            orders.put(o.getString("serialNo"), o);
            res.put("data", new JSONObject(true).fluentPut("orderNo", o.getString("orderNo")).fluentPut("serialNo", o.getString("serialNo")).fluentPut("status", "0"));
            if (callbackUrl != null) {
                later(() -> {
                    try {
                        notifyOrder(callbackUrl, o.getString("serialNo"));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        }
        StubHttp.json(ex, 200, res.toJSONString());
    }

    private static boolean positive(String amount) {
        try {
            return amount != null && new BigDecimal(amount).signum() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
