package com.talnevel.stubs;

/**
 * 支付网关替身的明文协议表：SDK 明文构建器拼 hmac 的字段顺序，以及各执行器校验应答 hmac 时读取的字段（按路径关键字分类）。
 * 数组项写作 {"数组名", new Object[]{子字段...}}。
 */
final class PlainOrders {

    private static final String M = "merchantId";
    private static final String R = "requestId";
    private static final String S = "status";
    private static final String SN = "serialNumber";
    private static final String CUSTOMS = "customsInfos[]:customsChannel,amount,freight,goodsAmount,tax,insuredAmount,"
            + "merchantCommerceName,merchantCommerceCode,storeHouse,customsCode,functionCode,businessType,dxpid";

    /** 明文请求 hmac 的字段顺序（transferDomestic、transfer、rz、customs 构建器） */
    static final String[][] ORDERS = {
            {M, R, "amount", "currency", "transferMode", "detailPath", "notifyUrl", "callbackUrl", "remark"},
            {M, R, "amount", "currency", "notifyUrl", "callbackUrl", "remark"},
            {M, R, "remitRequestId"},
            {M, R},
            {M, "currency"},
            {M, R, "detailPath", "notifyUrl", "creditedCurrency", "singleReceiveAccount", "transferBusinessType"},
            {M, R, "amount", "currency", "creditedCurrency", "transferMode", "singleReceiveAccount", "isMerger", "detailPath",
                    "contractPath", "listpriceToken", "notifyUrl", "callbackUrl", "validateId", "transferBusinessType",
                    "payee.recName", "payee.accountNumber", "payee.recAddress", "payee.countryCode", "payee.ibanCode",
                    "payee.bankName", "payee.swiftCode", "payee.routingCode", "payee.bsbCode", "payee.bankAddress",
                    "payee.postScript", "payee.proxyBankAccountNumber", "payee.proxyBankName", "payee.proxySwiftCode",
                    "payee.proxyBankAddress"},
            {M, R, "authType", "name", "idCardNum", "bankCardNumber", "phoneNumber"},
            {M, "paySerialNumber", "notifyUrl", "payer.payerName", "payer.idNum", "payer.phoneNum", CUSTOMS},
    };

    private PlainOrders() {
    }

    private static Object[] arr(String key, String... items) {
        return new Object[]{key, items};
    }

    /** 明文应答中执行器校验 hmac 所读字段 */
    static Object[] replyFields(String path, boolean query) {
        String p = path.toLowerCase();
        String last = PaymentGatewayStub.seg(p, -1);
        boolean q = query || last.contains("query");
        Object[] customs = arr("customsInfos", "customsChannel", "amount", "freight", "goodsAmount", "tax", "status");
        if (p.contains("recharge") || p.contains("rechare")) {
            return q ? new Object[]{M, R, "rechargeMemberId", "orderAmount", "orderCurrency", "completeDateTime", S, SN}
                    : new Object[]{M, R, S, "redirectUrl"};
        }
        if (p.contains("/hg")) {
            if (p.contains("member")) {
                return q ? new Object[]{M, "memberId", "mobile", "email", "realname", "idNum", "userType", "bindPayment"}
                        : new Object[]{M, "memberId", "userName", S, "redirectUrl"};
            }
            if (p.contains("account")) {
                return new Object[]{M, "memberId", "balance"};
            }
            if (p.contains("transfer")) {
                return q ? new Object[]{M, R, "fromMember", "toMember", "amount", "currency", S, "createDateTime"} : new Object[]{M, R, S, "redirectUrl"};
            }
            if (p.contains("pay")) {
                return q ? new Object[]{M, R, S, SN} : new Object[]{M, R, S, "redirectUrl"};
            }
            return q ? new Object[]{M, R, customs} : new Object[]{M, R, S, "redirectUrl"};
        }
        if (p.contains("destroy")) {
            return new Object[]{M, R, S, SN, "cardNo"};
        }
        if (p.contains("sell") || p.contains("prepay")) {
            return new Object[]{M, R, S, SN, "completeDateTime", "amount", arr("card", "cardNo", "password")};
        }
        if (p.contains("/rz")) {
            return new Object[]{M, R, SN, "authType", "name", "idCardNum", "bankCardNumber", "phoneNumber", S, "photo"};
        }
        if (p.contains("/customs")) {
            return q ? new Object[]{M, "paySerialNumber", customs} : new Object[]{M, "paySerialNumber", S};
        }
        if (p.contains("balance") || p.contains("/account")) {
            return new Object[]{M, R, "availableTransferBalance", "dateTime", S};
        }
        boolean lock = p.contains("lock") || p.contains("listprice");
        if (p.contains("foreign") || p.contains("exchange")) {
            if (lock) {
                return new Object[]{M, SN, "listprice", "validity", "effective", S};
            }
            if (p.contains("refund")) {
                return new Object[]{M, R, SN, "orderId", S, "errorCode", "errorMessage", "amount", "currency", "completeDateTime"};
            }
            if (p.contains("transfer")) {
                return q ? new Object[]{M, R, SN, "currency", "amount", S, "completeDateTime"} : new Object[]{M, R, S};
            }
            return q ? new Object[]{M, R, SN, "totalRefundCount", "totalRefundAmount", "orderCurrency", "orderAmount", "remark",
                    "payment.amount", "payment.currency", "payment.status", "payment.completeDateTime", "payment.bindCardId",
                    "foreignExchange.amount", "foreignExchange.currency", "foreignExchange.status", "foreignExchange.listprice",
                    "foreignExchange.deductionAmount", "foreignExchange.completeDateTime", arr("subOrders", R, "orderAmount", SN)}
                    : new Object[]{M, R, S, "redirectUrl", "scanCode", "appParams"};
        }
        if (p.contains("validate")) {
            return q ? new Object[]{M, R, S, "creditedCurrency", "singleReceiveAccount", "validateId"}
                    : new Object[]{M, R, S, "detailPath", "creditedCurrency", "singleReceiveAccount"};
        }
        if (lock) {
            return new Object[]{M, SN, "listprice", "validity", "effective", S};
        }
        if (p.contains("domestic")) {
            if (!q) {
                return new Object[]{M, R, S};
            }
            return p.contains("single") ? new Object[]{M, R, SN, "amount", "currency", S, "completeDateTime", "remark"}
                    : new Object[]{M, R, "remitRequestId", SN, "amount", "currency", S, "completeDateTime", "remark"};
        }
        if (p.contains("transfer")) {
            return q ? new Object[]{M, R, SN, "currency", "amount", S, "completeDateTime", "foreignExchangeResponse.amount",
                    "foreignExchangeResponse.currency", "foreignExchangeResponse.status", "foreignExchangeResponse.listprice",
                    "foreignExchangeResponse.deductionAmount", "foreignExchangeResponse.completeDateTime"} : new Object[]{M, R, S};
        }
        return q ? new Object[]{M, R, SN, S} : new Object[]{M, R, S};
    }
}
