/*
 * Queries a user with the same steps as UserCreateExecuter.userCreate. It takes the encrypted
 * request from UserQueryBuilder, posts it with post2 to the configured query URL and checks the
 * raw reply for ERROR. It then decrypts the reply, runs verifyHmacOrder, and calls success only
 * for a SUCCESS status. Every other status is thrown as ResponseException and, like any failure
 * inside the try, rethrown as UnknownException.
 */
package com.galriria.sdk.phoenix.v_1.executer;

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
import com.galriria.sdk.phoenix.v_1.builder.UserQueryBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Title: UserQueryExecuter
 */
public class UserQueryExecuter extends Executer {
    final static Logger LOGGER = LoggerFactory.getLogger(UserQueryExecuter.class);

    public void userQuery(UserQueryBuilder builder,ResultListener resultListener){
        // Checked outside the try, so a null listener gives a bare NullPointerException before
        // anything is built or sent.
        if (resultListener == null) {
            throw new NullPointerException();
        }

        try {
            JSONObject requestData = builder.encryptBuild();
            String phoenixUserQueryUrl = ConfigurationUtils.getPhoenixUserQueryUrl();
            // The log message is built by string concatenation before the debug call, so this work
            // is done even when debug logging is disabled.
            String values = "UserQueryExecuter userQuery requestData:["
                            + requestData.toJSONString()
                            + "]"+",phoenixUserQueryUrl:["+phoenixUserQueryUrl+"]";
            LOGGER.debug(values);
            String responseStr = HttpClientUtils.post2(phoenixUserQueryUrl,
                                                         requestData);
            LOGGER.debug("UserQueryExecuter userQuery responseStr:["+responseStr+"]");

            JSONObject responseData = JSONObject.parseObject(responseStr,
                                                               Feature.SortFeidFastMatch);
            //判断请求异常
            String status = responseData.getString(Constants.STATUS);
            // ERROR is tested on the undecrypted reply, so the ResponseException thrown here
            // carries the raw object, not a decrypted one.
            if (Constants.ERROR.equals(status)) {
                throw new ResponseException(responseData);
            }
            //解密
            responseData = CipherWrapper.decryptWrap(responseData);
            LOGGER.debug("UserQueryExecuter userQuery  responseData:["+responseData+"]");

            //验签
            verifyHmacOrder(responseData);
            if (Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
                //成功
                resultListener.success(responseData);
            } else {
                throw new ResponseException(responseData);//其他-> 错误
            }
        } catch (Exception e) {
            LOGGER.error("UserQueryExecuter userQuery exception", e);
            throw new UnknownException(e);
        }

    }
}
