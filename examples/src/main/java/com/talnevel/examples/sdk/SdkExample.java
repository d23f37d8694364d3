/*
 * Calls one executor per SDK family against the configured gateway and prints whatever reaches the
 * ResultListener. Each call goes through call, which catches runtime exceptions so that one
 * failing family does not stop the rest, and through print, which labels every callback with the
 * job name. Request ids share one millisecond timestamp taken at class load, each prefixed with a
 * different letter. Two families take plain JSON instead of a builder, and signed signs those
 * requests here; the last step only builds requests and prints them.
 */
package com.talnevel.examples.sdk;

import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.cashier.bindcard.builder.BindCardBuilder;
import com.galriria.sdk.cashier.bindcard.executer.BindCardExecuter;
import com.galriria.sdk.consumerFinance.v_2.executer.OrderExecuter;
import com.galriria.sdk.customs.executer.CustomsOrderExecuter;
import com.galriria.sdk.declaration.v_3.subMerchant.builder.SubMerchantDeclareBuilder;
import com.galriria.sdk.declaration.v_3.subMerchant.executer.SubMerchantDeclareExecuter;
import com.galriria.sdk.entity.SubOrder;
import com.galriria.sdk.eshopping.executer.EshoppingExecuter;
import com.galriria.sdk.executer.ResultListener;
import com.galriria.sdk.foreignexchange.executer.ForeignExchangeOrderExecuter;
import com.galriria.sdk.hg.executer.HgOrderExecuter;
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
import com.galriria.sdk.rz.executer.RzOrderExecuter;
import com.galriria.sdk.transfer.builder.ListpriceLockBuilder;
import com.galriria.sdk.transfer.executer.TransferOrderExecuter;
import com.galriria.sdk.transferDomestic.builder.SingleOrderBuilder;
import com.galriria.sdk.transferDomestic.executer.TransferDomesticSingleOrderExecuter;

/**
 * 001_sdk 示例：SDK 按类路径上的 galriria-sdk.properties 连网关替身（http://127.0.0.1:18080，商户 890000593，
 * 密钥 keys/... 来自 stubs），每个执行器族调用一次，打印 ResultListener 收到的内容。
 */
public class SdkExample {

    static final String M = "890000593";
    /**
     * Taken once when the class loads, so every id in one run shares the same digits and only the
     * letter prefixes tell them apart.
     */
    static final String ID = String.valueOf(System.currentTimeMillis());

    /** 打印收到的回调 */
    static ResultListener print(String job) {
        // One listener per job; each callback prints the job label, the outcome name padded to a
        // column and the JSON, and redirect also prints the URL.
        return new ResultListener() {
            public void success(JSONObject json) { System.out.println(job + " success    " + json); }
            public void failure(JSONObject json) { System.out.println(job + " failure    " + json); }
            public void pending(JSONObject json) { System.out.println(job + " pending    " + json); }
            public void processing(JSONObject json) { System.out.println(job + " processing " + json); }
            public void redirect(JSONObject json, String url) { System.out.println(job + " redirect   " + url + " " + json); }
        };
    }

    /**
     * Only RuntimeException is caught and printed; an Error still propagates and ends main.
     */
    static void call(String job, Runnable call) {
        try {
            call.run();
        } catch (RuntimeException e) {
            System.out.println(job + " threw      " + e);
        }
    }

    /** 明文接口的请求由调用方签名：hmac = HMAC-MD5(各字段值依序拼接, 商户 hmac 密钥) */
    static JSONObject signed(Object... kv) {
        // Passing true asks fastjson for an ordered object, so fields keep their insertion order,
        // the same order in which their values enter the signature source.
        JSONObject json = new JSONObject(true);
        StringBuilder source = new StringBuilder();
        // kv alternates key and value, and keys must be Strings. For signed("merchantId", M,
        // "requestId", "H" + ID) the source is M followed by H and ID, and hmac is put last, after
        // both fields. An odd count throws ArrayIndexOutOfBoundsException on the last key, and
        // call catches it.
        for (int i = 0; i < kv.length; i += 2) {
            json.put((String) kv[i], kv[i + 1]);
            source.append(kv[i + 1]);
        }
        // The hmac key is always looked up for M, whatever merchantId appears in kv.
        json.put("hmac", SignUtils.signMd5(source.toString(), ConfigurationUtils.getHmacKey(M)));
        return json;
    }

    public static void main(String[] args) {
        call("#29 收银台绑卡", () -> new BindCardExecuter().bothBindCard(
                new BindCardBuilder(M).setRequestId("B" + ID).setBankCardNumber("6222021234567890123"), print("#29 收银台绑卡")));
        call("#30 凤凰用户", () -> new UserCreateExecuter().userCreate(
                new UserCreateBuilder(M).setRequestId("U" + ID).setName("张三"), print("#30 凤凰用户")));
        // Fully qualified OrderBuilder names are needed because several SDK packages declare a
        // class with that name.
        call("#31 消费金融", () -> new OrderExecuter().order(
                new com.galriria.sdk.consumerFinance.v_2.builder.OrderBuilder(M).setRequestId("L" + ID).setAmount("100"),
                print("#31 消费金融")));
        call("#32 会员余额", () -> new MemberExecuter().bothBalanceQuery(new BalanceBuilder(M).setCurrency("CNY"), print("#32 会员余额")));
        call("#33 境内代付", () -> new TransferDomesticSingleOrderExecuter().bothOrder(
                new SingleOrderBuilder(M).setRequestId("D" + ID).setAmount("5.00").setCurrency("CNY"), print("#33 境内代付")));
        call("#34 跨境锁汇", () -> new TransferOrderExecuter().bothLock(new ListpriceLockBuilder(M).setCurrency("USD"), print("#34 跨境锁汇")));
        call("#35 外汇下单", () -> {
            // The order amount is a string while the sub-order amount is a long; the sub-order id
            // is the order id with -1 appended.
            com.galriria.sdk.onlinepay.builder.OrderBuilder order = new com.galriria.sdk.onlinepay.builder.OrderBuilder(M)
                    .setRequestId("F" + ID).setOrderAmount("100").setOrderCurrency("USD");
            SubOrder sub = new SubOrder();
            sub.setRequestId("F" + ID + "-1");
            sub.setOrderAmount(100L);
            order.addSubOrder(sub);
            new ForeignExchangeOrderExecuter().orderV_3(order, print("#35 外汇下单"));
        });
        call("#36 海关申报", () -> new CustomsOrderExecuter().orderV_3(
                new com.galriria.sdk.customs.builder.OrderBuilder(M).setPaySerialNumber("P" + ID), print("#36 海关申报")));
        // Hg and prepaid sell orders take signed JSON instead of a builder.
        call("#37 Hg 下单", () -> new HgOrderExecuter().order(signed("merchantId", M, "requestId", "H" + ID), print("#37 Hg 下单")));
        call("#38 预付卡售卡", () -> new SellOrderExecuter().order(signed("merchantId", M, "requestId", "P" + ID), print("#38 预付卡售卡")));
        call("#39 实名认证", () -> new RzOrderExecuter().bothOrder(
                new RzOrderBuilder(M).setRequestId("R" + ID).setName("张三").setIdCardNum("110101199003074477"), print("#39 实名认证")));
        call("#40 子商户报备", () -> new SubMerchantDeclareExecuter().bothSubMerchantDeclare(
                new SubMerchantDeclareBuilder(M).setRequestId("S" + ID).setSignedName("示例商户"), print("#40 子商户报备")));
        call("#41 新零售下单", () -> new NewRetailOrderExecuter().bothOrder(
                new NewRetailOrderBuilder(M).setRequestId("N" + ID).setAmount("10").setCurrency("CNY"), print("#41 新零售下单")));
        // Upload and query use the same joint number, so the query asks for the one just uploaded.
        call("#42 联名账户资质上传", () -> new QualificationUploadExecuter().upload(new QualificationUploadBuilder(M).setRequestId("J" + ID)
                .setJointNumber("J" + ID).setQualificationType("BUSINESS_LICENSE").setFilePath("/upload/license.png"), print("#42 联名账户资质上传")));
        call("#42 联名账户查询", () -> new JointaccountQueryExecuter().getByMerchantIdAndJointNumber(
                new JointaccountQueryBuilder(M).setJointNumber("J" + ID), print("#42 联名账户查询")));
        call("#43 电商下单", () -> new EshoppingExecuter().orderV_3(
                new com.galriria.sdk.eshopping.builder.OrderBuilder(M).setRequestId("E" + ID).setAmount("1"), print("#43 电商下单")));
        // #44：构建器只产出签好的请求，由调用方自己发送
        call("#44 构建器", () -> {
            // build returns the finished request, which is printed through its string form;
            // nothing is sent.
            System.out.println("#44 预付卡   " + new com.galriria.sdk.prepaycard.builder.OrderBuilder(M).setRequestId("C" + ID).setAmount("50").build());
            System.out.println("#44 代扣     " + new com.galriria.sdk.withholding.builder.OrderBuilder(M).setRequestId("W" + ID).setSourceAmount("8").build());
        });
    }
}
