/*
 * Posts an encrypted settlement order from SettlementOrderBuilder to the settlement order URL,
 * decrypts the response, and calls the listener's success only for a verified SUCCESS reply.
 * Exceptions from any step, including the listener call, are logged and rethrown as
 * UnknownException.
 */
package com.galriria.sdk.declaration.v_3.executer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.Constants;
import com.galriria.sdk.HttpClientUtils;
import com.galriria.sdk.declaration.v_3.builder.SettlementOrderBuilder;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.exception.UnknownException;
import com.galriria.sdk.executer.Executer;
import com.galriria.sdk.executer.ResultListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettlementOrderExecuter extends Executer {
    static final Logger LOGGER = LoggerFactory.getLogger(SettlementOrderExecuter.class);

    public void bothOrder(SettlementOrderBuilder builder, ResultListener resultListener) {
        try {
            JSONObject requestData = builder.bothEncryptBuild();
            LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
            String responseStr = HttpClientUtils.post3(ConfigurationUtils.getSettlementOrderUrl(), requestData);
            LOGGER.info("responseStr :{}", responseStr);
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            responseData = CipherWrapper.bothDecryptWrap(responseData);
            LOGGER.info("responseStr:[" + responseData + "]");
            String status = responseData.getString(Constants.STATUS);
            // ERROR is checked ahead of bothVerifyHmacOrder, so error responses are reported as
            // ResponseException from their decrypted content without passing through HMAC
            // verification.
            if (Constants.ERROR.equals(status)){
                throw new ResponseException(responseData);
            }
            bothVerifyHmacOrder(responseData);
            // After verification, any status that is not SUCCESS, a missing one included, is
            // treated as a failed response.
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
