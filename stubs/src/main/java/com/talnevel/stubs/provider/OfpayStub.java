package com.talnevel.stubs.provider;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.talnevel.stubs.StubHttp;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 替身：欧飞 V6 充值接口（/onlineorder.do 下单，/telcheck.do 手机号或加油卡校验），端口见 stubs.properties（ofpay.port）。
 * 表单 POST（按 Content-Type 的 charset 解码，未给时按 gb2312），应答以 GB2312 编码。商户为 ofpay.userid / ofpay.userpws / ofpay.key-str。
 * 下单：md5_str = MD5(userid+userpws+cardid+cardnum+sporder_id+sporder_time+game_userid+keyStr) 大写，
 * 应答 XML &lt;orderinfo&gt;（retcode 1 受理，1001 商户或密码错误，1002 签名错误，1003 商品不存在，1004 充值账号有误，1005 订单号重复）。
 * 商品：140101 话费快充（cardnum 为元数，账号为手机号），64127500 中石化加油卡 100 元（19 位 100011 开头），
 * 64349101 中石油加油卡 100 元（16 位 9 开头）。受理后若带了 ret_url，把结果以表单（ret_code=1、sporder_id、ordersuccesstime、err_msg）
 * POST 回去；测试也可调用 notifyOrder(url, sporderId)。
 * telcheck.do：带 phoneno 时校验号码与面值，带 game_userid 时校验加油卡（md5_str = MD5(userid+userpws+卡号+keyStr) 大写）；
 * 应答 "码#说明#附加"，1 为可充值。
 */
public class OfpayStub extends ProviderStub {

    private static final Charset GB2312 = Charset.forName("gb2312");
    private static final Map<String, String[]> CARDS = Map.of(
            "140101", new String[]{"话费快充", "1", "mobile"},
            "64127500", new String[]{"中石化加油卡100元", "100", "1"},
            "64349101", new String[]{"中石油加油卡100元", "100", "2"});

    private String userid;
    private String userpws;
    private String keyStr;
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();

    @Override
    public String name() {
        return "ofpay";
    }

    @Override
    public void start(int port) throws Exception {
        userid = conf("userid", "A0000001");
        userpws = conf("userpws", "ofpaytestpws0001");
        keyStr = conf("key-str", "OFCARDTESTKEY");
        super.start(port);
    }

    /** 把订单结果以欧飞回调格式发到 url（null 时用下单的 ret_url），返回 [状态码, 对方应答] */
    public String[] notifyOrder(String url, String sporderId) throws Exception {
        JSONObject o = orders.get(sporderId);
        if (o == null) {
            throw new IllegalArgumentException("订单不存在: " + sporderId);
        }
        Map<String, String> form = new LinkedHashMap<>();
        form.put("ret_code", o.getString("ret_code"));
        form.put("sporder_id", sporderId);
        form.put("ordersuccesstime", o.getString("ordersuccesstime"));
        form.put("err_msg", "");
        return postForm(url == null ? o.getString("ret_url") : url, form);
    }

    @Override
    protected void handle(HttpExchange ex, String path) throws Exception {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Charset charset = type != null && type.toLowerCase().contains("charset=")
                ? Charset.forName(type.substring(type.toLowerCase().indexOf("charset=") + 8).replaceAll("[;\\s\"].*", "")) : GB2312;
        Map<String, String> f = form(new String(StubHttp.body(ex), charset), charset);
        if ("/onlineorder.do".equals(path)) {
            send(ex, 200, "text/xml", order(f), GB2312);
        } else if ("/telcheck.do".equals(path)) {
            send(ex, 200, "text/plain", check(f), GB2312);
        } else {
            send(ex, 404, "text/plain", "404#接口不存在#", GB2312);
        }
    }

    private String order(Map<String, String> f) {
        String[] card = CARDS.get(String.valueOf(f.get("cardid")));
        String sign = md5Hex(f.get("userid") + f.get("userpws") + f.get("cardid") + f.get("cardnum") + f.get("sporder_id")
                + f.get("sporder_time") + f.get("game_userid") + keyStr, GB2312).toUpperCase();
        int num = f.get("cardnum") != null && f.get("cardnum").matches("\\d{1,5}") ? Integer.parseInt(f.get("cardnum")) : 0;
        if (!userid.equals(f.get("userid")) || !userpws.equals(f.get("userpws"))) {
            return error("1001", "商户编号或密码错误");
        } else if (!same(sign, f.get("md5_str"))) {
            return error("1002", "签名错误");
        } else if (card == null || num < 1) {
            return error("1003", "商品不存在或数量有误");
        } else if (!accountValid(card[2], f.get("game_userid"))) {
            return error("1004", "充值账号有误");
        } else if (blank(f.get("sporder_id")) || orders.containsKey(f.get("sporder_id"))) {
            return error("1005", "商户订单号为空或重复");
        }
        JSONObject o = new JSONObject(true);
        o.put("orderid", "OF" + now("yyyyMMddHHmmssSSS"));
        o.put("ret_code", "1");
        o.put("ordersuccesstime", now("yyyyMMddHHmmss"));
        o.put("ret_url", f.get("ret_url"));
        orders.put(f.get("sporder_id"), o);
        if (!blank(f.get("ret_url"))) {
            later(() -> {
                try {
                    notifyOrder(null, f.get("sporder_id"));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        return "<?xml version=\"1.0\" encoding=\"GB2312\" ?><orderinfo><err_msg></err_msg><retcode>1</retcode><orderid>" + o.getString("orderid")
                + "</orderid><cardid>" + f.get("cardid") + "</cardid><cardnum>" + num + "</cardnum><ordercash>"
                + new BigDecimal(card[1]).multiply(BigDecimal.valueOf(num)).setScale(3) + "</ordercash><cardname>" + card[0]
                + "</cardname><sporder_id>" + xml(f.get("sporder_id")) + "</sporder_id><game_userid>" + xml(f.get("game_userid"))
                + "</game_userid><game_state>0</game_state></orderinfo>";
    }

    private String check(Map<String, String> f) {
        if (!userid.equals(f.get("userid"))) {
            return "1001#商户编号错误#";
        }
        if (f.containsKey("phoneno")) {
            String carrier = carrier(f.get("phoneno"));
            if (carrier == null) {
                return "11#号码格式有误或号段不支持#";
            }
            return java.util.Arrays.asList("10", "20", "30", "50", "100", "200", "300", "500").contains(f.get("price"))
                    ? "1#" + carrier + "号码可充值#" + f.get("phoneno") : "12#该面值不支持#";
        }
        String sign = md5Hex(f.get("userid") + f.get("userpws") + f.get("game_userid") + keyStr, GB2312).toUpperCase();
        if (!userpws.equals(f.get("userpws")) || !same(sign, f.get("md5_str"))) {
            return "1002#密码或签名错误#";
        }
        return accountValid(String.valueOf(f.get("chargeType")), f.get("game_userid"))
                ? "1#" + ("1".equals(f.get("chargeType")) ? "中石化" : "中石油") + "加油卡可充值#" + f.get("game_userid") : "13#加油卡号有误#";
    }

    /** mobile 手机号；1 中石化 19 位 100011 开头；2 中石油 16 位 9 开头 */
    private static boolean accountValid(String rule, String account) {
        if (account == null) {
            return false;
        }
        switch (rule) {
            case "mobile":
                return carrier(account) != null;
            case "1":
                return account.matches("100011\\d{13}");
            case "2":
                return account.matches("9\\d{15}");
            default:
                return false;
        }
    }

    private static String error(String code, String msg) {
        return "<?xml version=\"1.0\" encoding=\"GB2312\" ?><orderinfo><err_msg>" + msg + "</err_msg><retcode>" + code + "</retcode></orderinfo>";
    }

    private static String xml(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
