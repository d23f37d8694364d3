package com.talnevel.stubs.provider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.talnevel.stubs.StubHttp;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 替身：第壹网申信用卡申请（/CreditCardInfo/CW/showCard、order、getorder），端口见 stubs.properties（dyws.port）。
 * JSON POST；chkValue = MD5(各接口所列字段值依次拼接 + 商户密钥) 大写十六进制（showCard：merCode；order：merCode、merMobile、
 * merIdentityNo、bankCardId、bankId、externalRecord；getorder：merCode、startTime、endTime、handelStatus、merMobile，null 作空串），
 * 商户号与密钥为 dyws.mer-code / dyws.key。应答 {code, message, data}，code=0000 成功，1001 验签失败，1002 要素有误，1003 流水号重复。
 * 产品为本替身的信用卡目录；order 登记申请并返回办卡链接，getorder 从登记的申请中按时间、状态、手机号筛出。
 */
public class DywsStub extends ProviderStub {

    private static final String[][] CARDS = {
            {"0308", "C0001", "招商银行", "招行经典白金信用卡", "1", "120.00"},
            {"0105", "C0002", "建设银行", "建行龙卡全球支付信用卡", "0", "100.00"},
            {"0303", "C0003", "光大银行", "光大阳光信用卡", "0", "90.00"},
    };

    private String merCode;
    private String key;
    private int port;
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();

    @Override
    public String name() {
        return "dyws";
    }

    @Override
    public void start(int port) throws Exception {
        merCode = conf("mer-code", "DYWS0001");
        key = conf("key", "dywstestkey00001");
        this.port = port;
        super.start(port);
    }

    /** 按外部流水号取登记的申请（测试可改其 handelStatus 模拟审批） */
    public JSONObject order(String externalRecord) {
        return orders.get(externalRecord);
    }

    @Override
    protected void handle(HttpExchange ex, String path) throws Exception {
        JSONObject req = JSON.parseObject(StubHttp.bodyText(ex));
        JSONObject res = new JSONObject(true);
        res.put("code", "0000");
        res.put("message", "成功");
        String api = path.substring(path.lastIndexOf('/') + 1);
        String signed;
        if (req == null || !path.startsWith("/CreditCardInfo/CW/")) {
            StubHttp.json(ex, 404, res.fluentPut("code", "404").fluentPut("message", "接口不存在").toJSONString());
            return;
        } else if ("showCard".equals(api)) {
            signed = req.getString("merCode");
        } else if ("order".equals(api)) {
            signed = req.getString("merCode") + req.getString("merMobile") + req.getString("merIdentityNo") + req.getString("bankCardId")
                    + req.getString("bankId") + req.getString("externalRecord");
        } else {
            signed = req.getString("merCode") + str(req, "startTime") + str(req, "endTime") + str(req, "handelStatus") + str(req, "merMobile");
        }
        if (!merCode.equals(req.getString("merCode")) || !same(md5Hex(signed + key).toUpperCase(), req.getString("chkValue"))) {
            res.put("code", "1001");
            res.put("message", "验签失败");
        } else if ("showCard".equals(api)) {
            JSONArray single = new JSONArray();
            JSONArray notSingle = new JSONArray();
            for (int i = 0; i < CARDS.length; i++) {
                ("1".equals(CARDS[i][4]) ? single : notSingle).add(card(CARDS[i], i + 1));
            }
            res.put("data", new JSONObject(true).fluentPut("notSingleCardList", notSingle).fluentPut("singleCardList", single).fluentPut("count", CARDS.length));
        } else if ("order".equals(api)) {
            order(req, res);
        } else {
            res.put("data", query(req, res));
        }
        StubHttp.json(ex, 200, res.toJSONString());
    }

    private void order(JSONObject req, JSONObject res) {
        String[] card = null;
        for (String[] c : CARDS) {
            if (c[0].equals(req.getString("bankId"))) {
                card = c;
            }
        }
        if (card == null || !mobileValid(req.getString("merMobile")) || !idCardValid(req.getString("merIdentityNo"))
                || !bankCardValid(req.getString("bankCardId")) || blank(req.getString("externalRecord"))) {
            res.put("code", "1002");
            res.put("message", "银行、手机号、身份证号、卡号或流水号有误");
        } else if (orders.containsKey(req.getString("externalRecord"))) {
            res.put("code", "1003");
            res.put("message", "流水号重复");
        } else {
            JSONObject o = card(card, 0);
            o.put("orderNo", "DY" + now("yyyyMMddHHmmssSSS"));
            o.put("externalRecord", req.getString("externalRecord"));
            o.put("merMobile", req.getString("merMobile"));
            o.put("merIdentityNo", req.getString("merIdentityNo"));
            o.put("merName", req.getString("merName"));
            o.put("handelStatus", "0");
            o.put("auditTime", System.currentTimeMillis());
            o.put("updateOrderTime", System.currentTimeMillis());
            o.put("comAmount", new BigDecimal(card[5]));
            o.put("creditSingleUrl", "http://127.0.0.1:" + port + "/apply/" + o.getString("orderNo"));
            orders.put(req.getString("externalRecord"), o);
            res.put("data", o.getString("creditSingleUrl"));
        }
    }

    private JSONArray query(JSONObject req, JSONObject res) {
        JSONArray list = new JSONArray();
        long from;
        long to;
        try {
            from = blank(req.getString("startTime")) ? 0 : time(req.getString("startTime"), false);
            to = blank(req.getString("endTime")) ? Long.MAX_VALUE : time(req.getString("endTime"), true);
        } catch (ParseException e) {
            res.put("code", "1002");
            res.put("message", "时间格式有误");
            return null;
        }
        for (JSONObject o : orders.values()) {
            long t = o.getLongValue("auditTime");
            if (t >= from && t <= to && (blank(req.getString("handelStatus")) || req.getString("handelStatus").equals(o.getString("handelStatus")))
                    && (blank(req.getString("merMobile")) || req.getString("merMobile").equals(o.getString("merMobile")))) {
                list.add(o);
            }
        }
        return list;
    }

    private static JSONObject card(String[] c, int sort) {
        return new JSONObject(true).fluentPut("bankId", c[0]).fluentPut("merCardId", c[1]).fluentPut("bankName", c[2])
                .fluentPut("merCardName", c[3]).fluentPut("cardType", "信用卡").fluentPut("cardAmount", c[5])
                .fluentPut("sort", sort).fluentPut("auditType", "1").fluentPut("supportCity", "全国");
    }

    /** 时间串转毫秒；只有日期时，结束时间取当天最后一刻 */
    private static long time(String s, boolean end) throws ParseException {
        String pattern = s.length() == 8 ? "yyyyMMdd" : s.length() == 10 ? "yyyy-MM-dd" : s.length() == 14 ? "yyyyMMddHHmmss" : "yyyy-MM-dd HH:mm:ss";
        long t = new SimpleDateFormat(pattern).parse(s).getTime();
        return pattern.contains("HH") || !end ? t : t + 86_399_999L;
    }

    private static String str(JSONObject req, String key) {
        return req.getString(key) == null ? "" : req.getString(key);
    }
}
