/*
 * Runs order, refund, order-query and refund-query calls: each builder's encryptBuild output is
 * posted with HttpClientUtils.post2 to a URL from ConfigurationUtils, and the reply is mapped to a
 * ResultListener call. Each reply is first parsed and checked for an ERROR status before
 * decryption, and an ERROR reply is thrown as ResponseException carrying the raw object. Otherwise
 * the reply is decrypted, passed through verifyHmacOrder and dispatched on its decrypted status.
 * query and refundQuery hand that second half to the public cipherCallback and
 * cipherRefundCallback, which can also be called directly with an already received encrypted
 * reply. order, query and refundQuery wrap every exception, their own ResponseException included,
 * in UnknownException; refund does not.
 */
package com.galriria.sdk.phoenix.v_1.executer;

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
import com.galriria.sdk.phoenix.v_1.builder.OrderBuilder;
import com.galriria.sdk.phoenix.v_1.builder.QueryBuilder;
import com.galriria.sdk.phoenix.v_1.builder.RefundBuilder;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Title: OrderExecuter
 */
public class OrderExecuter extends Executer {
    final static Logger LOGGER = LoggerFactory.getLogger(OrderExecuter.class);

    /**
     * 退款
     *
     * @param builder
     * @param listener
     * @Title: refund
     */
    public void refund(RefundBuilder builder, ResultListener listener) {
        // The listener is checked before the network call, so no request is sent without somewhere
        // to report it. builder is not checked, and a null builder throws at encryptBuild.
        if (listener == null) {
            throw new NullPointerException();
        }

        //发送请求
        String responseStr = HttpClientUtils.post2(ConfigurationUtils.getPhoenixRefundUrl(),
                                                     builder.encryptBuild());

        LOGGER.debug("responseStr:[" + responseStr + "]");
        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
        //判断请求异常
        String status = responseData.getString(Constants.STATUS);
        // The ERROR check runs on the undecrypted reply, so an error reply is reported without
        // going through decryptWrap or verifyHmacOrder; the status is then read again from the
        // decrypted object.
        if (Constants.ERROR.equals(status)) {
            throw new ResponseException(responseData);
        }
        //解密
        responseData = CipherWrapper.decryptWrap(responseData);
        //验签
        verifyHmacOrder(responseData);
        status = responseData.getString(Constants.STATUS);
        if (Constants.SUCCESS.equals(status)) {
            listener.success(responseData);
        } else if (Constants.FAILED.equals(status)) {
            listener.failure(responseData);
        } else if (Constants.INIT.equals(status)) {
            // INIT is a third outcome sent to pending, which the bind-card methods do not have.
            listener.pending(responseData);
        } else {
            // refund has no try/catch, so this ResponseException reaches the caller as is rather
            // than wrapped in UnknownException.
            throw new ResponseException(responseData);
        }
    }

    /**
     * 订单
     *
     * @Title: order
     */
    public void order(OrderBuilder builder, ResultListener resultListener) {
        // Everything, including the ResponseException thrown below, is caught and rethrown as
        // UnknownException, so callers see ResponseException only as the cause. resultListener is
        // not null-checked, so a null listener throws only after the request has been sent.
        try {
            JSONObject requestData = builder.encryptBuild();
            LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");

            String phoenixOrderUrl = ConfigurationUtils.getPhoenixOrderUrl();
            String responseStr = HttpClientUtils.post2(phoenixOrderUrl, requestData);

            JSONObject responseData = JSONObject.parseObject(responseStr,
                                                               Feature.SortFeidFastMatch);
            //判断请求异常
            String status = responseData.getString(Constants.STATUS);
            if (Constants.ERROR.equals(status)) {
                throw new ResponseException(responseData);
            }
            //解密
            responseData = CipherWrapper.decryptWrap(responseData);
            //返回
            LOGGER.debug("responseStr:[" + responseData + "]");
            verifyHmacOrder(responseData);

            // REDIRECT is checked first and passes the reply's redirectUrl field to redirect.
            // order has no FAILED or INIT branch, so those statuses are thrown.
            if (Constants.REDIRECT.equals(responseData.getString(Constants.STATUS))) {//跳转
                resultListener.redirect(responseData, responseData.getString("redirectUrl"));
            } else if (Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
                resultListener.success(responseData);
            } else {
                throw new ResponseException(responseData);
            }
        } catch (Exception e) {
            LOGGER.error("request order exception", e);
            throw new UnknownException(e);
        }
    }

    /**
     * 查询
     *
     * @param builder
     * @param listener
     * @Title: query
     */
    public void query(QueryBuilder builder, ResultListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        try {

            JSONObject requestData = builder.encryptBuild();
            LOGGER.debug("requestData:[" + requestData + "]");

            //发送请求
            String responseStr = HttpClientUtils.post2(ConfigurationUtils.getPhoenixQueryUrl(),
                                                         requestData);
            JSONObject responseData = JSONObject.parseObject(responseStr,
                                                               Feature.SortFeidFastMatch);
            //判断请求异常
            String status = responseData.getString(Constants.STATUS);
            if (Constants.ERROR.equals(status)) {
                LOGGER.debug("decrypt responseData : {}", responseData);
                throw new ResponseException(responseData);
            }
            LOGGER.debug("responseStr:[" + responseStr + "]");

            // The still-encrypted reply goes to cipherCallback, so a query and a reply handed to
            // cipherCallback directly get the same decryption, verification and status mapping.
            cipherCallback(responseData, listener);
        } catch (Exception e) {
            LOGGER.error("request order exception", e);
            throw new UnknownException(e);
        }
    }

    /**
     * 解密同步数据
     *
     * @param responseData
     * @param listener
     * @Title: cipherCallback
     */
    public void cipherCallback(JSONObject responseData, ResultListener listener) {
        //检查回调函数
        if (listener == null) {
            // cipherCallback is public, so it repeats the listener check for callers that invoke
            // it directly with a reply received elsewhere.
            throw new NullPointerException();
        }
        //解密
        JSONObject data = CipherWrapper.decryptWrap(responseData);
        //验签
        verifyHmacOrder(data);

        String status = data.getString(Constants.STATUS);
        // A blank or missing decrypted status matches no branch, so no listener method is called
        // and nothing is thrown. cipherRefundCallback throws in that case instead.
        if (StringUtils.isNotBlank(status)) {
            if (Constants.SUCCESS.equals(status)) {// 成功
                listener.success(data);
            } else if (Constants.FAILED.equals(status) || Constants.CANCEL.equals(status)) {// 失败
                // CANCEL is reported through failure together with FAILED, so a listener can tell
                // them apart only by reading the status in data.
                listener.failure(data);
            } else if (Constants.INIT.equals(status)) {// 处理已受理
                listener.pending(data);
            } else {
                throw new ResponseException(data);
            }
        }
    }

    /**
     * 退款查询
     *
     * @param builder
     * @param listener
     * @Title: refundQuery
     */
    public void refundQuery(RefundBuilder builder, ResultListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        try {

            //发送请求
            String responseStr = HttpClientUtils.post2(ConfigurationUtils.getPhoenixRefundQueryUrl(),
                                                         builder.encryptBuild());
            LOGGER.debug("responseStr:[" + responseStr + "]");

            JSONObject responseData = JSONObject.parseObject(responseStr,
                                                               Feature.SortFeidFastMatch);
            //判断请求异常
            String status = responseData.getString(Constants.STATUS);
            if (Constants.ERROR.equals(status)) {
                LOGGER.debug("decrypt responseData : {}", responseData);
                throw new ResponseException(responseData);
            }
            LOGGER.debug("responseStr:[" + responseStr + "]");
            // The refund-query reply goes through cipherRefundCallback, which maps the same
            // statuses as cipherCallback but throws on a blank status.
            cipherRefundCallback(responseData, listener);
        } catch (Exception e) {
            LOGGER.error("request order exception", e);
            throw new UnknownException(e);
        }
    }

    /**
     * 解密退款查询响应数据
     *
     * @param responseData
     * @param listener
     * @Title: cipherRefundCallback
     */
    public void cipherRefundCallback(JSONObject responseData, ResultListener listener) {
        //检查回调类
        if (listener == null) {
            throw new NullPointerException();
        }
        //解密
        responseData = CipherWrapper.decryptWrap(responseData);
        //验签
        verifyHmacOrder(responseData);
        String status = responseData.getString(Constants.STATUS);
        if (Constants.SUCCESS.equals(status)) {// 成功
            listener.success(responseData);
        } else if (Constants.FAILED.equals(status)
                   || Constants.CANCEL.equals(status)) {// 失败
            listener.failure(responseData);
        } else if (Constants.INIT.equals(status)) {// 处理已受理
            listener.pending(responseData);
        } else {
            throw new ResponseException(responseData);
        }
    }
}
