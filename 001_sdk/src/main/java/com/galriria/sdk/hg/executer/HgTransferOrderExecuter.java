/*
 * Submits transfer orders between members and reports transfer results to a listener. order posts
 * to the transfer order URL, runs verifyHmac over the ids, status and redirectUrl, and redirects,
 * succeeds or throws by status. callback verifies the full transfer record and maps its status to
 * success, failure or pending. query fetches the record from the transfer query URL and hands it
 * to callback, so both paths apply the same rules.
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

public class HgTransferOrderExecuter extends Executer {
    final static Logger LOGGER = LoggerFactory.getLogger(HgTransferOrderExecuter.class);
    /**
     * Fields checked on the order reply; redirectUrl is covered because a REDIRECT status sends
     * the caller there.
     */
    final static String[] ORDER_RESPONSE_HMAC_FIELDS = {Constants.MERCHANT_ID, Constants.REQUEST_ID, Constants.STATUS, "redirectUrl"};
    /**
     * The member, amount, currency and createDateTime fields are verified only for query and
     * callback responses; order checks just the ids, status and redirectUrl.
     */
    final static Object[] QUERY_RESPONSE_HMAC_FIELDS = {Constants.MERCHANT_ID, Constants.REQUEST_ID,
        "fromMember", "toMember", "amount", "currency", Constants.STATUS, "createDateTime"};

    public void order(JSONObject requestData, ResultListener resultListener) {
        try {
            LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
            String responseStr = HttpClientUtils.post(ConfigurationUtils.getHgTransferOrderURl(), requestData.toJSONString());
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
        // The listener is rejected before verification, so a null listener fails even when the
        // reply has no status and would be ignored.
        if (listener == null)
            throw new NullPointerException();

        verifyHmac(QUERY_RESPONSE_HMAC_FIELDS, responseData);

        String status = responseData.getString(Constants.STATUS);

        // A missing or empty status returns after verification without any listener call.
        if (status == null || status.equals(""))
            return;
        // Statuses are matched as string literals. Unlike the recharge flow, PAID joins INIT as
        // pending, so a paid transfer is not reported as success. FAILED and CANCEL go to failure,
        // and any other value throws ResponseException with the whole reply.
        if ("SUCCESS".equals(status))
            listener.success(responseData);
        else if ("FAILED".equals(status) || "CANCEL".equals(status))
            listener.failure(responseData);
        else if ("INIT".equals(status) || "PAID".equals(status))
            listener.pending(responseData);
        else {
            throw new ResponseException(responseData);
        }
    }

    public void query(JSONObject requestData, ResultListener listener) {

        LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
        String responseStr = HttpClientUtils.post(ConfigurationUtils.getHgTransferQueryUrl(), requestData.toJSONString());
        LOGGER.debug("responseStr:[" + responseStr + "]");
        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
        // Polled replies get the same verification and status mapping as replies given to callback
        // directly, including the quiet return on an empty status.
        callback(responseData, listener);
    }


}
