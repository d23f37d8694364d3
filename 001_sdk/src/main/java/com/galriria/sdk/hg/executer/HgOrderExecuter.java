/*
 * Places customs orders and reports the per-channel customs results carried in query replies.
 * order posts the request to the order URL, runs the inherited verifyHmac over merchant id,
 * requestId, status and redirectUrl, then redirects, succeeds or throws by status. query posts to
 * the query URL and passes the reply to callback. callback checks the top-level ids plus the
 * nested customsInfos entries, then reports each entry on its own to customsListener.
 */
package com.galriria.sdk.hg.executer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.Constants;
import com.galriria.sdk.HttpClientUtils;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.exception.UnknownException;
import com.galriria.sdk.executer.Executer;
import com.galriria.sdk.executer.HmacArray;
import com.galriria.sdk.executer.ResultListener;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HgOrderExecuter extends Executer {
    final static Logger LOGGER = LoggerFactory.getLogger(HgOrderExecuter.class);

    final static String[] ORDER_RESPONSE_HMAC_FIELDS = {Constants.MERCHANT_ID, Constants.REQUEST_ID, Constants.STATUS, "redirectUrl"};

    /**
     * Mixes plain field names with an HmacArray built from the name customsInfos and six per-entry
     * field names, so the array is typed Object[] rather than String[].
     */
    final static Object[] QUERY_RESPONSE_HMAC_FIELDS = {Constants.MERCHANT_ID, Constants.REQUEST_ID,
            HmacArray.create("customsInfos", new String[]{"customsChannel", "amount", "freight", "goodsAmount", "tax", "status"})};

    public void order(JSONObject requestData, ResultListener resultListener) {
        try {
            LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
            String responseStr = HttpClientUtils.post(ConfigurationUtils.getHgOrderUrl(), requestData.toJSONString());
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
            // An IOException from the try block is logged and rethrown as UnknownException, which
            // must be unchecked since order declares no throws.
            LOGGER.error("request order exception", e);
            throw new UnknownException(e);
        }
    }


    public void callback(JSONObject responseData, ResultListener paymentListener, ResultListener customsListener) {
        verifyHmac(QUERY_RESPONSE_HMAC_FIELDS, responseData);
        // Entries are reported in array order as they are met. If a later entry has an unknown
        // status, earlier entries have already reached customsListener before the exception.
        // Example: statuses [SUCCESS, FAILED] call success once, then throw.
        JSONArray array = responseData.getJSONArray("customsInfos");
        for (Object o : array) {
            // Each element must be a JSON object for this cast. A null element passes the cast and
            // is skipped just below.
            JSONObject hgJson = (JSONObject) o;
            if (hgJson == null) {
                LOGGER.info("do nothing.", hgJson);
                continue;
            }
            String status = hgJson.getString(Constants.STATUS);
            // SUCCESS maps to success and PROCESSING to processing; any other value, including a
            // missing status, falls to the exception.
            if (Constants.SUCCESS.equals(status)) {
                customsListener.success(hgJson);
            } else if (Constants.PROCESSING.equals(status)) {
                customsListener.processing(hgJson);
            } else {
                // The exception carries the whole reply, not the entry whose status was rejected.
                throw new ResponseException(responseData);
            }
        }
    }

    public void query(JSONObject requestData, ResultListener paymentListener, ResultListener customsListener) {

        LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
        String responseStr = HttpClientUtils.post(ConfigurationUtils.getHgQueryUrl(), requestData.toJSONString());
        LOGGER.debug("responseStr:[" + responseStr + "]");
        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
        callback(responseData, paymentListener, customsListener);
    }
}
