/*
 * Sends card-binding requests (bind, confirm, query and unbind) by posting the caller's JSONObject
 * unchanged to a URL read from ConfigurationUtils and turning the reply into a ResultListener
 * call. All four methods run the same steps in the same order. Each one posts, parses the reply
 * string, replaces it with the decryptWrap result, runs the inherited verifyHmacOrder on it, then
 * branches on its status field. SUCCESS goes to success, FAILED to failure, and any other value,
 * including a missing one, throws ResponseException. No try/catch is used, so exceptions from the
 * HTTP call, parsing or decryption reach the caller unwrapped.
 */
package com.galriria.sdk.phoenix.v_1.executer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.Constants;
import com.galriria.sdk.HttpClientUtils;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.executer.Executer;
import com.galriria.sdk.executer.ResultListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Title: BindCardExecuter
 */
public class BindCardExecuter extends Executer {
    final static Logger LOGGER = LoggerFactory.getLogger(BindCardExecuter.class);

    /**
     * 用户签约
     *
     * @param requestData
     * @param resultListener
     * @Title: bindCard
     */
    public void bindCard(JSONObject requestData, ResultListener resultListener) {
        // requestData is dereferenced here first, so a null request throws NullPointerException
        // before any network call. The whole request body is written to the debug log.
        LOGGER.debug("bindCard requestData:[" + requestData.toJSONString() + "]");
        //发送请求
        LOGGER.info("url:" + ConfigurationUtils.getPhoenixBindCardUrl());
        // Nothing is encrypted here: requestData is posted exactly as the caller built it, unlike
        // the builder-based executers below, which call encryptBuild.
        String responseStr = HttpClientUtils.post2(ConfigurationUtils.getPhoenixBindCardUrl(),
                                                     requestData);
        LOGGER.debug("bindCard responseStr:[" + responseStr + "]");
        //验签
        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
        // The parsed reply is replaced by its decrypted form, and the status checked below is read
        // from that decrypted object, not from the raw reply.
        responseData = CipherWrapper.decryptWrap(responseData);
        verifyHmacOrder(responseData);

        String status = responseData.getString(Constants.STATUS);
        // Constants.SUCCESS is the receiver of equals, so a null status falls through to the
        // exception branch instead of throwing NullPointerException. resultListener is not
        // null-checked and must be non-null.
        if (Constants.SUCCESS.equals(status)) {
            //返回
            resultListener.success(responseData);
        } else if (Constants.FAILED.equals(status)) {
            //返回
            resultListener.failure(responseData);
        } else {
            // Any status other than SUCCESS or FAILED, for example INIT or ERROR, ends here,
            // because this class has no pending path.
            throw new ResponseException(responseData);
        }
    }

    /**
     * 签约确认(短信验证码)
     *
     * @param requestData
     * @param resultListener
     * @Title: bindCardConfirm
     */
    public void bindCardConfirm(JSONObject requestData, ResultListener resultListener) {
        // Same steps as bindCard but posted to the confirm URL; nothing is added to requestData
        // here, so the caller must already have put the confirmation data in it.
        LOGGER.debug("bindCardConfirm requestData:[" + requestData.toJSONString() + "]");
        //发送请求
        LOGGER.info("url:" + ConfigurationUtils.getPhoenixBindCardConfirmUrl());
        String responseStr = HttpClientUtils.post2(ConfigurationUtils.getPhoenixBindCardConfirmUrl(),
                                                     requestData);
        LOGGER.debug("bindCardConfirm responseStr:[" + responseStr + "]");
        //验签
        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
        responseData = CipherWrapper.decryptWrap(responseData);
        verifyHmacOrder(responseData);

        String status = responseData.getString(Constants.STATUS);
        if (Constants.SUCCESS.equals(status)) {
            //返回
            resultListener.success(responseData);
        } else if (Constants.FAILED.equals(status)) {
            //返回
            resultListener.failure(responseData);
        } else {
            throw new ResponseException(responseData);
        }
    }

    /**
     * 签约查询
     *
     * @param requestData
     * @param resultListener
     * @Title: bindCardQuery
     */
    public void bindCardQuery(JSONObject requestData, ResultListener resultListener) {
        // Even for a query, an in-progress status has no listener path and is thrown as
        // ResponseException.
        LOGGER.debug("bindCardQuery requestData:[" + requestData.toJSONString() + "]");
        //发送请求
        LOGGER.info("url:" + ConfigurationUtils.getPhoenixBindCardQueryUrl());
        String responseStr = HttpClientUtils.post2(ConfigurationUtils.getPhoenixBindCardQueryUrl(),
                                                     requestData);
        LOGGER.debug("bindCardQuery responseStr:[" + responseStr + "]");
        //验签
        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
        responseData = CipherWrapper.decryptWrap(responseData);
        verifyHmacOrder(responseData);

        String status = responseData.getString(Constants.STATUS);
        if (Constants.SUCCESS.equals(status)) {
            //返回
            resultListener.success(responseData);
        } else if (Constants.FAILED.equals(status)) {
            //返回
            resultListener.failure(responseData);
        } else {
            throw new ResponseException(responseData);
        }

    }

    /**
     * 解绑
     *
     * @param requestData
     * @param resultListener
     * @Title: unbindCard
     */
    public void unbindCard(JSONObject requestData, ResultListener resultListener) {
        LOGGER.debug("unbindCard requestData:[" + requestData.toJSONString() + "]");
        //发送请求
        LOGGER.info("url:" + ConfigurationUtils.getPhoenixUnBindCardUrl());
        // Uses post2 with the JSONObject. UnBindCardExecuter.unBindCard posts to the same unbind
        // URL with post and a serialized string, and routes ERROR rather than FAILED to failure.
        String responseStr = HttpClientUtils.post2(ConfigurationUtils.getPhoenixUnBindCardUrl(),
                                                     requestData);
        LOGGER.debug("unbindCard responseStr:[" + responseStr + "]");
        //验签
        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
        responseData = CipherWrapper.decryptWrap(responseData);
        verifyHmacOrder(responseData);

        String status = responseData.getString(Constants.STATUS);
        if (Constants.SUCCESS.equals(status)) {
            //返回
            resultListener.success(responseData);
        } else if (Constants.FAILED.equals(status)) {
            //返回
            resultListener.failure(responseData);
        } else {
            throw new ResponseException(responseData);
        }
    }


}
