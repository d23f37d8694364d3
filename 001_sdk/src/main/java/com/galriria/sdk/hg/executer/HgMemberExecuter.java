/*
 * Creates and looks up members on the remote service through JSON posts, routing each reply to a
 * ResultListener. create posts to the member URL, runs the inherited verifyHmac over merchant id,
 * memberId, userName, status and redirectUrl, then chooses redirect, success or an exception by
 * status. query posts to the member query URL and hands the parsed reply to callback. Queried data
 * and data given straight to callback therefore get the same profile-field check. verifyHmac runs
 * before any listener call in each method.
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

public class HgMemberExecuter extends Executer {
    final static Logger LOGGER = LoggerFactory.getLogger(HgMemberExecuter.class);

    /**
     * Fields checked on the create reply; redirectUrl is covered because a REDIRECT status sends
     * the caller there.
     */
    final static String[] ORDER_RESPONSE_HMAC_FIELDS = {Constants.MERCHANT_ID, "memberId", "userName", Constants.STATUS, "redirectUrl"};

    final static Object[] QUERY_RESPONSE_HMAC_FIELDS = {Constants.MERCHANT_ID, "memberId", "mobile", "email",
            "realname", "idNum", "userType", "bindPayment"};

    public void create(JSONObject requestData, ResultListener resultListener) {
        try {
            LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
            String responseStr = HttpClientUtils.post(ConfigurationUtils.getHgMemberUrl(), requestData.toJSONString());
            LOGGER.debug("responseStr:[" + responseStr + "]");
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            verifyHmac(ORDER_RESPONSE_HMAC_FIELDS, responseData);//校验

            // A status that is neither REDIRECT nor SUCCESS ends in ResponseException carrying the
            // whole reply. This includes a missing status, since equals on the constant gives
            // false for null.
            if (Constants.REDIRECT.equals(responseData.getString(Constants.STATUS))) {
                resultListener.redirect(responseData, responseData.getString("redirectUrl"));
            } else if (Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
                resultListener.success(responseData);
            } else {
                throw new ResponseException(responseData);
            }
        } catch (IOException e) {
            // An IOException from the try block is logged and rethrown as UnknownException, which
            // must be unchecked because create declares no throws.
            LOGGER.error("request order exception", e);
            throw new UnknownException(e);
        }
    }

    /**
     * Unlike create, no status is read here: the reply is checked against the profile fields and
     * then always reported as success.
     */
    public void callback(JSONObject responseData, ResultListener listener) {
        verifyHmac(QUERY_RESPONSE_HMAC_FIELDS, responseData);
        listener.success(responseData);
    }

    public void query(JSONObject requestData, ResultListener listener) {

        LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
        String responseStr = HttpClientUtils.post(ConfigurationUtils.getHgMemberQueryUrl(), requestData.toJSONString());
        LOGGER.debug("responseStr:[" + responseStr + "]");
        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
        callback(responseData, listener);
    }
}
