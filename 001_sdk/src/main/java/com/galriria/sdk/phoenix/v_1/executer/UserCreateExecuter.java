/*
 * Creates a user by posting the UserCreateBuilder's encrypted request to the user-create URL and
 * throwing on an ERROR reply before decryption. Otherwise the decrypted reply passes
 * verifyHmacOrder and reaches the listener only when its status is SUCCESS. There is no failure or
 * pending path: every non-SUCCESS status becomes a ResponseException, which the surrounding catch
 * rewraps in UnknownException along with any other exception.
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
import com.galriria.sdk.phoenix.v_1.builder.UserCreateBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Title: UserCreateExecuter
 */
public class UserCreateExecuter extends Executer {
    final static Logger LOGGER = LoggerFactory.getLogger(UserCreateExecuter.class);


    public void userCreate(UserCreateBuilder builder,ResultListener resultListener){


        // The listener is checked before the try, so a null listener throws a plain
        // NullPointerException instead of UnknownException, and no request is sent.
        if (resultListener == null) {
            throw new NullPointerException();
        }
        try {
            JSONObject requestData = builder.encryptBuild();
            String phoenixUserCreateUrl = ConfigurationUtils.getPhoenixUserCreateUrl();
            LOGGER.debug("UserCreateExecuter userCreate requestData:["
                                 + requestData.toJSONString()
                                 + "]"+",phoenixUserCreateUrl:["+phoenixUserCreateUrl+"]");

            String responseStr = HttpClientUtils.post2(phoenixUserCreateUrl,
                                                         requestData);
            LOGGER.debug("UserCreateExecuter userCreate responseStr:["+responseStr+"]");
            JSONObject responseData = JSONObject.parseObject(responseStr,
                                                               Feature.SortFeidFastMatch);
            //判断请求异常
            String status = responseData.getString(Constants.STATUS);
            if (Constants.ERROR.equals(status)) {
                throw new ResponseException(responseData);
            }
            //解密
            responseData = CipherWrapper.decryptWrap(responseData);
            LOGGER.debug("UserCreateExecuter userCreate  responseData:["+responseData+"]");
            verifyHmacOrder(responseData);

            // Only SUCCESS is accepted, so even FAILED or INIT ends in the exception branch and
            // then in UnknownException.
            if (Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
                resultListener.success(responseData);
            }else{
                throw new ResponseException(responseData);
            }
        } catch (Exception e) {
            LOGGER.error("UserCreateExecuter userCreate exception", e);
            throw new UnknownException(e);
        }
    }


}
