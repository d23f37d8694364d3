package com.galriria.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.cashier.bindcard.builder.BindCardBuilder;
import com.galriria.sdk.cashier.bindcard.executer.BindCardExecuter;
import com.galriria.sdk.consumerFinance.v_2.builder.OrderQueryBuilder;
import com.galriria.sdk.consumerFinance.v_2.builder.RepaymentQueryBuilder;
import com.galriria.sdk.consumerFinance.v_2.executer.OrderExecuter;
import com.galriria.sdk.consumerFinance.v_2.executer.OrderQueryExecuter;
import com.galriria.sdk.consumerFinance.v_2.executer.RepaymentQueryExecuter;
import com.galriria.sdk.customs.executer.CustomsOrderExecuter;
import com.galriria.sdk.declaration.v_3.builder.BillingOrderBuilder;
import com.galriria.sdk.declaration.v_3.executer.BillingOrderExecuter;
import com.galriria.sdk.declaration.v_3.subMerchant.builder.SubMerchantDeclareBuilder;
import com.galriria.sdk.declaration.v_3.subMerchant.builder.SubMerchantQueryBuilder;
import com.galriria.sdk.declaration.v_3.subMerchant.executer.SubMerchantDeclareExecuter;
import com.galriria.sdk.entity.CustomsInfo;
import com.galriria.sdk.entity.CustomsPayer;
import com.galriria.sdk.entity.NonBankCard;
import com.galriria.sdk.entity.SubOrder;
import com.galriria.sdk.eshopping.builder.OrderBuilder;
import com.galriria.sdk.eshopping.executer.EshoppingExecuter;
import com.galriria.sdk.exception.HmacVerifyException;
import com.galriria.sdk.exception.RequestException;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.exception.UnknownException;
import com.galriria.sdk.executer.ResultListenerAdpater;
import com.galriria.sdk.foreignexchange.executer.ForeignExchangeOrderExecuter;
import com.galriria.sdk.hg.executer.HgAccountQueryExecuter;
import com.galriria.sdk.hg.executer.HgMemberExecuter;
import com.galriria.sdk.hg.executer.HgOrderExecuter;
import com.galriria.sdk.hg.executer.HgRechargeExecuter;
import com.galriria.sdk.jointaccount.v_2.builder.JointaccountQueryBuilder;
import com.galriria.sdk.jointaccount.v_2.builder.QualificationUploadBuilder;
import com.galriria.sdk.jointaccount.v_2.executer.JointaccountQueryExecuter;
import com.galriria.sdk.jointaccount.v_2.executer.QualificationUploadExecuter;
import com.galriria.sdk.jointaccount.v_3.builder.NewRetailOrderBuilder;
import com.galriria.sdk.jointaccount.v_3.executer.NewRetailOrderExecuter;
import com.galriria.sdk.member.v_2.builder.BalanceBuilder;
import com.galriria.sdk.member.v_2.executer.MemberExecuter;
import com.galriria.sdk.phoenix.v_1.builder.UserCreateBuilder;
import com.galriria.sdk.phoenix.v_1.executer.UserCreateExecuter;
import com.galriria.sdk.prepay.executer.SellOrderExecuter;
import com.galriria.sdk.rz.builder.RzOrderBuilder;
import com.galriria.sdk.rz.builder.RzQueryBuilder;
import com.galriria.sdk.rz.executer.RzOrderExecuter;
import com.galriria.sdk.transfer.builder.ListpriceLockBuilder;
import com.galriria.sdk.transfer.executer.TransferOrderExecuter;
import com.galriria.sdk.transferDomestic.builder.QueryBuilder;
import com.galriria.sdk.transferDomestic.builder.SingleOrderBuilder;
import com.galriria.sdk.transferDomestic.executer.TransferDomesticSingleOrderExecuter;
import com.talnevel.stubs.Stubs;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 每个执行器族一次, 经 stubs 模块的网关替身(127.0.0.1:18080, 独立解密验签并签名作答), 以及应答校验规则.
 */
class ExecuterJobsTest {

    /**
     * Merchant id used by every builder and every plain request in this class.
     */
    static final String MERCHANT = "890000593";
    /**
     * Base URL of the gateway; the redirect assertion expects returned URLs to start with it.
     */
    static final String GW = "http://127.0.0.1:18080";
    /**
     * This is an instance field, and JUnit creates a new test instance per method by default, so
     * each test starts with a fresh Recorder whose fields are null.
     */
    final Recorder rec = new Recorder();

    @BeforeAll
    static void start() {
        try {
            // Runs once for the whole class; @BeforeAll needs this method to be static.
            Stubs.startAll();
        } catch (IllegalStateException e) {
            // 端口已被占用: 本机已有替身在运行, 直接使用
        }
        // Sets server.url in the shared SDK properties to GW before any test runs; nothing removes
        // it later, so it stays for the rest of the JVM.
        ConfigurationUtils.PROPERTIES.setProperty("server.url", GW);
    }

    static String id(String prefix) {
        // Appends System.nanoTime to the prefix, so "CB" and 123456789 give "CB123456789", which
        // keeps request ids from repeating across tests and runs.
        return prefix + System.nanoTime();
    }

    /** 网关替身控制: 该 requestId 的记录(或下一笔订单)置为 status */
    static void status(String requestId, String status) {
        // Posts {"requestId": ..., "status": ...} as JSON to the gateway's control path; the reply
        // is not read, so a control call that had no effect only shows up as a wrong callback
        // later.
        HttpClientUtils.post(GW + "/stub/status", new JSONObject().fluentPut("requestId", requestId).fluentPut("status", status).toJSONString());
    }

    /** 明文请求: hmac 为各值依序拼接 */
    static JSONObject plain(Object... kv) {
        // The true flag makes fastjson keep insertion order, so fields go out in the same order as
        // the values in the hmac source.
        JSONObject json = new JSONObject(true);
        StringBuilder source = new StringBuilder();
        // Arguments alternate key and value; an odd count makes kv[i + 1] run past the end on the
        // last key.
        for (int i = 0; i < kv.length; i += 2) {
            json.put((String) kv[i], kv[i + 1]);
            // Values are appended with no separator: plain("merchantId", "890000593", "requestId",
            // "HG1") signs "890000593HG1".
            source.append(kv[i + 1]);
        }
        // hmac is added after every signed field and is signed with the fixed key literal, not
        // with a key read from configuration.
        return json.fluentPut("hmac", SignUtils.signMd5(source.toString(), "testhmackey00001"));
    }

    @Test
    void cashierBindCardV3() {
        String requestId = id("CB");
        // This bind-card call goes through the two-key path, with requestId, user, card number,
        // name and mobile set.
        new BindCardExecuter().bothBindCard(new BindCardBuilder(MERCHANT).setRequestId(requestId).setMerchantUserId("u1")
                .setBankCardNumber("6222000011112222").setName("张三").setMobilePhone("13800000000"), rec);
        assertEquals("success", rec.called);
        assertEquals(requestId, rec.data.getString("requestId"));
        // The gateway issues bindCardId, so only its BC prefix can be checked.
        assertTrue(rec.data.getString("bindCardId").startsWith("BC"));
    }

    @Test
    void phoenixUserCreateV2() {
        // Only requestId and name are set; success with the Chinese name echoed shows the value
        // survived signing and encryption.
        new UserCreateExecuter().userCreate(new UserCreateBuilder(MERCHANT).setRequestId(id("PU")).setName("张三"), rec);
        assertEquals("success", rec.called);
        assertEquals("张三", rec.data.getString("name"));
    }

    @Test
    void consumerFinanceOrderRedirectsAndCancelIsFailure() {
        String requestId = id("CF");
        // The name is fully qualified because the eshopping OrderBuilder is imported under the
        // same simple name.
        new OrderExecuter().order(new com.galriria.sdk.consumerFinance.v_2.builder.OrderBuilder(MERCHANT).setRequestId(requestId).setAmount("300.00"), rec);
        // A new consumer-finance order is expected to answer through redirect rather than success.
        assertEquals("redirect", rec.called);
        assertTrue(rec.redirectUrl.startsWith(GW));
        // The same requestId is used, so the query reads the order just placed, and called moves
        // from redirect to success.
        new OrderQueryExecuter().query(new OrderQueryBuilder(MERCHANT).setRequestId(requestId), rec);
        assertEquals("success", rec.called);
        // Reset, so the next assertion proves RepaymentQueryExecuter called back itself and is not
        // reading the previous query's result.
        rec.called = null;
        new RepaymentQueryExecuter().query(new RepaymentQueryBuilder(MERCHANT).setRequestId(requestId), rec);
        assertEquals("success", rec.called);
        assertEquals("300.00", rec.data.getString("amount"));
        // The gateway record moves to CANCEL; the query after it must then end in failure.
        status(requestId, "CANCEL");
        new OrderQueryExecuter().query(new OrderQueryBuilder(MERCHANT).setRequestId(requestId), rec);
        assertEquals("failure", rec.called);
    }

    @Test
    void memberBalanceV2AndV3() {
        new MemberExecuter().balanceQuery(new BalanceBuilder(MERCHANT).setRequestId(id("MB")).setCurrency("CNY"), rec);
        assertEquals("success", rec.called);
        // The V2 reply is kept: it is compared with the two-key result and then edited to test
        // verification.
        JSONObject v2 = rec.data;
        // Reset, so success below must come from bothBalanceQuery.
        rec.called = null;
        // Same merchant and currency through the two-key path; both paths must report the same
        // balance.
        new MemberExecuter().bothBalanceQuery(new BalanceBuilder(MERCHANT).setRequestId(id("MB")).setCurrency("CNY"), rec);
        assertEquals("success", rec.called);
        assertEquals(v2.getString("balance"), rec.data.getString("balance"));
        // 应答被改动一处: 拒收
        v2.put("balance", "1.00");
        // v2 still carries the gateway's hmac, so changing balance alone must make verifyHmacOrder
        // throw HmacVerifyException.
        assertThrows(HmacVerifyException.class, () -> new MemberExecuter().verifyHmacOrder(v2));
        // 数组中的字符串与数字按值拼入源串
        JSONObject listed = new JSONObject().fluentPut("merchantId", MERCHANT).fluentPut("status", "SUCCESS")
                .fluentPut("tags", JSON.parseArray("[\"a\",1]"));
        // The expected source is merchantId, then status, then each array element, every value
        // followed by '#': "890000593#SUCCESS#a#1#". The call passes only if no exception is
        // thrown.
        new MemberExecuter().verifyHmacOrder(listed.fluentPut("hmac", SignUtils.signMd5(MERCHANT + "#SUCCESS#a#1#", "testhmackey00001")));
    }

    @Test
    void transferDomesticSingleRemitingIsPending() {
        String requestId = id("TD");
        // Places a 5.00 CNY single domestic transfer through the two-key path.
        new TransferDomesticSingleOrderExecuter().bothOrder(new SingleOrderBuilder(MERCHANT).setRequestId(requestId).setAmount("5.00").setCurrency("CNY"), rec);
        assertEquals("success", rec.called);
        // The record moves to REMITING; the query that follows must land in pending and still
        // return the order amount.
        status(requestId, "REMITING");
        new TransferDomesticSingleOrderExecuter().bothQuery(new QueryBuilder(MERCHANT).setRequestId(requestId), rec);
        assertEquals("pending", rec.called);
        assertEquals("5.00", rec.data.getString("amount"));
    }

    @Test
    void transferListpriceLockV3() {
        // Only the currency is set. The rate comes from the gateway, and comparing the text
        // "7.1000" checks it exactly as sent, trailing zeros included.
        new TransferOrderExecuter().bothLock(new ListpriceLockBuilder(MERCHANT).setCurrency("USD"), rec);
        assertEquals("success", rec.called);
        assertEquals("7.1000", rec.data.getString("listprice"));
    }

    @Test
    void foreignExchangeOrderAndQueryV3() {
        String requestId = id("FX");
        // The online-pay builders are used for the foreign-exchange order; they are fully
        // qualified to avoid clashing with the imported OrderBuilder and QueryBuilder names.
        com.galriria.sdk.onlinepay.builder.OrderBuilder builder = new com.galriria.sdk.onlinepay.builder.OrderBuilder(MERCHANT)
                .setRequestId(requestId).setOrderAmount("100").setOrderCurrency("USD");
        SubOrder sub = new SubOrder();
        // The sub-order id derives from the parent: "FX123" gives "FX123-1", which the reply must
        // echo in subOrders[0].
        sub.setRequestId(requestId + "-1");
        // The sub-order amount is a long, 100L, while the parent amount was set as the string
        // "100".
        sub.setOrderAmount(100L);
        builder.addSubOrder(sub);
        new ForeignExchangeOrderExecuter().orderV_3(builder, rec);
        assertEquals("success", rec.called);
        JSONObject reply = rec.data;
        assertEquals(requestId + "-1", reply.getJSONArray("subOrders").getJSONObject(0).getString("requestId"));
        // queryV_3 takes two listeners and each must receive success, so a second Recorder
        // captures the other callback.
        Recorder fx = new Recorder();
        new ForeignExchangeOrderExecuter().queryV_3(new com.galriria.sdk.onlinepay.builder.QueryBuilder(MERCHANT).setRequestId(requestId), rec, fx);
        assertEquals("success", rec.called);
        assertEquals("success", fx.called);
        // 嵌套数组中的值被改动: 网关签名不再相符
        reply.getJSONArray("subOrders").getJSONObject(0).put("orderAmount", 1);
        assertThrows(HmacVerifyException.class, () -> new ForeignExchangeOrderExecuter().bothVerifyHmacOrder(reply));
    }

    @Test
    void customsOrderAndQueryPerEntry() {
        // The pay serial number, not a requestId, ties the customs order to its later query.
        String paySerialNumber = id("CS");
        CustomsInfo info = new CustomsInfo();
        info.setCustomsChannel("HZ");
        info.setAmount(100L);
        CustomsPayer payer = new CustomsPayer();
        payer.setPayerName("张三");
        com.galriria.sdk.customs.builder.OrderBuilder order = new com.galriria.sdk.customs.builder.OrderBuilder(MERCHANT)
                .setPaySerialNumber(paySerialNumber).addCustomsInfo(info).setPayer(payer);
        CustomsOrderExecuter executer = new CustomsOrderExecuter();
        executer.orderV_3(order, rec);
        assertEquals("success", rec.called);
        // Reset, so success below must come from queryV_3.
        rec.called = null;
        executer.queryV_3(new com.galriria.sdk.customs.builder.QueryBuilder(MERCHANT).setPaySerialNumber(paySerialNumber), rec);
        assertEquals("success", rec.called);
        assertEquals("HZ", rec.data.getString("customsChannel"));
    }

    @Test
    void hgOrderPlainHmacInFieldOrder() {
        String requestId = id("HG");
        // This is a plain, unwrapped request; plain signs "890000593", then requestId, then
        // "10.00", in this field order.
        new HgOrderExecuter().order(plain("merchantId", MERCHANT, "requestId", requestId, "orderAmount", "10.00"), rec);
        assertEquals("success", rec.called);
        JSONObject reply = rec.data;
        HgOrderExecuter executer = new HgOrderExecuter();
        // The reply is verified with source fields merchantId, requestId, status in that order; no
        // exception means the signature matched.
        executer.verifyHmac(new String[]{"merchantId", "requestId", "status"}, reply);
        // 同样的字段换了顺序: 拒收
        assertThrows(HmacVerifyException.class, () -> executer.verifyHmac(new String[]{"requestId", "merchantId", "status"}, reply));
        // fluentPut edits reply in place to status ERROR, and verifyHmac is then expected to throw
        // RequestException rather than HmacVerifyException.
        assertThrows(RequestException.class, () -> executer.verifyHmac(new String[]{"merchantId"}, reply.fluentPut("status", "ERROR")));
        // 新开的会员从 0 起, 充值记入其账户
        new HgMemberExecuter().create(plain("merchantId", MERCHANT, "requestId", id("HM")), rec);
        // The gateway assigns memberId, and it links the recharge to the balance query.
        String memberId = rec.data.getString("memberId");
        new HgRechargeExecuter().order(plain("merchantId", MERCHANT, "requestId", id("HR"), "rechargeMemberId", memberId, "orderAmount", "8.00"), rec);
        assertEquals("success", rec.called);
        new HgAccountQueryExecuter().query(plain("merchantId", MERCHANT, "memberId", memberId), rec);
        // The balance must equal the single 8.00 recharge.
        assertEquals("8.00", rec.data.getString("balance"));
    }

    @Test
    void prepaySellDecryptsCard() {
        new SellOrderExecuter().order(plain("merchantId", MERCHANT, "requestId", id("PS"), "amount", "50.00"), rec);
        assertEquals("success", rec.called);
        JSONObject card = rec.data.getJSONArray("card").getJSONObject(0);
        // Card fields must be readable digits after the executer handles the reply: 16 for cardNo
        // and 8 for password. cardNo doubles as the failure message.
        assertTrue(card.getString("cardNo").matches("\\d{16}"), card.getString("cardNo"));
        assertTrue(card.getString("password").matches("\\d{8}"));
        // 处理中(INIT)的购卡单走 pending, 不是 failure
        String pendingId = id("PS");
        // The status is set before this requestId has an order, so the gateway has to apply it
        // when the order arrives.
        status(pendingId, "INIT");
        new SellOrderExecuter().order(plain("merchantId", MERCHANT, "requestId", pendingId, "amount", "50.00"), rec);
        assertEquals("pending", rec.called);
    }

    @Test
    void rzOrderAndQueryV2() {
        String requestId = id("RZ");
        // An ID2 authentication with name and ID number; the query below must echo the same
        // number.
        new RzOrderExecuter().order(new RzOrderBuilder(MERCHANT).setRequestId(requestId).setAuthType("ID2").setName("张三")
                .setIdCardNum("11010519491231002X"), rec);
        assertEquals("success", rec.called);
        // Reset, so success below must come from query.
        rec.called = null;
        // RzQueryBuilder is sent through RzOrderExecuter.query with only requestId set.
        new RzOrderExecuter().query(new RzQueryBuilder(MERCHANT).setRequestId(requestId), rec);
        assertEquals("success", rec.called);
        assertEquals("11010519491231002X", rec.data.getString("idCardNum"));
    }

    @Test
    void subMerchantDeclareQueryAndBillingV3() {
        SubMerchantDeclareExecuter executer = new SubMerchantDeclareExecuter();
        executer.bothSubMerchantDeclare(new SubMerchantDeclareBuilder(MERCHANT).setRequestId(id("SD")).setSignedName("某店"), rec);
        assertEquals("success", rec.called);
        String subMerchantId = rec.data.getString("subMerchantId");
        // Clearing data makes getString below throw NullPointerException if the query never calls
        // back, instead of quietly reading the declare reply.
        rec.data = null;
        executer.bothSubMerchantQuery(new SubMerchantQueryBuilder(MERCHANT).setSubMerchantId(subMerchantId), rec);
        // Only data is checked here, so the query's signedName must match the declared one.
        assertEquals("某店", rec.data.getString("signedName"));
        String requestId = id("BO");
        // The billing order refers to the sub-merchant declared above.
        new BillingOrderExecuter().bothOrder(new BillingOrderBuilder(MERCHANT).setRequestId(requestId).setSubMerchantId(subMerchantId).setAmount("9.90"), rec);
        assertEquals("success", rec.called);
        assertEquals(requestId, rec.data.getString("requestId"));
    }

    @Test
    void newRetailOrderV3() {
        String requestId = id("NR");
        // Only requestId is set on the new-retail order, and success must echo it.
        new NewRetailOrderExecuter().bothOrder(new NewRetailOrderBuilder(MERCHANT).setRequestId(requestId), rec);
        assertEquals("success", rec.called);
        assertEquals(requestId, rec.data.getString("requestId"));
    }

    @Test
    void jointaccountUploadAndQueryV2() {
        // The joint number is generated here and reused by the query.
        String jointNumber = id("J");
        new QualificationUploadExecuter().upload(new QualificationUploadBuilder(MERCHANT).setRequestId(id("JU")).setJointNumber(jointNumber)
                .setQualificationType("BUSINESS_LICENSE").setFilePath("/upload/license.png"), rec);
        assertEquals("success", rec.called);
        // Reset, so success below must come from the query executer.
        rec.called = null;
        // A query by merchant and joint number must return the file path that was uploaded.
        new JointaccountQueryExecuter().getByMerchantIdAndJointNumber(new JointaccountQueryBuilder(MERCHANT).setJointNumber(jointNumber), rec);
        assertEquals("success", rec.called);
        assertEquals("/upload/license.png", rec.data.getString("filePath"));
    }

    @Test
    void eshoppingOrderV3() {
        // Only requestId is set; the reply's serialNumber must equal ticketOrderVO.orderNo.
        new EshoppingExecuter().orderV_3(new OrderBuilder(MERCHANT).setRequestId(id("ES")), rec);
        assertEquals("success", rec.called);
        assertEquals(rec.data.getString("serialNumber"), rec.data.getJSONObject("ticketOrderVO").getString("orderNo"));
    }

    @Test
    void signedBuildersAcceptedByGateway() {
        NonBankCard card = new NonBankCard();
        card.setCardNo("9001");
        card.setAmount(2000L);
        // The V2 prepaycard body is posted directly with HttpClientUtils.post2 and the reply is
        // opened with decryptWrap, without going through any executer.
        JSONObject v2 = CipherWrapper.decryptWrap(JSON.parseObject(HttpClientUtils.post2(GW + "/prepaycard/order",
                new com.galriria.sdk.prepaycard.builder.OrderBuilder(MERCHANT).setRequestId(id("PC")).setAmount("20.00")
                        .addNonBankCard(card).encryptBuild())));
        // MemberExecuter's verifyHmacOrder is applied to a prepaycard reply, and no exception
        // means the gateway's hmac matched.
        new MemberExecuter().verifyHmacOrder(v2);
        assertEquals("9001", v2.getJSONArray("nonBankCards").getJSONObject(0).getString("cardNo"));
        // The withholding builder's plain build() result is sent as JSON text through post, and
        // the gateway must answer with status SUCCESS.
        JSONObject withholding = new com.galriria.sdk.withholding.builder.OrderBuilder(MERCHANT).setRequestId(id("WH"))
                .setSourceAmount("1.00").setCurrency("CNY").setName("张三").build();
        assertEquals("SUCCESS", JSON.parseObject(HttpClientUtils.post(GW + "/withholding/order", withholding.toJSONString())).getString("status"));
    }

    @Test
    void errorEnvelopeAndAccessDenied() throws IOException {
        // 网关验不过 V2 请求的 hmac: 明文 ERROR 信封原样交给调用方
        JSONObject forged = CipherWrapper.encryptWrap(MERCHANT, new JSONObject().fluentPut("merchantId", MERCHANT).fluentPut("hmac", "00"));
        JSONObject error = JSON.parseObject(HttpClientUtils.post2(GW + "/member/balanceQuery", forged));
        // decryptWrap returns an equal object for the error envelope, so it can be handed on
        // unchanged.
        assertEquals(error, CipherWrapper.decryptWrap(error));
        // Verification then rejects the envelope with RequestException.
        assertThrows(RequestException.class, () -> new MemberExecuter().verifyHmacOrder(error));
        // V3 请求签名不符: 406
        JSONObject json = new JSONObject().fluentPut("merchantId", MERCHANT).fluentPut("hmac", new byte[32]);
        JSONObject denied = JSON.parseObject(HttpClientUtils.post3(GW + "/member/balanceQuery", CipherWrapper.bothEncryptWrap(MERCHANT, json)));
        // bothVerifyHmacOrder is expected to throw ResponseException on the denied reply.
        assertThrows(ResponseException.class, () -> new MemberExecuter().bothVerifyHmacOrder(denied));
        // 网关收下连接却不应答: 超时后抛出, 不一直挂起
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // A 500 ms read timeout applies to this check only; the finally block removes it so
            // later tests use the default.
            ConfigurationUtils.PROPERTIES.setProperty("socketTimeout", "500");
            // The 10 s preemptive limit fails the test instead of hanging if the timeout is
            // ignored, and the expected outcome is UnknownException from HttpClientUtils.post.
            assertTimeoutPreemptively(Duration.ofSeconds(10), () -> assertThrows(UnknownException.class,
                    () -> HttpClientUtils.post("http://127.0.0.1:" + silent.getLocalPort() + "/member/balanceQuery", "{}")));
        } finally {
            ConfigurationUtils.PROPERTIES.remove("socketTimeout");
        }
    }

    @Test
    void v3ReplyWithoutMerchantIdOpensWithDefaultMerchant() {
        // A two-key balance request built straight from the builder, without an executer.
        JSONObject request = new BalanceBuilder(MERCHANT).setRequestId(id("DM")).bothEncryptBuild();
        JSONObject reply = JSON.parseObject(HttpClientUtils.post3(GW + "/member/balanceQuery", request));
        // merchantId is dropped from the reply before opening; the test expects bothDecryptWrap to
        // still open it and report MERCHANT.
        reply.remove("merchantId");
        JSONObject opened = CipherWrapper.bothDecryptWrap(reply);
        // Verification must still pass on the reply opened without merchantId.
        new MemberExecuter().bothVerifyHmacOrder(opened);
        assertEquals(MERCHANT, opened.getString("merchantId"));
    }

    /** 记录被调用的回调方法与数据 */
    static class Recorder extends ResultListenerAdpater {
        /**
         * Name of the last callback; each callback overwrites it, so only the latest survives.
         */
        String called;
        /**
         * The data of the last callback, overwritten the same way as called.
         */
        JSONObject data;
        /**
         * Only redirect sets this, so other callbacks leave any earlier URL in place.
         */
        String redirectUrl;

        @Override
        public void success(JSONObject json) {
            called = "success";
            data = json;
        }

        @Override
        public void failure(JSONObject json) {
            called = "failure";
            data = json;
        }

        @Override
        public void pending(JSONObject json) {
            called = "pending";
            data = json;
        }

        @Override
        public void processing(JSONObject json) {
            called = "processing";
            data = json;
        }

        /**
         * This override drops the interface's throws IOException, so the tests need not handle it.
         */
        @Override
        public void redirect(JSONObject json, String url) {
            called = "redirect";
            data = json;
            redirectUrl = url;
        }
    }
}
