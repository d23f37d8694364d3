/*
 * Posts an unbind request given as a raw JSONObject and reports the decrypted, verified reply to a
 * ResultListener. It serializes the request itself and sends it with HttpClientUtils.post instead
 * of post2. It has no try/catch, so failures reach the caller unwrapped.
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
 *
 * @Title: UnBindCardExecuter
 */
public class UnBindCardExecuter extends Executer {
    final static Logger LOGGER = LoggerFactory.getLogger(UnBindCardExecuter.class);

    /**
     * 解绑
     *
     * @param requestData
     * @param resultListener
     * @Title: unBindCard
     */
    public void unBindCard(JSONObject requestData, ResultListener resultListener) {
        LOGGER.debug("unBindCard requestData:[" + requestData.toJSONString() + "]");
        //发送请求
        LOGGER.info("url:" + ConfigurationUtils.getPhoenixUnBindCardUrl());
        // The body is requestData.toJSONString(), so the request goes out exactly as the caller
        // built it, with no encryption step here.
        String responseStr = HttpClientUtils.post(ConfigurationUtils.getPhoenixUnBindCardUrl(),
                                                     requestData.toJSONString());
        LOGGER.debug("unBindCard responseStr:[" + responseStr + "]");
        //验签
        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
        responseData = CipherWrapper.decryptWrap(responseData);
        verifyHmacOrder(responseData);

        String status = responseData.getString(Constants.STATUS);
        // Here ERROR, not FAILED, is routed to failure, so a FAILED status ends in
        // ResponseException. BindCardExecuter.unbindCard, which targets the same URL, routes
        // FAILED to failure instead.
        if (Constants.SUCCESS.equals(status)) {
            //返回
            resultListener.success(responseData);
        } else if (Constants.ERROR.equals(status)) {
            //返回
            resultListener.failure(responseData);
        } else {
            throw new ResponseException(responseData);
        }
    }


}
