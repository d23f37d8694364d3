/*
 * Sends a member balance query and passes the checked reply to a ResultListener, using one of two
 * matching pipelines. balanceQuery uses encryptBuild, post2, decryptWrap and verifyHmacOrder;
 * bothBalanceQuery uses bothEncryptBuild, post3, bothDecryptWrap and bothVerifyHmacOrder. Each
 * pipeline rejects an error status on the raw reply before decrypting, then verifies the hmac and
 * requires a success status on the decrypted reply. Every exception is logged and rethrown as
 * UnknownException, so the listener only ever receives success.
 */
package com.galriria.sdk.member.v_2.executer;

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
import com.galriria.sdk.member.v_2.builder.BalanceBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Member balance query executer
 */
public class MemberExecuter extends Executer {

    static final Logger LOGGER = LoggerFactory.getLogger(MemberExecuter.class);

    public void balanceQuery(BalanceBuilder builder, ResultListener resultListener) {
        try {
            JSONObject requestData = builder.encryptBuild();
            LOGGER.info("requestData:[" + requestData.toJSONString() + "]");
            String responseStr = HttpClientUtils.post2(ConfigurationUtils.getMemberBalanceQueryUrl(), requestData);
            // The raw reply is parsed with fastjson before decryption so that its outer status can
            // be read.
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);

            String status = responseData.getString(Constants.STATUS);
            // An error status on the outer reply stops processing before decryption is attempted.
            if (Constants.ERROR.equals(status)) {
                throw new ResponseException(responseData);
            }
            responseData = CipherWrapper.decryptWrap(responseData);
            LOGGER.info("responseStr:[" + responseData + "]");
            // Verification runs on the decrypted reply before the status check and before the
            // listener is called.
            verifyHmacOrder(responseData);
            if (!Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
                throw new ResponseException(responseData);
            }
            resultListener.success(responseData);
        } catch (Exception e) {
            LOGGER.error("request order exception", e);
            throw new UnknownException(e);
        }
    }

    public void bothBalanceQuery(BalanceBuilder builder, ResultListener resultListener) {
        try {
            JSONObject requestData = builder.bothEncryptBuild();
            LOGGER.info("requestData:[" + requestData.toJSONString() + "]");
            // post3 carries the form produced by bothEncryptBuild, just as post2 carries the form
            // produced by encryptBuild in balanceQuery.
            String responseStr = HttpClientUtils.post3(ConfigurationUtils.getMemberBalanceQueryUrl(), requestData);
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);

            String status = responseData.getString(Constants.STATUS);
            if (Constants.ERROR.equals(status)) {
                throw new ResponseException(responseData);
            }
            responseData = CipherWrapper.bothDecryptWrap(responseData);
            LOGGER.info("responseStr:[" + responseData + "]");
            // This uses the both-variant verifier to match the SHA hmac that bothEncryptBuild puts
            // on the request.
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


}
