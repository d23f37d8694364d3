package com.galriria.sdk;

import static com.galriria.sdk.TestGateway.MERCHANT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.TestGateway.Recorder;
import com.galriria.sdk.cashier.bindcard.builder.BindCardBuilder;
import com.galriria.sdk.cashier.bindcard.executer.BindCardExecuter;
import com.galriria.sdk.consumerFinance.v_2.executer.OrderExecuter;
import com.galriria.sdk.customs.executer.CustomsOrderExecuter;
import com.galriria.sdk.declaration.v_3.builder.BillingOrderBuilder;
import com.galriria.sdk.declaration.v_3.executer.BillingOrderExecuter;
import com.galriria.sdk.declaration.v_3.subMerchant.builder.SubMerchantQueryBuilder;
import com.galriria.sdk.declaration.v_3.subMerchant.executer.SubMerchantDeclareExecuter;
import com.galriria.sdk.entity.SubOrder;
import com.galriria.sdk.eshopping.builder.OrderBuilder;
import com.galriria.sdk.eshopping.executer.EshoppingExecuter;
import com.galriria.sdk.exception.HmacVerifyException;
import com.galriria.sdk.exception.RequestException;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.exception.UnknownException;
import com.galriria.sdk.foreignexchange.executer.ForeignExchangeOrderExecuter;
import com.galriria.sdk.hg.executer.HgOrderExecuter;
import com.galriria.sdk.jointaccount.v_2.builder.JointaccountQueryBuilder;
import com.galriria.sdk.jointaccount.v_2.executer.JointaccountQueryExecuter;
import com.galriria.sdk.jointaccount.v_3.builder.NewRetailOrderBuilder;
import com.galriria.sdk.jointaccount.v_3.executer.NewRetailOrderExecuter;
import com.galriria.sdk.member.v_2.builder.BalanceBuilder;
import com.galriria.sdk.member.v_2.executer.MemberExecuter;
import com.galriria.sdk.phoenix.v_1.builder.UserCreateBuilder;
import com.galriria.sdk.phoenix.v_1.executer.UserCreateExecuter;
import com.galriria.sdk.prepay.executer.SellOrderExecuter;
import com.galriria.sdk.rz.builder.RzQueryBuilder;
import com.galriria.sdk.rz.executer.RzOrderExecuter;
import com.galriria.sdk.transfer.builder.ListpriceLockBuilder;
import com.galriria.sdk.transfer.executer.TransferOrderExecuter;
import com.galriria.sdk.transferDomestic.builder.QueryBuilder;
import com.galriria.sdk.transferDomestic.executer.TransferDomesticSingleOrderExecuter;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 每个执行器族一次: 经测试网关(独立解密验签)发出请求, 验签后的应答交给对应的回调方法.
 */
class ExecuterJobsTest {

    static TestGateway gw;
    final Recorder rec = new Recorder();

    @BeforeAll
    static void start() throws Exception {
        gw = TestGateway.start();
    }

    static JSONObject j(Object... kv) {
        JSONObject json = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            json.put((String) kv[i], kv[i + 1]);
        }
        return json;
    }

    @Test
    void cashierBindCardV3() {
        gw.reply("/cashier/bindcard/submit", j("merchantId", MERCHANT, "requestId", "B1", "bindCardId", "C9", "status", "SUCCESS"));
        new BindCardExecuter().bothBindCard(new BindCardBuilder(MERCHANT).setRequestId("B1").setBankCardNumber("6222"), rec);
        assertEquals("success", rec.called);
        assertEquals("C9", rec.data.getString("bindCardId"));
        assertEquals("V3", gw.lastForm);
        assertEquals("6222", gw.lastRequest.getString("bankCardNumber"));
    }

    @Test
    void phoenixUserCreateV2() {
        gw.reply("/phoenix/user/create", j("merchantId", MERCHANT, "requestId", "U1", "status", "SUCCESS"));
        new UserCreateExecuter().userCreate(new UserCreateBuilder(MERCHANT).setRequestId("U1").setName("张三"), rec);
        assertEquals("success", rec.called);
        assertEquals("V2", gw.lastForm);
        assertEquals("张三", gw.lastRequest.getString("name"));
    }

    @Test
    void consumerFinanceCallbackCancelIsFailure() throws Exception {
        new OrderExecuter().cipherCallback(TestGateway.v2Notify(j("merchantId", MERCHANT, "requestId", "L1", "status", "CANCEL")), rec);
        assertEquals("failure", rec.called);
        new OrderExecuter().cipherCallback(TestGateway.v2Notify(j("merchantId", MERCHANT, "requestId", "L1", "status", "LOANED")), rec);
        assertEquals("success", rec.called);
    }

    @Test
    void memberBalanceV2AndV3() {
        JSONObject reply = j("merchantId", MERCHANT, "balance", "100.25", "currency", "CNY", "status", "SUCCESS");
        gw.reply("/member/balanceQuery", reply);
        new MemberExecuter().balanceQuery(new BalanceBuilder(MERCHANT).setCurrency("CNY"), rec);
        assertEquals("V2", gw.lastForm);
        assertEquals("100.25", rec.data.getString("balance"));
        rec.called = null;
        new MemberExecuter().bothBalanceQuery(new BalanceBuilder(MERCHANT).setCurrency("CNY"), rec);
        assertEquals("V3", gw.lastForm);
        assertEquals("success", rec.called);
    }

    @Test
    void transferDomesticSingleQueryRemitingIsPending() {
        gw.reply("/transferDomestic/single/query", j("merchantId", MERCHANT, "requestId", "D1", "amount", "5.00", "status", "REMITING"));
        new TransferDomesticSingleOrderExecuter().bothQuery(new QueryBuilder(MERCHANT).setRequestId("D1"), rec);
        assertEquals("pending", rec.called);
        assertEquals("D1", gw.lastRequest.getString("requestId"));
    }

    @Test
    void transferListpriceLockV3() {
        gw.reply("/transfer/listpriceLock", j("merchantId", MERCHANT, "serialNumber", "S1", "listprice", "7.1", "status", "SUCCESS"));
        new TransferOrderExecuter().bothLock(new ListpriceLockBuilder(MERCHANT).setCurrency("USD"), rec);
        assertEquals("success", rec.called);
        assertEquals("USD", gw.lastRequest.getString("currency"));
    }

    @Test
    void foreignExchangeOrderRedirectsWithOnlinePayBuilder() {
        gw.reply("/foreignExchange/order", j("merchantId", MERCHANT, "requestId", "F1", "status", "REDIRECT", "redirectUrl", "http://127.0.0.1/pay"));
        com.galriria.sdk.onlinepay.builder.OrderBuilder builder = new com.galriria.sdk.onlinepay.builder.OrderBuilder(MERCHANT)
                .setRequestId("F1").setOrderAmount("100").setOrderCurrency("USD");
        SubOrder sub = new SubOrder();
        sub.setRequestId("F1-1");
        sub.setOrderAmount(100L);
        builder.addSubOrder(sub);
        new ForeignExchangeOrderExecuter().orderV_3(builder, rec);
        assertEquals("redirect", rec.called);
        assertEquals("http://127.0.0.1/pay", rec.redirectUrl);
        assertEquals("F1-1", gw.lastRequest.getJSONArray("subOrders").getJSONObject(0).getString("requestId"));
    }

    @Test
    void customsCallbackPerEntry() throws Exception {
        JSONArray infos = new JSONArray();
        infos.add(j("customsChannel", "HZ", "status", "PROCESSING"));
        new CustomsOrderExecuter().callbackV_3(TestGateway.v3Notify(j("merchantId", MERCHANT, "paySerialNumber", "P1", "customsInfos", infos)), rec);
        assertEquals("processing", rec.called);
        assertEquals("HZ", rec.data.getString("customsChannel"));
    }

    @Test
    void hgOrderPlainHmacInFieldOrder() {
        JSONObject reply = j("merchantId", MERCHANT, "requestId", "H1", "status", "SUCCESS");
        gw.reply("/hg/order", TestGateway.plainSigned(reply, MERCHANT, "H1", "SUCCESS"));
        new HgOrderExecuter().order(j("merchantId", MERCHANT, "requestId", "H1"), rec);
        assertEquals("success", rec.called);
        assertEquals("PLAIN", gw.lastForm);
        // 同样的值换了顺序签名: 拒收
        gw.reply("/hg/order", TestGateway.plainSigned(reply, "H1", MERCHANT, "SUCCESS"));
        assertThrows(HmacVerifyException.class, () -> new HgOrderExecuter().order(j("merchantId", MERCHANT), rec));
        gw.reply("/hg/order", j("merchantId", MERCHANT, "status", "ERROR"));
        assertThrows(RequestException.class, () -> new HgOrderExecuter().order(j("merchantId", MERCHANT), rec));
    }

    @Test
    void prepaySellDecryptsCard() throws Exception {
        String no = TestGateway.rsaEncryptToMerchant("8888");
        String pwd = TestGateway.rsaEncryptToMerchant("1234");
        JSONArray card = new JSONArray();
        card.add(j("cardNo", no, "password", pwd));
        JSONObject reply = j("merchantId", MERCHANT, "requestId", "P1", "status", "SUCCESS", "serialNumber", "S1", "amount", "50", "card", card);
        gw.reply("/prepay/sell/order", TestGateway.plainSigned(reply, MERCHANT, "P1", "SUCCESS", "S1", "", "50", no, pwd));
        new SellOrderExecuter().order(j("merchantId", MERCHANT, "requestId", "P1"), rec);
        assertEquals("success", rec.called);
        assertEquals("8888", rec.data.getJSONArray("card").getJSONObject(0).getString("cardNo"));
        assertEquals("1234", rec.data.getJSONArray("card").getJSONObject(0).getString("password"));
    }

    @Test
    void rzQuerySendsV2() {
        gw.reply("/rz/query", j("merchantId", MERCHANT, "requestId", "R1", "status", "SUCCESS"));
        new RzOrderExecuter().query(new RzQueryBuilder(MERCHANT).setRequestId("R1"), rec);
        assertEquals("success", rec.called);
        assertEquals("V2", gw.lastForm);
    }

    @Test
    void subMerchantQueryAndBillingV3() {
        gw.reply("/serviceprovider/declaration/query", j("merchantId", MERCHANT, "subMerchantId", "SM1", "status", "FAILED"));
        new SubMerchantDeclareExecuter().bothSubMerchantQuery(new SubMerchantQueryBuilder(MERCHANT).setSubMerchantId("SM1"), rec);
        assertEquals("failure", rec.called);
        gw.reply("/declaration/billingOrder", j("merchantId", MERCHANT, "requestId", "BO1", "status", "SUCCESS"));
        new BillingOrderExecuter().bothOrder(new BillingOrderBuilder(MERCHANT).setRequestId("BO1").setAmount("9.90"), rec);
        assertEquals("success", rec.called);
        assertEquals("9.90", gw.lastRequest.getString("amount"));
    }

    @Test
    void newRetailOrderRedirect() {
        gw.reply("/newRetail/order", j("merchantId", MERCHANT, "requestId", "N1", "status", "REDIRECT", "redirectUrl", "http://127.0.0.1/r"));
        new NewRetailOrderExecuter().bothOrder(new NewRetailOrderBuilder(MERCHANT).setRequestId("N1"), rec);
        assertEquals("redirect", rec.called);
        assertEquals("http://127.0.0.1/r", rec.redirectUrl);
    }

    @Test
    void jointaccountQueryV2() {
        gw.reply("/jointaccount/query", j("merchantId", MERCHANT, "jointNumber", "J1", "status", "SUCCESS"));
        new JointaccountQueryExecuter().getByMerchantIdAndJointNumber(new JointaccountQueryBuilder(MERCHANT).setJointNumber("J1"), rec);
        assertEquals("success", rec.called);
        assertEquals("J1", gw.lastRequest.getString("jointNumber"));
    }

    @Test
    void eshoppingOrderV3AndErrorPassedThrough() {
        gw.reply("/eshopping/order", j("merchantId", MERCHANT, "requestId", "E1", "status", "SUCCESS"));
        new EshoppingExecuter().orderV_3(new OrderBuilder(MERCHANT).setRequestId("E1"), rec);
        assertEquals("success", rec.called);
        gw.reply("/eshopping/order", j("status", "ERROR", "errorMessage", "no stock"));
        ResponseException e = assertThrows(ResponseException.class, () -> new EshoppingExecuter().orderV_3(new OrderBuilder(MERCHANT), rec));
        assertEquals("no stock", e.getResponseData().getString("errorMessage"));
    }

    @Test
    void accessDenied406() {
        gw.reply("/member/balanceQuery", j("_http", 406));
        UnknownException e = assertThrows(UnknownException.class, () -> new MemberExecuter().bothBalanceQuery(new BalanceBuilder(MERCHANT), rec));
        assertInstanceOf(ResponseException.class, e.getCause());
    }
}
