/*
 * Starts member recharges and turns recharge results into listener events. order posts to the
 * recharge URL and runs verifyHmac over the ids, status and redirectUrl. It then redirects,
 * succeeds or throws by status. callback checks member, amount, currency, completion time, status
 * and serial number, then maps status to success, failure or pending. query posts to the recharge
 * query URL and passes the reply straight to callback, so polled results and results given to
 * callback share one set of checks and mapping.
 */
package com.galriria.sdk.hg.executer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.Constants;
import com.galriria.sdk.HttpClientUtils;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.exception.UnknownException;
import com.galriria.sdk.executer.Executer;
import com.galriria.sdk.executer.ResultListener;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HgRechargeExecuter extends Executer {
    final static Logger LOGGER = LoggerFactory.getLogger(HgRechargeExecuter.class);

    final static String[] ORDER_RESPONSE_HMAC_FIELDS = {Constants.MERCHANT_ID, Constants.REQUEST_ID, Constants.STATUS,
            "redirectUrl"};

    final static Object[] QUERY_RESPONSE_HMAC_FIELDS = {Constants.MERCHANT_ID, Constants.REQUEST_ID, "rechargeMemberId",
            "orderAmount", "orderCurrency", "completeDateTime", Constants.STATUS, Constants.SERIAL_NUMBER};

    public void order(JSONObject requestData, ResultListener resultListener) {
        try {
            LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
            String responseStr = HttpClientUtils.post(ConfigurationUtils.getRechareUrl(), requestData.toJSONString());
            LOGGER.debug("responseStr:[" + responseStr + "]");
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);

            verifyHmac(ORDER_RESPONSE_HMAC_FIELDS, responseData);//校验

            // Any status other than REDIRECT or SUCCESS, null included, ends in ResponseException
            // carrying the whole reply.
            if (Constants.REDIRECT.equals(responseData.getString(Constants.STATUS))) {
                resultListener.redirect(responseData, responseData.getString("redirectUrl"));
            } else if (Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
                resultListener.success(responseData);
            } else {
                throw new ResponseException(responseData);
            }
        } catch (IOException e) {
            // An IOException from the try block is logged and rethrown as UnknownException,
            // unchecked since order declares no throws.
            LOGGER.error("request order exception", e);
            throw new UnknownException(e);
        }
    }


    public void callback(JSONObject responseData, ResultListener listener) {
        // The listener is rejected before any verification, so a null listener fails even for a
        // reply that would otherwise be ignored.
        if (listener == null)
            throw new NullPointerException();

        verifyHmac(QUERY_RESPONSE_HMAC_FIELDS, responseData);

        String status = responseData.getString(Constants.STATUS);

        // A missing or empty status returns quietly after verification, with no listener call at
        // all.
        if (status == null || status.equals(""))
            return;
        // SUCCESS goes to success, FAILED or CANCEL to failure, and INIT to pending. Any other
        // value throws ResponseException with the whole reply.
        if (Constants.SUCCESS.equals(status))
            listener.success(responseData);
        else if (Constants.FAILED.equals(status) || Constants.CANCEL.equals(status))
            listener.failure(responseData);
        else if (Constants.INIT.equals(status))
            listener.pending(responseData);
        else {
            throw new ResponseException(responseData);
        }
    }

    public void query(JSONObject requestData, ResultListener listener) {

        LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
        String responseStr = HttpClientUtils.post(ConfigurationUtils.getRechareQueryUrl(), requestData.toJSONString());
        LOGGER.debug("responseStr:[" + responseStr + "]");
        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
        callback(responseData, listener);
    }
}
