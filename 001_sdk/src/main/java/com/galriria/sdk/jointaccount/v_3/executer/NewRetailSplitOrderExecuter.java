/*
 * Sends a split-bill request built by NewRetailSplitBillInfoBuilder and reports the decrypted
 * reply to a ResultListener. splitOrder posts the builder's bothEncryptBuild() body, decrypts the
 * reply, checks its hmac and accepts only SUCCESS. bothCipherCallback maps a raw reply that the
 * caller already holds to success, failure or pending; splitOrder does not call it.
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
import com.galriria.sdk.jointaccount.v_3.builder.NewRetailSplitBillInfoBuilder;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 新零售追加分账 executer
 *
 */
public class NewRetailSplitOrderExecuter extends Executer{

    static final Logger LOGGER = LoggerFactory.getLogger(NewRetailSplitOrderExecuter.class);

    /**
     * 追加分账
     * @param builder Split Order builder
     */
    public void splitOrder(NewRetailSplitBillInfoBuilder builder, ResultListener listener) {
        try {
            JSONObject requestData = builder.bothEncryptBuild();
            LOGGER.info("requestData:[" + requestData.toJSONString() + "]");

            String url = ConfigurationUtils.getNewRetailSplitOrderUrl();

            String responseStr = HttpClientUtils.post3(url, requestData);
            LOGGER.info("responseStr:[{}]", responseStr);

            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            // No separate ERROR check follows: the hmac is verified first, and every status other
            // than SUCCESS, ERROR included, ends as a ResponseException.
            responseData = CipherWrapper.bothDecryptWrap(responseData);
            LOGGER.info("responseStr:[" + responseData + "]");
            bothVerifyHmacOrder(responseData);
            String status = responseData.getString(Constants.STATUS);
            if (Constants.SUCCESS.equals(status)) {
                listener.success(responseData);
            } else {
                throw new ResponseException(responseData);
            }
        } catch (Exception e) {
            // Any exception, including the ResponseException above, leaves as the cause of an
            // UnknownException.
            LOGGER.error("request split order exception", e);
            throw new UnknownException(e);
        }
    }

    /**
     * Uses the same status mapping as NewRetailOrderExecuter.bothCipherCallback, with two
     * differences: there is no upfront null check on the listener, and every exception is wrapped
     * in UnknownException. A null listener therefore surfaces as an UnknownException only once a
     * status matches a branch. A blank status returns without any listener call.
     */
    public void bothCipherCallback(JSONObject responseData, ResultListener listener) {
        try {
            JSONObject data = CipherWrapper.bothDecryptWrap(responseData);
            bothVerifyHmacOrder(data);
            String status = data.getString(Constants.STATUS);
            if(StringUtils.isNotBlank(status)){
                if(Constants.SUCCESS.equals(status)){
                    listener.success(data);
                }else if(Constants.FAILED.equals(status) || Constants.CANCEL.equals(status)){
                    listener.failure(data);
                }else if (Constants.INIT.equals(status)){
                    listener.pending(data);
                }else{
                    throw new ResponseException(data);
                }
            }
        } catch (Exception e) {
            LOGGER.error("split order callback exception", e);
            throw new UnknownException(e);
        }
    }
}
