/*
 * Sends an encrypted billing order built by BillingOrderBuilder to the billing order URL and
 * decrypts the reply. The reply reaches the listener only when the HMAC verifies and the status is
 * SUCCESS. Every failure, including ResponseException and errors thrown by the listener, leaves as
 * UnknownException.
 */
package com.galriria.sdk.declaration.v_3.executer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.Constants;
import com.galriria.sdk.HttpClientUtils;
import com.galriria.sdk.declaration.v_3.builder.BillingOrderBuilder;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.exception.UnknownException;
import com.galriria.sdk.executer.Executer;
import com.galriria.sdk.executer.ResultListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BillingOrderExecuter extends Executer {
    static final Logger LOGGER = LoggerFactory.getLogger(BillingOrderExecuter.class);

    public void bothOrder(BillingOrderBuilder builder, ResultListener resultListener) {
        try {
            JSONObject requestData = builder.bothEncryptBuild();
            LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
            String responseStr = HttpClientUtils.post3(ConfigurationUtils.getBillingOrderUrl(), requestData);
            LOGGER.info("responseStr :{}", responseStr);
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            responseData = CipherWrapper.bothDecryptWrap(responseData);
            LOGGER.info("responseStr:[" + responseData + "]");
            String status = responseData.getString(Constants.STATUS);
            // An ERROR status is rejected before HMAC verification, so an error reply yields a
            // ResponseException carrying the decrypted response even if it would not pass
            // bothVerifyHmacOrder.
            if (Constants.ERROR.equals(status)){
                throw new ResponseException(responseData);
            }
            bothVerifyHmacOrder(responseData);
            // The status is read again after verification. Any value other than SUCCESS also
            // throws, including null when the field is absent.
            if (!Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
                throw new ResponseException(responseData);
            }
            resultListener.success(responseData);
        } catch (Exception e) {
            LOGGER.error("request order exception", e);
            throw new UnknownException(e);
        }
    }
}
