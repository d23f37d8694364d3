/*
 * Sends each cashier card call (bind, confirm, query, unbind) using the builders' bothEncryptBuild
 * output, then hands the decrypted reply to a ResultListener. Every method runs the same steps in
 * the same order. The builder produces the request body, HttpClientUtils.post3 sends it to the URL
 * ConfigurationUtils gives for that call, fastjson parses the reply, CipherWrapper.bothDecryptWrap
 * decrypts it, and the status field picks the outcome. The inherited bothVerifyHmacOrder runs on
 * every reply except an ERROR one, before any listener call. The methods differ only in builder
 * type, target URL and log text.
 */
package com.galriria.sdk.cashier.bindcard.executer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.Constants;
import com.galriria.sdk.HttpClientUtils;
import com.galriria.sdk.cashier.bindcard.builder.BindCardBuilder;
import com.galriria.sdk.cashier.bindcard.builder.BindCardConfirmBuilder;
import com.galriria.sdk.cashier.bindcard.builder.BindCardQueryBuilder;
import com.galriria.sdk.cashier.bindcard.builder.UnBindCardBuilder;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.exception.UnknownException;
import com.galriria.sdk.executer.Executer;
import com.galriria.sdk.executer.ResultListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no per-call state; the only field is the static logger, and the reply check comes from the
 * inherited bothVerifyHmacOrder.
 */
public class BindCardExecuter extends Executer {

    static final Logger    LOGGER = LoggerFactory.getLogger(BindCardExecuter.class);

    /* --------------------------------------- 双交易 ----------------------------------------------- */

    public void bothBindCard(BindCardBuilder builder, ResultListener resultListener) {
        // Everything thrown in this block is caught below and rethrown as an UnknownException
        // wrapping it, including the ResponseException raised for an ERROR or unrecognised status.
        // So callers see UnknownException for every failure here, and the listener only ever
        // receives SUCCESS or FAILED replies.
        try {
            // 构建请求参数
            JSONObject requestData = builder.bothEncryptBuild();
            LOGGER.debug("BindCardExecuter bindCard requestData:[" + requestData.toJSONString() + "]");

            // 发送请求
            String  responseStr = HttpClientUtils.post3(ConfigurationUtils.getCashierBindCardUrl(), requestData);
            LOGGER.info("BindCardExecuter bindCard responseStr:[" + responseStr + "]");

            // 解析响应参数
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            // The parsed reply is replaced by what bothDecryptWrap returns, so the status and
            // every field the listener sees come from the decrypted object, not the raw envelope.
            responseData = CipherWrapper.bothDecryptWrap(responseData);
            LOGGER.info("BindCardExecuter responseStr:[" + responseData + "]");

            // 校验失败 / 成功 / 异常
            String status = responseData.getString(Constants.STATUS);
            // An ERROR reply is rejected before bothVerifyHmacOrder runs, so error replies never
            // go through that check.
            if (Constants.ERROR.equals(status)) {
                throw new ResponseException(responseData);
            } else {
                // Runs before either listener call; if it throws, neither success nor failure is
                // called, and the exception leaves wrapped in UnknownException.
                bothVerifyHmacOrder(responseData);
                if (Constants.SUCCESS.equals(status)) {
                    resultListener.success(responseData);
                } else if (Constants.FAILED.equals(status)) {
                    resultListener.failure(responseData);
                } else {
                    // Covers any other status, including a missing one. With no status field
                    // getString yields null, so the ERROR, SUCCESS and FAILED checks are all
                    // false; the reply is still verified and then rejected here.
                    throw new ResponseException(responseData);
                }
            }
        } catch (Exception e) {
            LOGGER.error("BindCardExecuter bothBindCard error", e);
            throw new UnknownException(e);
        }
    }

    /**
     * Same flow as bothBindCard, built from a BindCardConfirmBuilder and sent to the bind-card
     * confirm URL.
     */
    public void bothBindCardConfirm(BindCardConfirmBuilder builder, ResultListener resultListener) {
        try {
            // 构建请求参数
            JSONObject requestData = builder.bothEncryptBuild();
            LOGGER.info("BindCardExecuter bindCardConfirm requestData:[" + requestData.toJSONString() + "]");

            // 发送请求
            String  responseStr = HttpClientUtils.post3(ConfigurationUtils.getCashierBindCardConfirmUrl(), requestData);
            LOGGER.info("BindCardExecuter bindCardConfirm responseStr:[" + responseStr + "]");

            // 解析响应参数
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            responseData = CipherWrapper.bothDecryptWrap(responseData);
            LOGGER.info("BindCardExecuter responseStr:[" + responseData + "]");

            // 校验失败 / 成功 / 异常
            String status = responseData.getString(Constants.STATUS);
            if (Constants.ERROR.equals(status)) {
                throw new ResponseException(responseData);
            } else {
                bothVerifyHmacOrder(responseData);
                if (Constants.SUCCESS.equals(status)) {
                    resultListener.success(responseData);
                } else if (Constants.FAILED.equals(status)) {
                    resultListener.failure(responseData);
                } else {
                    throw new ResponseException(responseData);
                }
            }
        } catch (Exception e) {
            LOGGER.error("BindCardExecuter bothBindCardConfirm error", e);
            throw new UnknownException(e);
        }
    }

    /**
     * Same flow as bothBindCard, built from a BindCardQueryBuilder and sent to the bind-card query
     * URL.
     */
    public void bothBindCardQuery(BindCardQueryBuilder builder, ResultListener resultListener) {
        try {
            // 构建请求参数
            JSONObject requestData = builder.bothEncryptBuild();
            LOGGER.info("BindCardExecuter bindCardQuery requestData:[" + requestData.toJSONString() + "]");

            // 发送请求
            String  responseStr = HttpClientUtils.post3(ConfigurationUtils.getCashierBindCardQueryUrl(), requestData);
            LOGGER.info("BindCardExecuter bindCardQuery responseStr:[" + responseStr + "]");

            // 解析响应参数
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            responseData = CipherWrapper.bothDecryptWrap(responseData);
            LOGGER.info("BindCardExecuter responseStr:[" + responseData + "]");

            // 校验失败 / 成功 / 异常
            String status = responseData.getString(Constants.STATUS);
            if (Constants.ERROR.equals(status)) {
                throw new ResponseException(responseData);
            } else {
                bothVerifyHmacOrder(responseData);
                if (Constants.SUCCESS.equals(status)) {
                    resultListener.success(responseData);
                } else if (Constants.FAILED.equals(status)) {
                    resultListener.failure(responseData);
                } else {
                    throw new ResponseException(responseData);
                }
            }
        } catch (Exception e) {
            LOGGER.error("BindCardExecuter bothBindCardQuery error", e);
            throw new UnknownException(e);
        }
    }

    /**
     * Same flow as bothBindCard, built from an UnBindCardBuilder and sent to the unbind URL. The
     * URL is read from ConfigurationUtils twice, once for the log line and once for the request.
     */
    public void bothUnbindCard(UnBindCardBuilder builder, ResultListener resultListener) {
        try {
            // 构建请求参数
            JSONObject requestData = builder.bothEncryptBuild();
            LOGGER.debug("BindCardExecuter unbindCard requestData:[" + requestData.toJSONString() + "]");

            // 发送请求
            LOGGER.info("BindCardExecuter url:" + ConfigurationUtils.getCashierUnBindCardUrl());
            String  responseStr = HttpClientUtils.post3(ConfigurationUtils.getCashierUnBindCardUrl(), requestData);
            LOGGER.debug("BindCardExecuter unbindCard responseStr:[" + responseStr + "]");

            // 解析响应参数
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            responseData = CipherWrapper.bothDecryptWrap(responseData);
            LOGGER.info("BindCardExecuter responseStr:[" + responseData + "]");

            // 校验失败 / 成功 / 异常
            String status = responseData.getString(Constants.STATUS);
            if (Constants.ERROR.equals(status)) {
                throw new ResponseException(responseData);
            } else {
                bothVerifyHmacOrder(responseData);
                if (Constants.SUCCESS.equals(status)) {
                    resultListener.success(responseData);
                } else if (Constants.FAILED.equals(status)) {
                    resultListener.failure(responseData);
                } else {
                    throw new ResponseException(responseData);
                }
            }
        } catch (Exception e) {
            LOGGER.error("BindCardExecuter bothUnbindCard error", e);
            throw new UnknownException(e);
        }

    }

}
