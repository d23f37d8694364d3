/*
 * Sends new-retail order requests (place order, order query, refund, refund query, guarantee
 * extension, account query and guarantee finish) and passes each decoded reply to a
 * ResultListener. Every method builds its body with the builder's bothEncryptBuild(), posts it
 * with HttpClientUtils.post3 to a URL from ConfigurationUtils, and parses the reply with fastjson.
 * bothOrder and refund decrypt the reply first, then check status and hmac themselves. The other
 * methods reject an ERROR status on the raw reply and leave decryption, the hmac check and
 * listener dispatch to bothCipherCallback. Any exception, the ResponseException raised for a
 * rejected status included, leaves these methods wrapped in UnknownException.
 */
package com.galriria.sdk.jointaccount.v_3.executer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.Constants;
import com.galriria.sdk.HttpClientUtils;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.exception.UnknownException;
import com.galriria.sdk.executer.Executer;
import com.galriria.sdk.executer.ResultListener;
import com.galriria.sdk.jointaccount.v_3.builder.NewRetailAccountQueryBuilder;
import com.galriria.sdk.jointaccount.v_3.builder.NewRetailOrderBuilder;
import com.galriria.sdk.jointaccount.v_3.builder.NewRetailOrderExtenrGuaranteeBuilder;
import com.galriria.sdk.jointaccount.v_3.builder.NewRetailOrderQueryBuilder;
import com.galriria.sdk.jointaccount.v_3.builder.NewRetailOrderRefundBuilder;
import com.galriria.sdk.jointaccount.v_3.builder.NewRetailRefundOrderQueryBuilder;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 新零售executer
 */
public class NewRetailOrderExecuter extends Executer{

    static final Logger LOGGER = LoggerFactory.getLogger(NewRetailOrderExecuter.class);

    /**
     * 下单
     *
     * @param builder Order builder
     */
    public void bothOrder(NewRetailOrderBuilder builder,ResultListener resultListener) {
        try {
            JSONObject requestData = builder.bothEncryptBuild();
            LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");

            String url = ConfigurationUtils.getNewRetailOrderUrl();
            String responseStr = HttpClientUtils.post3(url, requestData);
            LOGGER.debug("responseStr :{}", responseStr);
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            // The reply is decrypted before any field is read, so the status checks below see
            // plain fields.
            responseData = CipherWrapper.bothDecryptWrap(responseData);
            LOGGER.info("responseStr:[" + responseData + "]");

            String status = responseData.getString(Constants.STATUS);
            // An ERROR status is rejected before the hmac is verified.
            if (Constants.ERROR.equals(status)) {
                throw new ResponseException(responseData);
            }
            // The inherited hmac check runs before any listener call.
            bothVerifyHmacOrder(responseData);

            // REDIRECT with an empty JSSTRING field goes to redirect with redirectUrl, and SUCCESS
            // goes to success; any other status, REDIRECT with a non-empty JSSTRING included,
            // becomes a ResponseException.
            if (Constants.REDIRECT.equals(responseData.getString(Constants.STATUS)) && StringUtils.isEmpty(responseData.getString(Constants.JSSTRING))) {
                resultListener.redirect(responseData, responseData.getString("redirectUrl"));
            } else if (Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
                resultListener.success(responseData);
            } else {
                throw new ResponseException(responseData);
            }
        } catch (Exception e) {
            // Because this catch takes any Exception, the ResponseException thrown above reaches
            // the caller as the cause of an UnknownException.
            LOGGER.error("request order exception", e);
            throw new UnknownException(e);
        }
    }

    /**
     * 根据订单号查询订单状态
     *
     * @param builder
     */
    public void bothQuery(NewRetailOrderQueryBuilder builder, ResultListener listener) {
        try {
            JSONObject requestData = builder.bothEncryptBuild();
            LOGGER.debug("requestData:[" + requestData + "]");
            String responseStr = HttpClientUtils.post3(ConfigurationUtils.getNewRetailOrderQueryUrl(), requestData);
            // Unlike bothOrder, the reply is only parsed here; bothCipherCallback decrypts it.
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            LOGGER.info("responseStr:[" + responseStr + "]");
            String status = responseData.getString(Constants.STATUS);
            // ERROR is read from the raw reply, before any decryption.
            if (Constants.ERROR.equals(status)) {
                LOGGER.info("decrypt responseData : {}",responseData);
                throw new ResponseException(responseData);
            }
            // Exceptions from the callback, such as a ResponseException for an unknown status, are
            // wrapped by the catch below.
            bothCipherCallback(responseData, listener);
        } catch (Exception e) {
            LOGGER.error("bothQuery order exception", e);
            throw new UnknownException(e);

        }
    }

    /**
     * Decrypts a raw reply, verifies its hmac and maps its status to the listener: SUCCESS to
     * success, FAILED or CANCEL to failure, INIT to pending, and any other non-blank status to
     * ResponseException. A blank or missing status calls no listener method and returns normally.
     * The method itself catches nothing, so a caller outside this class gets its exceptions
     * unwrapped.
     */
    public void bothCipherCallback(JSONObject responseData, ResultListener listener) {
        // A null listener fails here, before any decryption or hmac work.
        if(listener == null) throw new NullPointerException();

        JSONObject data = CipherWrapper.bothDecryptWrap(responseData);

        bothVerifyHmacOrder(data);
        String status = data.getString(Constants.STATUS);
        if(org.apache.commons.lang3.StringUtils.isNotBlank(status)){
            if(Constants.SUCCESS.equals(status)){
                listener.success(data);
            }else if(Constants.FAILED.equals(status) || Constants.CANCEL.equals(status)){
                listener.failure(data);
            }else if(Constants.INIT.equals(status)){
                listener.pending(data);
            }else{
                throw new ResponseException(data);
            }
        }
    }

    /**
     * 退款
     *
     * @param builder
     */
    public void refund(NewRetailOrderRefundBuilder builder, ResultListener listener) {
        try {

            JSONObject requestData = builder.bothEncryptBuild();
            LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
            String responseStr = HttpClientUtils.post3(ConfigurationUtils.getNewRetailOrderRefundUrl(), requestData);
            LOGGER.debug("responseStr :{}", responseStr);
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            // As in bothOrder, the reply is decrypted first and its status is read from the plain
            // fields.
            responseData = CipherWrapper.bothDecryptWrap(responseData);
            LOGGER.info("responseStr:[" + responseData + "]");

            String status = responseData.getString(Constants.STATUS);
            if (Constants.ERROR.equals(status)) {
                throw new ResponseException(responseData);
            }
            bothVerifyHmacOrder(responseData);
            // Only SUCCESS is accepted; a refund never reaches failure or pending, so any other
            // status, INIT included, becomes a ResponseException.
            if (Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))){
                listener.success(responseData);
            }else {
                throw new ResponseException(responseData);
            }
        } catch (Exception e) {
            LOGGER.error("request refund exception", e);
            throw new UnknownException(e);
        }
    }

    /**
     * 退款订单查询
     *
     * @param builder
     */
    public void refundQuery(NewRetailRefundOrderQueryBuilder builder,ResultListener listener) {
        try {
            JSONObject requestData = builder.bothEncryptBuild();
            LOGGER.debug("refundQuery requestData:[" + requestData.toJSONString() + "]");
            String responseStr = HttpClientUtils.post3(ConfigurationUtils.getNewRetailOrderRefundQueryUrl(), requestData);
            LOGGER.debug("refundQuery responseStr :{}", responseStr);
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            // Takes the same path as bothQuery: a raw ERROR check, then bothCipherCallback for
            // decryption, hmac and dispatch.
            String status = responseData.getString(Constants.STATUS);
            if (Constants.ERROR.equals(status)) {
                throw new ResponseException(responseData);
            }
            bothCipherCallback(responseData, listener);
        } catch (Exception e) {
            LOGGER.error("request refundQuery exception", e);
            throw new UnknownException(e);
        }
    }

    /**
     * 延长担保时间
     * @param builder
     * @param listener
     */
    public void extendGuarantee(NewRetailOrderExtenrGuaranteeBuilder builder, ResultListener listener) {
        try {
            JSONObject requestData = builder.bothEncryptBuild();
            LOGGER.info("extendGuarantee requestData:[" + requestData.toJSONString() + "]");
            // The reply follows the same raw ERROR check and callback path as bothQuery.
            String responseStr = HttpClientUtils.post3(ConfigurationUtils.getNewRetailOrderExtendGuaranteeUrl(),
                    requestData);
            LOGGER.info("extendGuarantee responseStr :{}", responseStr);
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            String status = responseData.getString(Constants.STATUS);
            if (Constants.ERROR.equals(status)) {
                throw new ResponseException(responseData);
            }
            bothCipherCallback(responseData, listener);
        } catch (Exception e) {
            LOGGER.error("request extendGuarantee exception", e);
            throw new UnknownException(e);
        }
    }


    /**
     * 查询新零售二清账户
     *
     * @param builder
     */
    public void accountQuery(NewRetailAccountQueryBuilder builder, ResultListener listener) {
        try {
            JSONObject requestData = builder.bothEncryptBuild();
            LOGGER.info("accountQuery requestData:[" + requestData + "]");
            // Account queries also go through the raw ERROR check and bothCipherCallback, so INIT,
            // FAILED and CANCEL reach pending or failure rather than an exception.
            String responseStr = HttpClientUtils.post3(ConfigurationUtils.getNewRetailQueryAccountUrl(), requestData);
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            LOGGER.info("accountQuery responseStr:[" + responseStr + "]");
            String status = responseData.getString(Constants.STATUS);
            if (Constants.ERROR.equals(status)) {
                LOGGER.info("accountQuery decrypt responseData : {}",responseData);
                throw new ResponseException(responseData);
            }
            bothCipherCallback(responseData, listener);
        } catch (Exception e) {
            LOGGER.error("accountQuery exception", e);
            throw new UnknownException(e);
        }
    }

    /**
     * 担保确认交易结束
     *
     * @param builder
     */
    public void guaranteeFinish(NewRetailOrderQueryBuilder builder, ResultListener listener) {
        try {
            // Reuses the order query builder, so the body has the same shape as in bothQuery; only
            // the target URL differs.
            JSONObject requestData = builder.bothEncryptBuild();
            LOGGER.info("guaranteeFinish requestData:[" + requestData + "]");
            String responseStr = HttpClientUtils.post3(ConfigurationUtils.getNewRetailGuaranteeFinishUrl(), requestData);
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            LOGGER.info("guaranteeFinish responseStr:[" + responseStr + "]");
            String status = responseData.getString(Constants.STATUS);
            if (Constants.ERROR.equals(status)) {
                LOGGER.info("guaranteeFinish decrypt responseData : {}",responseData);
                throw new ResponseException(responseData);
            }
            bothCipherCallback(responseData, listener);
        } catch (Exception e) {
            LOGGER.error("guaranteeFinish exception", e);
            throw new UnknownException(e);
        }
    }
}
