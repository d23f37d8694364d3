/*
 * Sends withdrawal submissions and queries through the inherited post and parses the replies. It
 * also handles merchant and service-provider withdrawal callbacks: it passes the raw body through
 * the inherited verifySign, parses the result into a model, logs it and forwards it as JSON with a
 * plain HTTP POST to a configured URL.
 */
package com.talnevel.mpos.service.impl;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSONObject;
import com.talnevel.feign.post.model.req.TradeCommonRequest;
import com.talnevel.feign.post.model.req.WithdrawRequest;
import com.talnevel.feign.post.model.res.AgentWithDrawModel;
import com.talnevel.feign.post.model.res.WithdrawModel;
import com.talnevel.feign.post.model.res.WithdrawQueryResponse;
import com.talnevel.feign.post.model.res.WithdrawResponse;
import com.talnevel.mpos.service.WithDrawService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 提现
 */
@Service
public class WithDrawServiceImpl extends CommonService implements WithDrawService {

    private static final Logger LOG = LoggerFactory.getLogger(WithDrawServiceImpl.class);

    @Override
    public WithdrawResponse submit(WithdrawRequest req) {
        // Overwrites the caller's notify URL with the configured base plus a fixed suffix, so a
        // base "B" yields "B/callback/withdrawCallback".
        req.setNotifyUrl(payeaseProperties.getNotifyUrl() + "/callback/withdrawCallback");
        String responseStr = post("/wallet/withdraw", req);
        // Unlike the online-pay methods, there is no empty-reply check, so the reply goes straight
        // to the parser.
        return JSONObject.parseObject(responseStr, WithdrawResponse.class);
    }

    @Override
    public WithdrawQueryResponse query(TradeCommonRequest req) {
        String responseStr = post("/wallet/withdrawQuery", req);
        return JSONObject.parseObject(responseStr, WithdrawQueryResponse.class);
    }

    @Override
    public void withdrawCallback(String privateKey, String request) {
        // verifySign takes privateKey first, and its string result is parsed as WithdrawModel.
        String result = super.verifySign(privateKey, request);
        WithdrawModel model = JSONObject.parseObject(result, WithdrawModel.class);
        LOG.info(String.format("商户提现回调:%s", JSONObject.toJSONString(model)));
        // The body is the re-serialized model, not the raw request, and the reply to this POST is
        // not used.
        HttpUtil.post(payeaseProperties.getOpenWithdrawCallbackUrl(), JSONObject.toJSONString(model));
    }

    @Override
    public void agentWithdrawCallback(String privateKey, String request) {
        // Same steps as withdrawCallback, but with AgentWithDrawModel and the agent callback URL.
        String result = super.verifySign(privateKey, request);
        AgentWithDrawModel model = JSONObject.parseObject(result, AgentWithDrawModel.class);
        LOG.info(String.format("服务商提现回调:%s", JSONObject.toJSONString(model)));
        HttpUtil.post(payeaseProperties.getOpenAgentWithdrawCallbackUrl(), JSONObject.toJSONString(model));
    }
}
