/*
 * Sends customs declaration orders and queries to configured URLs and reports the outcome to a
 * ResultListener. order and query post the request JSON as a string and verify the response with
 * verifyHmac over fixed field lists. The V_3 methods take a builder that encrypts the request,
 * send it with post3, and decrypt the response before bothVerifyHmacOrder runs. Query responses,
 * whether fetched by query/queryV_3 or pushed to callback/callbackV_3, go through the same
 * per-entry dispatch over the customsInfos array.
 */
package com.galriria.sdk.customs.executer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.Constants;
import com.galriria.sdk.HttpClientUtils;
import com.galriria.sdk.customs.builder.OrderBuilder;
import com.galriria.sdk.customs.builder.QueryBuilder;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.exception.UnknownException;
import com.galriria.sdk.executer.Executer;
import com.galriria.sdk.executer.HmacArray;
import com.galriria.sdk.executer.ResultListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomsOrderExecuter extends Executer {
    static final Logger LOGGER = LoggerFactory.getLogger(CustomsOrderExecuter.class);
    /**
     * Fields that verifyHmac checks on an order response.
     */
    static final String[] ORDER_RESPONSE_HMAC_FIELDS = {Constants.MERCHANT_ID, Constants.PAY_SERIAL_NUMBER, Constants.STATUS};
    /**
     * Fields checked on a query response; the HmacArray entry pairs the customsInfos key with the
     * field names taken from each of its entries.
     */
    static final Object[] QUERY_RESPONSE_HMAC_FIELDS = {
            Constants.MERCHANT_ID, Constants.PAY_SERIAL_NUMBER,
            HmacArray.create("customsInfos", new String[]{
                    "customsChannel", "amount", "freight", "goodsAmount", "tax", "status"})};

    public void order(JSONObject requestData, ResultListener resultListener) {
        try {
            LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
            String responseStr = HttpClientUtils.post(ConfigurationUtils.getCustomsOrderUrl(), requestData.toJSONString());
            LOGGER.debug("responseStr:[" + responseStr + "]");
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);

            // The HMAC is verified before the status is read, so a response that fails
            // verification never reaches the status check or the listener.
            verifyHmac(ORDER_RESPONSE_HMAC_FIELDS, responseData);
            if (!Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
                // This is thrown inside the try. Like a failure of the HTTP call, the parse, the
                // HMAC check or the listener itself, it reaches the caller wrapped in
                // UnknownException.
                throw new ResponseException(responseData);
            }
            resultListener.success(responseData);
        } catch (Exception e) {
            LOGGER.error("request order exception", e);
            throw new UnknownException(e);
        }
    }

    /**
     * Verifies the whole response, then walks customsInfos in order: SUCCESS entries go to
     * success, PROCESSING entries go to processing, and any other status throws ResponseException
     * unwrapped, since there is no catch here. For entries [SUCCESS, FAILED, PROCESSING], the
     * listener gets one success call and the third entry is never visited.
     */
    public void callback(JSONObject responseData, ResultListener customsListener) {
        verifyHmac(QUERY_RESPONSE_HMAC_FIELDS, responseData);
        JSONArray array = responseData.getJSONArray("customsInfos");
        for (Object obj : array) {
            // Each element must be a JSON object; any other element type fails this cast with
            // ClassCastException.
            JSONObject customsInfoJson = (JSONObject) obj;
            if (null != customsInfoJson) {
                String status = customsInfoJson.getString("status");
                if (Constants.SUCCESS.equals(status)) {
                    customsListener.success(customsInfoJson);
                } else if (Constants.PROCESSING.equals(status)) {
                    customsListener.processing(customsInfoJson);
                } else {
                    throw new ResponseException(customsInfoJson);
                }
            } else {
                // Null entries are skipped without calling the listener, and the loop moves on to
                // the next entry.
                LOGGER.info("do nothing.", customsInfoJson);
            }
        }
    }

    /**
     * Unlike queryV_3, there is no try/catch, so HTTP, parse, HMAC and ResponseException failures
     * from callback reach the caller exactly as thrown.
     */
    public void query(JSONObject requestData, ResultListener customsListener) {
        LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
        String responseStr = HttpClientUtils.post(ConfigurationUtils.getCustomsQueryUrl(), requestData.toJSONString());
        LOGGER.debug("responseStr:[" + responseStr + "]");
        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
        callback(responseData, customsListener);
    }

    public void orderV_3(OrderBuilder builder, ResultListener resultListener) {
        try {
            JSONObject requestData = builder.bothEncryptBuild();
            LOGGER.debug("CustomsOrderExecuter requestData:[" + requestData.toJSONString() + "],customsOrderUrl:[" + ConfigurationUtils.getCustomsOrderUrl() + "]");
            String responseStr = HttpClientUtils.post3(ConfigurationUtils.getCustomsOrderUrl(), requestData);
            LOGGER.debug("responseStr:[" + responseStr + "]");
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            // The response is decrypted first because both bothVerifyHmacOrder and the status
            // check read the decrypted object, not the raw reply.
            responseData = CipherWrapper.bothDecryptWrap(responseData);
            LOGGER.debug("responseStr:[" + responseData + "]");
            bothVerifyHmacOrder(responseData);
            if (!Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
                throw new ResponseException(responseData);
            }
            resultListener.success(responseData);
        } catch (Exception e) {
            LOGGER.error("request order exception", e);
            throw new UnknownException(e);
        }
    }

    /**
     * Handles pushed V_3 notifications as well as queryV_3's responses. The listener is checked
     * first, so a null listener fails before any decryption or verification work.
     */
    public void callbackV_3(JSONObject responseData, ResultListener customsListener) {
        LOGGER.info("CustomsOrderExecuter callbackV_3 responseData:[" + responseData + "]");
        if (null == customsListener) {
            throw new NullPointerException();
        }
        // The response is decrypted and verified before customsInfos is read. Entries are then
        // handled as in callback, stopping at the first status that is neither SUCCESS nor
        // PROCESSING.
        JSONObject data = CipherWrapper.bothDecryptWrap(responseData);
        LOGGER.info("CustomsOrderExecuter callbackV_3 data:[" + data + "]");
        bothVerifyHmacOrder(data);
        JSONArray array = data.getJSONArray("customsInfos");
        for (Object obj : array) {
            JSONObject customsInfoJson = (JSONObject) obj;
            if (null != customsInfoJson) {
                String status = customsInfoJson.getString("status");
                if (Constants.SUCCESS.equals(status)) {
                    customsListener.success(customsInfoJson);
                } else if (Constants.PROCESSING.equals(status)) {
                    customsListener.processing(customsInfoJson);
                } else {
                    throw new ResponseException(customsInfoJson);
                }
            } else {
                LOGGER.info("CustomsOrderExecuter do nothing.", customsInfoJson);
            }
        }
    }

    public void queryV_3(QueryBuilder builder, ResultListener customsListener) {
        // This check sits outside the try, so a null listener surfaces as a bare
        // NullPointerException rather than as UnknownException.
        if (null == customsListener) {
            throw new NullPointerException();
        }
        try {
            JSONObject requestData = builder.bothEncryptBuild();
            LOGGER.debug("CustomsOrderExecuter queryV_3 requestData:[" + requestData.toJSONString() + "]");
            String responseStr = HttpClientUtils.post3(ConfigurationUtils.getCustomsQueryUrl(), requestData);
            LOGGER.debug("CustomsOrderExecuter queryV_3 responseStr:[" + responseStr + "]");
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            // A ResponseException thrown by callbackV_3 for a failed entry is caught below and
            // rewrapped as UnknownException, together with any entries already delivered to the
            // listener before it.
            callbackV_3(responseData, customsListener);
        } catch (Exception e) {
            LOGGER.error("CustomsOrderExecuter queryv_3 exception", e);
            throw new UnknownException(e);
        }

    }
}
