/*
 * Submits payment orders and queries their outcome against the remote service. order posts to the
 * pay-order URL and runs the inherited verifyHmac over merchant id, requestId, status and
 * redirectUrl. It then redirects, succeeds or throws ResponseException according to status. query
 * posts to the pay-order query URL and verifies merchant id, requestId, status and serial number.
 * It reports the reply as success without examining status, which leaves the caller to read it.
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

public class HgPayOrderExecuter extends Executer {
    final static Logger LOGGER = LoggerFactory.getLogger(HgPayOrderExecuter.class);

    /**
     * Fields checked on the order reply; redirectUrl is covered because a REDIRECT status sends
     * the caller there.
     */
    final static String[] ORDER_RESPONSE_HMAC_FIELDS = {Constants.MERCHANT_ID, Constants.REQUEST_ID, Constants.STATUS, "redirectUrl"};

    final static Object[] QUERY_RESPONSE_HMAC_FIELDS = {Constants.MERCHANT_ID, Constants.REQUEST_ID, Constants.STATUS, Constants.SERIAL_NUMBER};

    public void order(JSONObject requestData, ResultListener resultListener) {
        try {
            LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
            String responseStr = HttpClientUtils.post(ConfigurationUtils.getHgPayOrderUrl(), requestData.toJSONString());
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

    public void query(JSONObject requestData, ResultListener listener) {

        LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
        String responseStr = HttpClientUtils.post(ConfigurationUtils.getHgPayOrderQueryUrl(), requestData.toJSONString());
        LOGGER.debug("responseStr:[" + responseStr + "]");
        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
        // Status is in the checked field list but is never branched on, so a reply with any status
        // value still arrives through success.
        verifyHmac(QUERY_RESPONSE_HMAC_FIELDS, responseData);
        listener.success(responseData);
    }
}
