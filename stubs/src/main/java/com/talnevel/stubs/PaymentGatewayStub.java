/*
 * Serves the configured POST paths on a JDK HttpServer and picks the protocol per request: an
 * encryptKey header means V3, a JSON body with data and encryptKey means V2, and anything else is
 * plaintext. Each handler decrypts and checks the signature or hmac, then passes the JSON to the
 * synchronized process(). process() sorts the path into balance, query, update or create, and the
 * reply is signed and wrapped in the same protocol. Balances, refunds, lookups and the /stub/
 * control calls all read one in-memory record list. When autoNotify is on, a record with a notify
 * address is posted back about 300 ms later.
 */
package com.talnevel.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talnevel.stubs.provider.ProviderStub;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 支付网关（"upay"/payease）替身：代替 007 CommonService.post/postNew 与 SDK HttpClientUtils.post/post2/post3 所连的网关。
 * <ul>
 * <li>V3（双钥）：请求头 encryptKey = RSA(K, 网关公钥)，正文 = AES(json, K)；hmac = SHA256withRSA(SHA-256(排序#源串)) 用商户公钥验；
 * 应答 {"data":AES(json,K2)} + 头 encryptKey = RSA(K2, 商户公钥)，hmac 用网关私钥签。解不开或验签失败答 HTTP 406。</li>
 * <li>V2（公钥加密）：正文 {"merchantId","data","encryptKey"}；内层 hmac = HMAC-MD5(排序#源串, hmacKey)；应答同样包封，
 * 公钥为商户公钥；失败答明文 {"status":"ERROR"}。</li>
 * <li>明文：hmac = HMAC-MD5(各字段值依序拼接, hmacKey)；应答 hmac 取各执行器所读字段（按路径分类）。</li>
 * </ul>
 * 按路径：创建类保存订单/绑卡/转账/代付等记录（余额由记录记账），查询类按请求的标识从记录作答，修改类更新记录；
 * 请求带 notifyUrl 等地址时可把通知（与请求同一协议加密签名）发过去。测试控制接口见 /stub/...（README）。
 */
public class PaymentGatewayStub implements StandIn {

    private static final String M = "merchantId";
    private static final String R = "requestId";
    private static final String S = "status";
    private static final String SN = "serialNumber";
    private static final String SUCCESS = "SUCCESS";
    private static final String FAILED = "FAILED";
    private static final List<String> NOTIFY_KEYS = Arrays.asList("notifyUrl", "bindCardCallbackUrl", "eSignNotifyUrl", "callbackUrl");
    /** 查询/修改时按此顺序用请求里的标识找记录 */
    private static final List<String> ID_KEYS = Arrays.asList("bindCardId", "paymentOrderId", "paySerialNumber", "subMerchantId",
            "memberId", "validateId", "reportId", "jointNumber", R, "orderId", "refundRequestId", SN, "merchantUserId", "userId");

    /** 网关保存的一条记录 */
    public static final class Rec {
        public final String path;
        public final String proto;
        public final String merchantId;
        public final JSONObject data;
        public final long time = System.currentTimeMillis();
        volatile String kaptcha;

        Rec(String path, String proto, String merchantId, JSONObject data) {
            this.path = path;
            this.proto = proto;
            this.merchantId = merchantId;
            this.data = data;
        }

        public String area() {
            return seg(path, 0);
        }
    }

    private static final class Merchant {
        String id;
        String hmacKey;
        PublicKey pub;
    }

    private final Map<String, Merchant> merchants = new ConcurrentHashMap<>();
    private final Map<String, String> pendingStatus = new ConcurrentHashMap<>();
    /** 售出未注销的预付卡号（明文） */
    private final Set<String> cards = ConcurrentHashMap.newKeySet();
    private final List<Rec> records = new CopyOnWriteArrayList<>();
    private final AtomicLong seq = new AtomicLong(System.currentTimeMillis() % 100000);
    private PrivateKey gatewayKey;
    private BigDecimal initialBalance;
    private boolean autoNotify;
    private List<String> paths;
    private String baseUrl;
    private HttpServer server;
    private ScheduledExecutorService notifier;

    @Override
    public String name() {
        return "gateway";
    }

    @Override
    public void start(int port) throws Exception {
        gatewayKey = StubCrypto.privateKey(Stubs.resource(Stubs.prop("gateway.privateKey", "keys/gateway.key")));
        for (String id : Stubs.prop("gateway.merchants", "890000593").split(",")) {
            Merchant m = new Merchant();
            m.id = id.trim();
            m.hmacKey = Stubs.prop("gateway.merchant." + m.id + ".hmacKey");
            m.pub = StubCrypto.publicKey(Stubs.resource(Stubs.prop("gateway.merchant." + m.id + ".publicKey", "keys/merchant.pub")));
            merchants.put(m.id, m);
        }
        initialBalance = new BigDecimal(Stubs.prop("gateway.initialBalance", "1000000.00"));
        autoNotify = Boolean.parseBoolean(Stubs.prop("gateway.autoNotify", "true"));
        paths = Arrays.asList(Stubs.prop("gateway.paths").split("\\s*,\\s*"));
        baseUrl = "http://127.0.0.1:" + port;
        notifier = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "gateway-notify");
            t.setDaemon(true);
            return t;
        });
        server = StubHttp.serve(port, this::handle);
    }

    @Override
    public void stop() {
        if (server != null) {
            server.stop(0);
            notifier.shutdownNow();
        }
    }

    /** 网关保存的全部记录（只读） */
    public List<Rec> records() {
        return Collections.unmodifiableList(records);
    }

    /** 清空记录与待定状态 */
    public void reset() {
        records.clear();
        pendingStatus.clear();
        cards.clear();
    }

    // ------------------------------------------------------------------ 协议

    private void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/stub/")) {
            admin(ex, path);
            return;
        }
        if (!"POST".equals(ex.getRequestMethod())) {
            StubHttp.send(ex, 405, "text/plain", "POST only");
            return;
        }
        if (!paths.contains(path)) {
            StubHttp.send(ex, 404, "text/plain", "no such path: " + path);
            return;
        }
        String text = StubHttp.bodyText(ex).trim();
        String ek = ex.getRequestHeaders().getFirst("encryptKey");
        if (ek != null && !ek.trim().isEmpty()) {
            handleV3(ex, path, text, ek);
            return;
        }
        JSONObject body;
        try {
            body = JSON.parseObject(text, Feature.OrderedField);
        } catch (Exception e) {
            body = null;
        }
        if (body == null) {
            StubHttp.json(ex, 200, error("报文格式错误"));
        } else if (body.containsKey("data") && body.containsKey("encryptKey")) {
            handleV2(ex, path, body);
        } else {
            handlePlain(ex, path, body);
        }
    }

    private void handleV3(HttpExchange ex, String path, String text, String ek) throws Exception {
        JSONObject json;
        Merchant m;
        try {
            String key = StubCrypto.rsaDecrypt(ek, gatewayKey);
            String cipher = text.startsWith("{") ? JSON.parseObject(text).getString("data") : text;
            json = JSON.parseObject(StubCrypto.aesDecrypt(cipher, key));
            m = merchant(ex.getRequestHeaders().getFirst(M), json.getString(M));
            String hmac = json.getString("hmac");
            if (m == null || hmac == null
                    || !StubCrypto.verify(StubCrypto.sha256(source(json).getBytes(StandardCharsets.UTF_8)), m.pub, hmac)) {
                throw new IllegalArgumentException("验签失败");
            }
        } catch (Exception e) {
            System.out.println("[gateway] V3 拒绝 " + path + ": " + e);
            StubHttp.send(ex, 406, "text/plain", "Data error, Access denied");
            return;
        }
        System.out.println("[gateway] V3 " + path + " <- " + json.toJSONString());
        JSONObject reply = process(path, json, m, "V3");
        String key2 = StubCrypto.randomAlnum(16);
        ex.getResponseHeaders().set("encryptKey", StubCrypto.rsaEncrypt(key2, m.pub));
        JSONObject out = new JSONObject();
        out.put("data", StubCrypto.aesEncrypt(signV3(reply).toJSONString(), key2));
        StubHttp.json(ex, 200, out);
    }

    private void handleV2(HttpExchange ex, String path, JSONObject env) throws Exception {
        JSONObject json;
        Merchant m;
        try {
            String key = StubCrypto.rsaDecrypt(env.getString("encryptKey"), gatewayKey);
            json = JSON.parseObject(StubCrypto.aesDecrypt(env.getString("data"), key));
            m = merchant(env.getString(M), json.getString(M));
            if (m == null || !StubCrypto.hmacMd5(source(json), m.hmacKey).equals(json.getString("hmac"))) {
                throw new IllegalArgumentException("hmac 校验失败");
            }
        } catch (Exception e) {
            System.out.println("[gateway] V2 拒绝 " + path + ": " + e);
            StubHttp.json(ex, 200, error("Data error, Access denied: " + e.getMessage()));
            return;
        }
        System.out.println("[gateway] V2 " + path + " <- " + json.toJSONString());
        StubHttp.json(ex, 200, wrapV2(process(path, json, m, "V2"), m));
    }

    private void handlePlain(HttpExchange ex, String path, JSONObject json) throws Exception {
        Merchant m = merchant(null, json.getString(M));
        if (m == null || !verifyPlain(json, m)) {
            System.out.println("[gateway] 明文拒绝 " + path + ": " + json.toJSONString());
            StubHttp.json(ex, 200, error(m == null ? "商户不存在" : "hmac 校验失败"));
            return;
        }
        System.out.println("[gateway] 明文 " + path + " <- " + json.toJSONString());
        StubHttp.json(ex, 200, signPlain(path, false, process(path, json, m, "PLAIN"), m));
    }

    private Merchant merchant(String headerId, String jsonId) {
        String id = headerId != null && !headerId.trim().isEmpty() ? headerId.trim() : jsonId;
        if (id == null || id.trim().isEmpty()) {
            return null;
        }
        Merchant m = merchants.get(id);
        if (m == null) {
            // 子商户（由 declare 开出）使用其服务商的密钥
            for (Rec r : records) {
                if (id.equals(r.data.getString("subMerchantId"))) {
                    return merchants.get(r.merchantId);
                }
            }
        }
        return m;
    }

    /** 排序键、值后接 #、跳过 hmac 与空值，对象与数组就地递归（与 007 CommonService.appendKeys 同规则） */
    static String source(JSONObject json) {
        StringBuilder sb = new StringBuilder();
        appendKeys(json, sb);
        return sb.toString();
    }

    private static void appendKeys(JSONObject json, StringBuilder sb) {
        List<String> keys = new ArrayList<>(json.keySet());
        Collections.sort(keys);
        for (String key : keys) {
            Object v = json.get(key);
            if ("hmac".equals(key) || v == null) {
                continue;
            }
            appendValue(v, sb);
        }
    }

    private static void appendValue(Object v, StringBuilder sb) {
        if (v instanceof JSONObject) {
            appendKeys((JSONObject) v, sb);
        } else if (v instanceof JSONArray) {
            for (Object o : (JSONArray) v) {
                appendValue(o, sb);
            }
        } else if (!v.toString().trim().isEmpty()) {
            sb.append(v).append('#');
        }
    }

    private JSONObject signV3(JSONObject reply) throws Exception {
        JSONObject json = reparse(reply);
        json.remove("hmac");
        json.put("hmac", StubCrypto.sign(StubCrypto.sha256(source(json).getBytes(StandardCharsets.UTF_8)), gatewayKey));
        return json;
    }

    private JSONObject wrapV2(JSONObject reply, Merchant m) throws Exception {
        JSONObject json = reparse(reply);
        json.remove("hmac");
        json.put("hmac", StubCrypto.hmacMd5(source(json), m.hmacKey));
        String key = StubCrypto.randomAlnum(16);
        JSONObject env = new JSONObject(true);
        env.put(M, json.getString(M));
        env.put("data", StubCrypto.aesEncrypt(json.toJSONString(), key));
        env.put("encryptKey", StubCrypto.rsaEncrypt(key, m.pub));
        return env;
    }

    /**
     * 明文请求的 hmac：依次试请求中字段出现的顺序、以及 SDK 现有明文构建器的字段顺序（空值按 "" 计）。
     */
    private boolean verifyPlain(JSONObject json, Merchant m) {
        String hmac = json.getString("hmac");
        if (hmac == null) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : json.entrySet()) {
            if (!"hmac".equals(e.getKey()) && e.getValue() != null) {
                sb.append(e.getValue());
            }
        }
        if (StubCrypto.hmacMd5(sb.toString(), m.hmacKey).equals(hmac)) {
            return true;
        }
        for (String[] order : PlainOrders.ORDERS) {
            List<String> top = new ArrayList<>();
            for (String k : order) {
                top.add(k.split("[.\\[]")[0]);
            }
            if (!top.containsAll(keysWithout(json, "hmac"))) {
                continue;
            }
            for (String nullText : new String[]{"", "null"}) {
                StringBuilder src = new StringBuilder();
                for (String k : order) {
                    if (k.contains("[]:")) {
                        JSONArray items = json.getJSONArray(k.substring(0, k.indexOf('[')));
                        for (int i = 0; items != null && i < items.size(); i++) {
                            for (String sub : k.substring(k.indexOf(':') + 1).split(",")) {
                                Object v = items.getJSONObject(i).get(sub);
                                src.append(v == null ? "" : v);
                            }
                        }
                    } else {
                        Object v = k.contains(".") ? JSONPath.eval(json, k) : json.get(k);
                        src.append(v == null ? nullText : v);
                    }
                }
                if (StubCrypto.hmacMd5(src.toString(), m.hmacKey).equals(hmac)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<String> keysWithout(JSONObject json, String skip) {
        List<String> keys = new ArrayList<>(json.keySet());
        keys.remove(skip);
        return keys;
    }

    /** 明文应答：hmac = HMAC-MD5(执行器所读字段值依序拼接) */
    private JSONObject signPlain(String path, boolean query, JSONObject reply, Merchant m) {
        JSONObject json = reparse(reply);
        json.remove("hmac");
        if (!"ERROR".equals(json.getString(S))) {
            json.put("hmac", StubCrypto.hmacMd5(plainSource(PlainOrders.replyFields(path, query), json), m.hmacKey));
        }
        return json;
    }

    private static String plainSource(Object[] fields, JSONObject json) {
        StringBuilder sb = new StringBuilder();
        for (Object f : fields) {
            if (f instanceof String) {
                Object v = JSONPath.eval(json, (String) f);
                sb.append(v == null ? "" : v);
            } else {
                Object[] arr = (Object[]) f;
                JSONArray items = json.getJSONArray((String) arr[0]);
                if (items != null) {
                    for (Object o : items) {
                        sb.append(plainSource((Object[]) arr[1], (JSONObject) o));
                    }
                }
            }
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ 业务

    private synchronized JSONObject process(String path, JSONObject req, Merchant m, String proto) {
        String p = path.toLowerCase();
        String last = seg(p, -1);
        JSONObject reply;
        if (p.contains("balance") || last.contains("account") && (last.contains("query") || p.contains("/hg"))) {
            reply = balance(req, m);
        } else if (last.contains("query") || last.startsWith("get") && !last.contains("kaptcha") && !last.contains("policy")) {
            boolean rule = last.contains("rule");
            Rec r = rule ? opened(req.getString("subMerchantId")) : find(path, req, m, true);
            if (r == null) {
                // 结算规则、联名账户：替身没有的答 FAILED
                reply = failed(req, m, rule || p.contains("joint") ? FAILED : "ERROR", "记录不存在");
            } else if (rule) {
                // 结算规则随子商户进件开出
                reply = new JSONObject(true);
                reply.put("subMerchantId", r.data.getString("subMerchantId"));
                reply.put(S, SUCCESS);
            } else {
                reply = view(r);
                if (last.startsWith("repayment")) {
                    // 还款查询：按 requestId 找到的借款，放款完成为 SUCCESS
                    reply.put(S, "LOANED".equals(r.data.getString(S)) ? SUCCESS : FAILED);
                }
            }
        } else if (isUpdate(last)) {
            reply = update(path, req, m, proto);
        } else {
            reply = create(path, req, m, proto);
        }
        if (reply.getString(M) == null) {
            reply.put(M, req.getString(M) != null ? req.getString(M) : m.id);
        }
        if (req.getString(R) != null) {
            reply.put(R, req.getString(R));
        }
        System.out.println("[gateway] " + path + " -> " + reply.toJSONString());
        return reply;
    }

    private static boolean isUpdate(String last) {
        return last.contains("modify") || Arrays.asList("confirm", "bindcardconfirm", "getkaptcha", "unbind", "unbindcard",
                "payment", "electronicresign", "customsign", "guaranteefinish", "extendguarantee").contains(last);
    }

    private JSONObject create(String path, JSONObject req, Merchant m, String proto) {
        String p = path.toLowerCase();
        JSONObject d = reparse(req);
        d.remove("hmac");
        Rec rec = new Rec(path, proto, m.id, d);
        String now = now();
        d.putIfAbsent(SN, "GW" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + seq.incrementAndGet());
        d.put("completeDateTime", now);
        d.put("createDateTime", now);
        String status = SUCCESS;
        String error = null;
        BigDecimal amount = amount(d);
        if (p.contains("bindcard")) {
            d.put("bindCardId", "BC" + StubCrypto.randomDigits(12));
            d.put("bindStatus", "INIT");
            rec.kaptcha = StubCrypto.randomDigits(6);
            System.out.println("[gateway] 绑卡验证码 bindCardId=" + d.getString("bindCardId") + " kaptcha=" + rec.kaptcha);
        } else if ("declare".equals(seg(p, -1))) {
            String sub = "8" + StubCrypto.randomDigits(8);
            d.put("subMerchantId", sub);
            d.put("subMerchantReviewStatus", "AUDITING");
            d.put("postReviewStatus", "AUDITING");
            d.put("electronicContractingUrl", baseUrl + "/stub/contract/" + sub);
            d.put("eContractStatus", "SIGNING");
        } else if (p.contains("refund")) {
            Rec orig = original(d, m);
            if (orig == null) {
                status = FAILED;
                error = "原订单不存在";
            } else {
                BigDecimal left = amount(orig.data).subtract(refunded(orig));
                if (amount.signum() <= 0 || amount.compareTo(left) > 0) {
                    status = FAILED;
                    error = "退款金额超出可退金额 " + left;
                } else {
                    d.put("orderId", orig.data.getString(R));
                    d.putIfAbsent("currency", orig.data.getString("currency"));
                    orig.data.put("totalRefundAmount", refunded(orig).add(amount).toPlainString());
                    orig.data.put("totalRefundCount", String.valueOf(refundCount(orig) + 1));
                }
            }
            d.put("errorCode", error == null ? "" : "REFUND_FAILED");
        } else if (kind(path) < 0) {
            BigDecimal left = balanceOf(account(rec));
            if (amount.signum() <= 0 || amount.compareTo(left) > 0) {
                status = FAILED;
                error = "余额不足或金额无效，可用余额 " + left;
            }
            if (p.contains("domestic") && !p.contains("single")) {
                d.putIfAbsent("remitRequestId", d.getString(R));
            }
            if (p.contains("/transfer/") || p.contains("foreignexchange")) {
                d.put("foreignExchangeResponse", fx(d, now));
            }
        } else if (p.contains("consumerfinance")) {
            // 下单答 REDIRECT 去收银台，记录为放款完成 LOANED（查询与通知据此作答）
            status = "LOANED";
            d.put("redirectUrl", baseUrl + "/stub/cashier/" + d.getString(SN));
        } else if (p.contains("/hg") && p.contains("member")) {
            d.put("memberId", "HM" + StubCrypto.randomDigits(10));
        } else if (p.contains("sell") || p.contains("destroy")) {
            try {
                String cardNo = d.getString("cardNo") != null ? d.getString("cardNo") : StubCrypto.randomDigits(16);
                d.put("cardNo", StubCrypto.rsaEncrypt(cardNo, m.pub));
                if (p.contains("destroy") && !cards.remove(cardNo)) {
                    status = FAILED;
                    error = "卡号不存在或已注销";
                }
                if (p.contains("sell")) {
                    String sold = StubCrypto.randomDigits(16);
                    cards.add(sold);
                    JSONObject card = new JSONObject(true);
                    card.put("cardNo", StubCrypto.rsaEncrypt(sold, m.pub));
                    card.put("password", StubCrypto.rsaEncrypt(StubCrypto.randomDigits(8), m.pub));
                    d.put("card", new JSONArray(Collections.singletonList(card)));
                    d.remove("cardNo");
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        } else if (p.contains("/rz")) {
            if (!ProviderStub.idCardValid(d.getString("idCardNum"))) {
                status = FAILED;
                error = "身份证号码校验不通过";
            }
            d.putIfAbsent("photo", "");
        } else if (p.contains("validate")) {
            d.put("validateId", "V" + StubCrypto.randomDigits(12));
            d.putIfAbsent("creditedCurrency", "CNY");
            d.putIfAbsent("singleReceiveAccount", "1");
        } else if (p.contains("lock") || p.contains("listprice")) {
            d.put("listprice", rate(d.getString("currency")));
            d.put("validity", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 1800_000L)));
            d.put("effective", "true");
        } else if (p.startsWith("/declaration/") && opened(d.getString("subMerchantId")) == null) {
            status = FAILED;
            error = "子商户不存在";
        } else if (p.contains("eshopping")) {
            if ("pay".equals(seg(p, -1)) && held(m, "/eshopping/order", d.getString("orderId")) == null) {
                status = FAILED;
                error = "订单不存在";
            }
            JSONObject ticket = new JSONObject(true);
            ticket.put("orderNo", d.getString(SN));
            ticket.put(S, status);
            d.put("ticketOrderVO", ticket);
        } else if (p.endsWith("/report")) {
            d.put("reportId", "RP" + StubCrypto.randomDigits(12));
        } else {
            if (p.contains("onlinepay") || p.contains("order")) {
                d.put("paymentOrderId", "PO" + StubCrypto.randomDigits(14));
                d.putIfAbsent("cardType", "DEBIT");
                boolean kaptcha = d.getString("bindCardId") != null && p.contains("onlinepay");
                d.put("needKaptcha", kaptcha);
                if (kaptcha) {
                    status = "INIT";
                    rec.kaptcha = StubCrypto.randomDigits(6);
                    System.out.println("[gateway] 支付验证码 paymentOrderId=" + d.getString("paymentOrderId") + " kaptcha=" + rec.kaptcha);
                }
            }
            if (p.contains("foreignexchange")) {
                JSONObject pay = new JSONObject(true);
                pay.put("amount", amount.toPlainString());
                pay.put("currency", d.getString("orderCurrency") != null ? d.getString("orderCurrency") : d.getString("currency"));
                pay.put(S, SUCCESS);
                pay.put("completeDateTime", now);
                pay.put("bindCardId", d.getString("bindCardId"));
                d.put("payment", pay);
                d.put("foreignExchange", fx(d, now));
                d.put("totalRefundCount", "0");
                d.put("totalRefundAmount", "0");
            }
            if ("/hg/order".equals(p) || p.startsWith("/customs/")) {
                d.putIfAbsent("customsInfos", new JSONArray());
            }
            markEntries(d, "customsInfos", SUCCESS);
            markEntries(d, "subOrders", null);
            if (p.contains("split")) {
                // 分账明细以 detailResponseVOs 作答；只分替身收过款的订单
                if (d.containsKey("splitDetails")) {
                    d.put("detailResponseVOs", d.remove("splitDetails"));
                }
                if (original(d, m) == null) {
                    status = FAILED;
                    error = "原订单不存在";
                }
                for (String key : d.keySet().toArray(new String[0])) {
                    markEntries(d, key, status);
                }
                d.put("splitOrderStatus", status);
            }
        }
        String pending = d.getString(R) == null ? null : pendingStatus.remove(d.getString(R));
        if (pending != null) {
            status = pending;
        }
        d.put(S, status);
        if (error != null) {
            d.put("errorMessage", error);
        }
        records.add(rec);
        scheduleNotify(rec, null);
        JSONObject reply = view(rec);
        if ("LOANED".equals(status) && pending == null) {
            reply.put(S, "REDIRECT");
        }
        return reply;
    }

    private JSONObject update(String path, JSONObject req, Merchant m, String proto) {
        String last = seg(path.toLowerCase(), -1);
        Rec target = find(path, req, m, false);
        if (target == null && "customsign".equals(last)) {
            // 自定义签约不带子商户号时, 为商户自身签约
            target = new Rec(path, proto, m.id, new JSONObject(true));
            target.data.put("subMerchantId", m.id);
            records.add(target);
        }
        if (target == null) {
            return failed(req, m, FAILED, "记录不存在");
        }
        JSONObject d = target.data;
        String error = null;
        String notifyKey = null;
        if (last.contains("confirm") || "payment".equals(last)) {
            String code = req.getString("kaptchaCode") != null ? req.getString("kaptchaCode") : req.getString("kaptcha");
            if (target.kaptcha != null && !target.kaptcha.equals(code)) {
                error = "验证码错误";
            } else if (d.containsKey("bindStatus")) {
                d.put("bindStatus", SUCCESS);
                d.put(S, SUCCESS);
            } else {
                d.put(S, SUCCESS);
                d.put("needKaptcha", false);
                d.put("completeDateTime", now());
            }
        } else if ("getkaptcha".equals(last)) {
            target.kaptcha = StubCrypto.randomDigits(6);
            System.out.println("[gateway] 重发验证码 " + target.kaptcha);
        } else if (last.startsWith("unbind")) {
            d.put("bindStatus", "UNBIND");
        } else if (last.contains("modify") || "customsign".equals(last) || "electronicresign".equals(last)) {
            // 基本信息的修改写入 baseInfo（查询从 baseInfo 作答）
            if ("modifybaseinfo".equals(last)) {
                d.putIfAbsent("baseInfo", new JSONObject(true));
            }
            JSONObject into = "modifybaseinfo".equals(last) ? d.getJSONObject("baseInfo") : d;
            for (Map.Entry<String, Object> e : req.entrySet()) {
                if (!Arrays.asList("hmac", R, M, "subMerchantId").contains(e.getKey()) && e.getValue() != null) {
                    into.put(e.getKey(), e.getValue());
                }
            }
            if (!last.contains("modify")) {
                d.put("electronicContractingUrl", baseUrl + "/stub/contract/" + d.getString("subMerchantId") + "/" + seq.incrementAndGet());
                d.put("eContractStatus", "SIGNING");
                notifyKey = "electronicresign".equals(last) ? "eSignNotifyUrl" : "notifyUrl";
            }
        } else {
            d.put("guaranteeStatus", last.toUpperCase());
        }
        JSONObject reply = view(target);
        if (error != null) {
            reply.put(S, FAILED);
            reply.put("errorMessage", error);
        } else {
            reply.put(S, SUCCESS);
            scheduleNotify(target, notifyKey);
        }
        return reply;
    }

    private JSONObject balance(JSONObject req, Merchant m) {
        String owner = first(req, "subMerchantId", "memberId", M);
        owner = owner == null ? m.id : owner;
        if (!merchants.containsKey(owner) && opened(owner) == null) {
            return failed(req, m, FAILED, "账户不存在");
        }
        JSONObject reply = new JSONObject(true);
        reply.put(M, req.getString(M) != null ? req.getString(M) : m.id);
        String bal = balanceOf(owner).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        for (String k : Arrays.asList("subMerchantId", "memberId", "partnerId", "currency")) {
            if (req.getString(k) != null) {
                reply.put(k, req.getString(k));
            }
        }
        reply.putIfAbsent("currency", "CNY");
        reply.put("balance", bal);
        reply.put("availableBalance", bal);
        reply.put("availableTransferBalance", bal);
        reply.put("frozenBalance", "0.00");
        reply.put("dateTime", now());
        reply.put(S, SUCCESS);
        return reply;
    }

    /**
     * 账户余额：商户从配置的初始余额起，替身开出的子商户、会员从 0.00 起；按成功的记录记账：收款、充值记入其账户，
     * 退款、代付、提现、转出从其账户扣，转账记入收方，分账从订单的账户移入所分的子商户
     */
    private BigDecimal balanceOf(String owner) {
        BigDecimal b = merchants.containsKey(owner) ? initialBalance : BigDecimal.ZERO;
        for (Rec r : records) {
            if (!SUCCESS.equals(r.data.getString(S))) {
                continue;
            }
            BigDecimal a = amount(r.data);
            boolean mine = owner.equals(account(r));
            int kind = r.path.toLowerCase().contains("refund") ? -1 : kind(r.path);
            if (mine) {
                b = b.add(a.multiply(BigDecimal.valueOf(kind)));
            }
            if (kind < 0 && owner.equals(first(r.data, "receiverId", "toMember"))) {
                b = b.add(a);
            }
            JSONArray lines = r.data.getJSONArray(r.data.containsKey("detailResponseVOs") ? "detailResponseVOs" : "splitRecords");
            for (int i = 0; lines != null && i < lines.size(); i++) {
                JSONObject line = lines.getJSONObject(i);
                BigDecimal s = amount(line);
                b = owner.equals(first(line, "splitAccId", "subMerchantId")) ? b.add(s) : b;
                b = mine ? b.subtract(s) : b;
            }
        }
        return b;
    }

    /** 记录的账户：充值的会员、转出的会员、子商户，否则商户 */
    private static String account(Rec r) {
        String a = first(r.data, "rechargeMemberId", "fromMember", "subMerchantId", M);
        return a != null ? a : r.merchantId;
    }

    /** 替身开出的账户（进件的子商户、Hg 会员）的开户记录 */
    private Rec opened(String id) {
        for (Rec r : records) {
            String last = seg(r.path.toLowerCase(), -1);
            if (id != null && ("declare".equals(last) && id.equals(r.data.getString("subMerchantId"))
                    || "member".equals(last) && id.equals(r.data.getString("memberId")))) {
                return r;
            }
        }
        return null;
    }

    /** 本商户在 path 下、以 orderId（原订单的 requestId、serialNumber…）指明的记录 */
    private Rec held(Merchant m, String path, String orderId) {
        for (Rec r : records) {
            if (orderId != null && r.merchantId.equals(m.id) && r.path.equalsIgnoreCase(path) && matches(r, "orderId", orderId)) {
                return r;
            }
        }
        return null;
    }

    /** 记账方向：+1 收款，−1 付出（代付、提现、转账），0 不记账 */
    private static int kind(String path) {
        String p = path.toLowerCase();
        String last = seg(p, -1);
        if (last.contains("query") || p.contains("refund") || p.contains("lock") || p.contains("validate") || p.contains("split")) {
            return 0;
        }
        if (p.contains("withdraw") || p.contains("domestic") || p.contains("transferaccount") || p.contains("/transfer/")
                || p.contains("/hg") && p.contains("transfer") || p.contains("foreignexchange") && p.contains("transfer")) {
            return -1;
        }
        if (p.contains("onlinepay") || p.contains("newretail") || p.contains("foreignexchange") || p.contains("phoenix")
                || p.contains("/hg") && p.contains("order") || p.contains("recharge") || p.contains("rechare")) {
            return 1;
        }
        return 0;
    }

    private Rec find(String path, JSONObject req, Merchant m, boolean sameFlavor) {
        String area = seg(path, 0);
        String flavor = flavor(path);
        boolean refund = path.toLowerCase().contains("refund");
        for (String key : ID_KEYS) {
            String v = req.getString(key);
            if (v == null || v.isEmpty()) {
                continue;
            }
            Rec any = null;
            for (int i = records.size() - 1; i >= 0; i--) {
                Rec r = records.get(i);
                if (!r.merchantId.equals(m.id) || !matches(r, key, v)
                        || r.path.toLowerCase().contains("refund") != refund) {
                    continue;
                }
                if (r.area().equals(area) && (!sameFlavor || flavor(r.path).equals(flavor))) {
                    return r;
                }
                any = any == null && (!sameFlavor || flavor(r.path).equals(flavor)) ? r : any;
            }
            if (any != null && !R.equals(key)) {
                return any;
            }
        }
        return null;
    }

    /** 标识比对；orderId 也可指原订单的 requestId/serialNumber/paymentOrderId，refundRequestId 指退款的 requestId */
    private static boolean matches(Rec r, String key, String v) {
        if ("orderId".equals(key)) {
            return v.equals(r.data.getString("orderId")) || v.equals(r.data.getString(R)) || v.equals(r.data.getString(SN))
                    || v.equals(r.data.getString("paymentOrderId"));
        }
        return v.equals(r.data.getString("refundRequestId".equals(key) ? R : key));
    }

    private static String flavor(String path) {
        // 还款查询查的是借款本身
        String p = path.toLowerCase().substring(seg(path, 0).length() + 1).replace("repayment", "");
        for (String f : Arrays.asList("user", "refund", "validate", "transfer", "recharge", "member", "sell", "destroy", "single",
                "bindcard", "pay", "lock", "split")) {
            if (p.contains(f)) {
                return f;
            }
        }
        return "";
    }

    private Rec original(JSONObject refund, Merchant m) {
        String id = first(refund, "orderId", "originalRequestId", "oriRequestId", "paymentOrderId");
        for (int i = records.size() - 1; i >= 0 && id != null; i--) {
            Rec r = records.get(i);
            if (r.merchantId.equals(m.id) && kind(r.path) > 0 && SUCCESS.equals(r.data.getString(S))
                    && (id.equals(r.data.getString(R)) || id.equals(r.data.getString(SN)) || id.equals(r.data.getString("paymentOrderId")))) {
                return r;
            }
        }
        return null;
    }

    private List<Rec> refundsOf(Rec orig) {
        List<Rec> list = new ArrayList<>();
        for (Rec r : records) {
            if (r.path.toLowerCase().contains("refund") && SUCCESS.equals(r.data.getString(S))
                    && orig.data.getString(R) != null && orig.data.getString(R).equals(r.data.getString("orderId"))) {
                list.add(r);
            }
        }
        return list;
    }

    private BigDecimal refunded(Rec orig) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Rec r : refundsOf(orig)) {
            sum = sum.add(amount(r.data));
        }
        return sum;
    }

    private int refundCount(Rec orig) {
        return refundsOf(orig).size();
    }

    private JSONObject fx(JSONObject d, String now) {
        BigDecimal amount = amount(d);
        BigDecimal rate = new BigDecimal(rate(first(d, "orderCurrency", "currency")));
        JSONObject fx = new JSONObject(true);
        fx.put("amount", amount.multiply(rate).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        fx.put("currency", "CNY");
        fx.put(S, SUCCESS);
        fx.put("listprice", rate.toPlainString());
        fx.put("deductionAmount", "0.00");
        fx.put("completeDateTime", now);
        return fx;
    }

    /** 测试汇率（对人民币） */
    private static String rate(String currency) {
        Map<String, String> rates = new HashMap<>();
        rates.put("USD", "7.1000");
        rates.put("EUR", "7.8000");
        rates.put("HKD", "0.9100");
        rates.put("JPY", "0.0480");
        return currency == null ? "1.0000" : rates.getOrDefault(currency.toUpperCase(), "1.0000");
    }

    private static void markEntries(JSONObject d, String key, String status) {
        Object v = d.get(key);
        if (v instanceof JSONArray) {
            for (Object o : (JSONArray) v) {
                if (o instanceof JSONObject) {
                    JSONObject e = (JSONObject) o;
                    if (status != null) {
                        e.putIfAbsent(S, status);
                        e.putIfAbsent("detailStatus", status);
                        e.putIfAbsent("completeDateTime", now());
                    } else {
                        e.putIfAbsent(SN, "GS" + System.nanoTime());
                    }
                }
            }
        }
    }

    private JSONObject failed(JSONObject req, Merchant m, String status, String message) {
        JSONObject reply = new JSONObject(true);
        reply.put(M, req.getString(M) != null ? req.getString(M) : m.id);
        for (String k : ID_KEYS) {
            if (req.getString(k) != null) {
                reply.put(k, req.getString(k));
            }
        }
        reply.put(S, status);
        reply.put("errorMessage", message);
        return reply;
    }

    private static JSONObject error(String message) {
        JSONObject e = new JSONObject(true);
        e.put(S, "ERROR");
        e.put("errorMessage", message);
        return e;
    }

    private static JSONObject view(Rec r) {
        return reparse(r.data);
    }

    private static JSONObject reparse(JSONObject json) {
        return JSON.parseObject(json.toJSONString(), Feature.OrderedField);
    }

    private static BigDecimal amount(JSONObject d) {
        String a = first(d, "amount", "orderAmount", "totalAmount", "splitAmount", "splitValue");
        try {
            return a == null ? BigDecimal.ZERO : new BigDecimal(a.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String first(JSONObject d, String... keys) {
        for (String k : keys) {
            String v = d.getString(k);
            if (v != null && !v.trim().isEmpty()) {
                return v;
            }
        }
        return null;
    }

    static String seg(String path, int index) {
        String[] parts = path.replaceAll("^/+", "").split("/");
        return parts[index < 0 ? parts.length + index : Math.min(index, parts.length - 1)];
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ------------------------------------------------------------------ 通知

    private void scheduleNotify(Rec rec, String preferKey) {
        String url = notifyUrl(rec, preferKey);
        if (autoNotify && url != null && !"INIT".equals(rec.data.getString(S)) && !"INIT".equals(rec.data.getString("bindStatus"))) {
            notifier.schedule(() -> {
                try {
                    notify(rec, url, null);
                } catch (Exception e) {
                    System.out.println("[gateway] 通知失败 " + url + ": " + e);
                }
            }, 300, TimeUnit.MILLISECONDS);
        }
    }

    private static String notifyUrl(Rec rec, String preferKey) {
        if (preferKey != null && rec.data.getString(preferKey) != null) {
            return rec.data.getString(preferKey);
        }
        return first(rec.data, NOTIFY_KEYS.toArray(new String[0]));
    }

    /**
     * 把记录的当前状态作为网关通知发到 url（与该记录请求同一协议：V3 {"data"}+头 encryptKey，V2 包封，明文带 hmac）。
     * status 非空时先改记录状态。进件记录通知时审核状态变为 PASS。返回 [HTTP 状态码, 应答正文]。
     */
    public String[] notify(Rec rec, String url, String status) throws Exception {
        Merchant m = merchants.get(rec.merchantId);
        if (status != null) {
            rec.data.put(S, status);
        }
        if ("AUDITING".equals(rec.data.getString("subMerchantReviewStatus"))) {
            rec.data.put("subMerchantReviewStatus", "PASS");
            rec.data.put("postReviewStatus", "PASS");
        }
        if ("consumerfinance".equals(rec.area().toLowerCase()) && "REDIRECT".equals(rec.data.getString(S))) {
            rec.data.put(S, "LOANED");
        }
        JSONObject msg = view(rec);
        Map<String, String> headers = new HashMap<>();
        String body;
        if ("V3".equals(rec.proto)) {
            String key = StubCrypto.randomAlnum(16);
            headers.put("encryptKey", StubCrypto.rsaEncrypt(key, m.pub));
            JSONObject out = new JSONObject();
            out.put("data", StubCrypto.aesEncrypt(signV3(msg).toJSONString(), key));
            body = out.toJSONString();
        } else if ("V2".equals(rec.proto)) {
            body = wrapV2(msg, m).toJSONString();
        } else {
            body = signPlain(rec.path, true, msg, m).toJSONString();
        }
        String[] result = StubHttp.post(url, "application/json", headers, body);
        System.out.println("[gateway] 通知 " + url + " " + msg.toJSONString() + " => " + result[0] + " " + result[1]);
        return result;
    }

    /** 按标识（requestId、bindCardId、subMerchantId…）找最近的记录 */
    public Rec findRecord(String key, String value) {
        for (int i = records.size() - 1; i >= 0; i--) {
            if (value.equals(records.get(i).data.getString(key))) {
                return records.get(i);
            }
        }
        return null;
    }

    /** 测试控制接口 /stub/...（见 README） */
    private void admin(HttpExchange ex, String path) throws Exception {
        Map<String, String> q = StubHttp.query(ex);
        if ("POST".equals(ex.getRequestMethod())) {
            String text = StubHttp.bodyText(ex);
            if (!text.trim().isEmpty()) {
                JSON.parseObject(text).forEach((k, v) -> q.put(k, String.valueOf(v)));
            }
        }
        Rec rec = null;
        for (String key : ID_KEYS) {
            if (q.get(key) != null) {
                rec = findRecord(key, q.get(key));
                break;
            }
        }
        JSONObject out = new JSONObject(true);
        if (path.startsWith("/stub/records")) {
            JSONArray list = new JSONArray();
            for (Rec r : records) {
                if (rec == null || r == rec) {
                    JSONObject o = new JSONObject(true);
                    o.put("path", r.path);
                    o.put("proto", r.proto);
                    o.put("merchantId", r.merchantId);
                    o.put("kaptcha", r.kaptcha);
                    o.put("data", r.data);
                    list.add(o);
                }
            }
            StubHttp.json(ex, 200, list);
            return;
        } else if (path.startsWith("/stub/reset")) {
            reset();
        } else if (path.startsWith("/stub/status") && q.get(R) != null && rec == null) {
            pendingStatus.put(q.get(R), q.get(S));
            out.put("pending", true);
        } else if (rec == null) {
            StubHttp.json(ex, 404, error("记录不存在"));
            return;
        } else if (path.startsWith("/stub/status")) {
            rec.data.put(S, q.get(S));
        } else if (path.startsWith("/stub/kaptcha")) {
            out.put("kaptcha", rec.kaptcha);
        } else if (path.startsWith("/stub/notify")) {
            String url = q.get("url") != null ? q.get("url") : notifyUrl(rec, null);
            if (url == null) {
                StubHttp.json(ex, 400, error("记录没有通知地址，请给出 url"));
                return;
            }
            String[] result = notify(rec, url, q.get(S));
            out.put("url", url);
            out.put("httpStatus", Integer.parseInt(result[0]));
            out.put("reply", result[1]);
        }
        out.put("ok", true);
        StubHttp.json(ex, 200, out);
    }
}
