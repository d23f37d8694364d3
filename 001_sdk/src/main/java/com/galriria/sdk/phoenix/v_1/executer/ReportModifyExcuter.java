/*
 * Sends a report modification built by ReportModifyBuilder, with the same steps as
 * ReportExecuter.report. The steps are: post the encrypted request to the URL from
 * getReportModifyUrl and throw on an ERROR reply before decryption. Then decrypt the reply, run
 * verifyHmacOrder, and call success or failure. Any exception inside is wrapped in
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
import com.galriria.sdk.phoenix.v_1.builder.ReportModifyBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Title: ReportModifyExcuter
 */
public class ReportModifyExcuter extends Executer {
    final static Logger LOGGER = LoggerFactory.getLogger(ReportModifyExcuter .class);

    /**
     * Neither argument is checked up front. A null builder fails at encryptBuild, and a null
     * listener fails only after the server has replied; both surface as UnknownException.
     */
    public void modify(ReportModifyBuilder builder, ResultListener resultListener){
        try {
            JSONObject requestData = builder.encryptBuild();
            LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");

            String reportModifyUrl = ConfigurationUtils.getReportModifyUrl();
            LOGGER.debug("report ModifyUrl:{}", reportModifyUrl);

            String responseStr = HttpClientUtils.post2(reportModifyUrl, requestData);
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
            // The status must be read again from the decrypted object; any value other than
            // SUCCESS or FAILED is thrown here and then wrapped by the catch below.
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
            LOGGER.error("request modify exception", e);
            throw new UnknownException(e);
        }
    }
}
