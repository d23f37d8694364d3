/*
 * Sends a cashier receipt payment. The body from the builder's bothEncryptBuild is posted by
 * HttpClientUtils.post3 to ConfigurationUtils' receipt-payment URL, then the reply is parsed and
 * passed through CipherWrapper.bothDecryptWrap. An ERROR status is rejected at once. Any other
 * status is first checked by the inherited bothVerifyHmacOrder; then SUCCESS goes to
 * resultListener.success, FAILED goes to failure, and anything else is rejected.
 */
package com.galriria.sdk.cashier.order.executer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.Constants;
import com.galriria.sdk.HttpClientUtils;
import com.galriria.sdk.cashier.order.builder.ReceiptPaymentBuilder;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.exception.UnknownException;
import com.galriria.sdk.executer.Executer;
import com.galriria.sdk.executer.ResultListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReceiptOrderExecuter extends Executer {

    static final Logger    LOGGER = LoggerFactory.getLogger(ReceiptOrderExecuter.class);

    /* --------------------------------------- 双交易 ----------------------------------------------- */

    public void payment(ReceiptPaymentBuilder builder, ResultListener resultListener) {

        // Every exception in this block is caught and rethrown as UnknownException, including the
        // ResponseException for an ERROR or unrecognised status. As a result the listener only
        // ever hears SUCCESS or FAILED.
        try {
            // 构建请求参数
            JSONObject requestData = builder.bothEncryptBuild();
            LOGGER.info("ReceiptOrderExecuter bothOrderConfirm requestData:[" + requestData.toJSONString() + "]");

            // 发送请求
            String  responseStr = HttpClientUtils.post3(ConfigurationUtils.getCashierReceiptPaymentUrl(), requestData);
            LOGGER.info("ReceiptOrderExecuter bothOrderConfirm responseStr:[" + responseStr + "]");

            // 解析响应参数
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            // The reply is replaced by its decrypted form before the status is read. A missing
            // status field therefore reads as null and falls through to the final rejection after
            // verification.
            responseData = CipherWrapper.bothDecryptWrap(responseData);
            LOGGER.info("ReceiptOrderExecuter responseStr:[" + responseData + "]");

            // 校验失败 / 成功 / 异常
            String status = responseData.getString(Constants.STATUS);
            if (Constants.ERROR.equals(status)) {
                throw new ResponseException(responseData);
            } else {
                bothVerifyHmacOrder(responseData);
                if (Constants.SUCCESS.equals(status)) {
                    resultListener.success(responseData);
                } else if (Constants.FAILED.equals(status)) {
                    resultListener.failure(responseData);
                } else {
                    throw new ResponseException(responseData);
                }
            }
        } catch (Exception e) {
            LOGGER.error("ReceiptOrderExecuter bothBindCardConfirm error", e);
            throw new UnknownException(e);
        }

    }

}
