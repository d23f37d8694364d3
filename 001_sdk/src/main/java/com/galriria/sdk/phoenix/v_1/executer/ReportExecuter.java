/*
 * Sends a report built by ReportBuilder: the encrypted request is posted to the report URL, and an
 * ERROR reply is thrown before decryption. Otherwise the reply is decrypted, checked by
 * verifyHmacOrder and mapped to success or failure. Every exception inside the try, including the
 * ResponseException thrown for ERROR or for any other status, is rethrown wrapped in
 * UnknownException.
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
import com.galriria.sdk.phoenix.v_1.builder.ReportBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 上报执行者
 *
 * @Title: ReportExecuter
 */
public class ReportExecuter extends Executer {
    final static Logger LOGGER = LoggerFactory.getLogger(ReportExecuter.class);

    /**
     * 上报
     *
     * @param builder
     * @param resultListener
     * @Title: report
     */
    public void report(ReportBuilder builder, ResultListener resultListener) {

        try {
            JSONObject requestData = builder.encryptBuild();
            LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");

            String phoenixReportUrl = ConfigurationUtils.getPhoenixReportUrl();
            String responseStr = HttpClientUtils.post2(phoenixReportUrl, requestData);
            // The raw reply is logged at info level, not debug, so it appears in normal logs even
            // when debug is off.
            LOGGER.info("responseStr:" + responseStr);

            JSONObject responseData = JSONObject.parseObject(responseStr,
                                                               Feature.SortFeidFastMatch);
            //判断请求异常
            String status = responseData.getString(Constants.STATUS);
            if (Constants.ERROR.equals(status)) {
                throw new ResponseException(responseData);
            }
            //解密
            responseData = CipherWrapper.decryptWrap(responseData);
            LOGGER.debug("responseStr:[" + responseData + "]");
            //验签
            verifyHmacOrder(responseData);
            // The status is read again after decryption. Only SUCCESS and FAILED reach the
            // listener, so an INIT status is thrown rather than sent to pending.
            status = responseData.getString(Constants.STATUS);
            LOGGER.debug("status:[{}]", status);
            if (Constants.SUCCESS.equals(status)) {
                LOGGER.debug("invoke success");
                resultListener.success(responseData);
            } else if (Constants.FAILED.equals(status)) {
                LOGGER.debug("invoke failure");
                resultListener.failure(responseData);
            } else {
                throw new ResponseException(responseData);
            }

        } catch (Exception e) {
            // resultListener is never null-checked; a null listener raises NullPointerException at
            // the success or failure call, after the report was sent, and that is caught and
            // wrapped here too.
            LOGGER.error("request report exception", e);
            throw new UnknownException(e);
        }
    }
}
