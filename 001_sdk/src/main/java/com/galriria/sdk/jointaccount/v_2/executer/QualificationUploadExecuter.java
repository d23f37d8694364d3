/*
 * Uploads joint-account qualification material and reports the reply through a listener. It posts
 * the builder's encrypted payload to the qualification upload URL, logging that URL and the
 * payload first. The reply is parsed, decrypted and checked with verifyHmacOrder before its status
 * decides between the listener and an exception.
 */
package com.galriria.sdk.jointaccount.v_2.executer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.Constants;
import com.galriria.sdk.HttpClientUtils;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.executer.Executer;
import com.galriria.sdk.executer.ResultListener;
import com.galriria.sdk.jointaccount.v_2.builder.QualificationUploadBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QualificationUploadExecuter extends Executer {
    static final Logger LOGGER = LoggerFactory
            .getLogger(QualificationUploadExecuter.class);

    public void upload(QualificationUploadBuilder builder,
            ResultListener listener) {
        // Rejecting a null listener up front means no upload is attempted when there is nowhere to
        // deliver the result.
        if (listener == null) {
            throw new NullPointerException();
        }
        LOGGER.info("url:["
                + ConfigurationUtils.getJointUploadQualificationUrl() + "]");
        LOGGER.info("builder.encryptBuild():["+builder.encryptBuild()+"]");
        String responseStr = HttpClientUtils.post2(
                ConfigurationUtils.getJointUploadQualificationUrl(),
                builder.encryptBuild());
        LOGGER.info("responseStr:[" + responseStr + "]");
        JSONObject responseData = JSONObject.parseObject(responseStr,
                Feature.SortFeidFastMatch);
        responseData = CipherWrapper.decryptWrap(responseData);
        verifyHmacOrder(responseData);
        String status = responseData.getString(Constants.STATUS);
        // Only an exact success status reaches the listener. Anything else, including an absent
        // status, is thrown as a ResponseException that carries the decrypted response.
        if (Constants.SUCCESS.equals(status)) {
            listener.success(responseData);
        } else {
            throw new ResponseException(responseData);
        }
    }
}
