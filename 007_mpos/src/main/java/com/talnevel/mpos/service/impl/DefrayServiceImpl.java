/*
 * Implements the payout service on top of CommonService. submit, query and balanceQuery post to
 * fixed gateway paths and parse the decrypted, verified reply into response models. defrayCallback
 * and refundNotify decrypt and verify incoming gateway notifications and forward them as JSON to
 * configured internal URLs.
 */
package com.talnevel.mpos.service.impl;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSONObject;
import com.talnevel.feign.post.model.req.DefrayRequest;
import com.talnevel.feign.post.model.req.MerchantCommonRequest;
import com.talnevel.feign.post.model.res.DefrayBalanceQueryResponse;
import com.talnevel.feign.post.model.res.DefrayModel;
import com.talnevel.feign.post.model.res.DefrayResponse;
import com.talnevel.feign.post.model.res.RefundNotifyModel;
import com.talnevel.mpos.service.DefrayService;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DefrayServiceImpl extends CommonService implements DefrayService {


    private static final Logger LOG = LoggerFactory.getLogger(DefrayServiceImpl.class);

    @Override
    public DefrayResponse submit(DefrayRequest req) {
        String notifyUrl = req.getNotifyUrl();
        if(StringUtils.isEmpty(notifyUrl)){
            req.setNotifyUrl(payeaseProperties.getNotifyUrl()+"/callback/defrayCallback");
        }else if(req.getNotifyUrl().contains("/callback/agentWithdrawCallback")){
            req.setNotifyUrl(payeaseProperties.getNotifyUrl()+"/callback/agentWithdrawCallback");
        }else{
            req.setNotifyUrl(payeaseProperties.getNotifyUrl()+"/callback/defrayCallback");
        }
        String responseStr = super.post("/transferDomestic/single/order", req);
        return JSONObject.parseObject(responseStr, DefrayResponse.class);
    }

    @Override
    public DefrayResponse query(MerchantCommonRequest req) {
        String responseStr = super.post("/transferDomestic/single/query", req);
        return JSONObject.parseObject(responseStr, DefrayResponse.class);
    }

    @Override
    public DefrayBalanceQueryResponse balanceQuery(MerchantCommonRequest req) {
        String responseStr = super.post("/transferDomestic/account/availableTransferBalance", req);
        return JSONObject.parseObject(responseStr, DefrayBalanceQueryResponse.class);
    }


    /**
     * The first argument is passed to verifySign as the RSA-encrypted AES key; a decryption or
     * signature failure throws before anything is forwarded.
     */
    @Override
    public void defrayCallback(String privateKey, String request){
        String result = super.verifySign(privateKey, request);
        DefrayModel model = JSONObject.parseObject(result,DefrayModel.class);
        LOG.info(String.format("商户代付回调:%s",JSONObject.toJSONString(model)));
        // The forward's response is not inspected.
        HttpUtil.post(payeaseProperties.getOpenChannelDefrayCallbackUrl(),JSONObject.toJSONString(model));
    }


    @Override
    public void refundNotify(String privateKey, String request){
        String result = super.verifySign(privateKey, request);
        // Parsed with the same decrypt-and-verify path as defrayCallback, but into the refund
        // model and sent to the refund notify URL.
        RefundNotifyModel model = JSONObject.parseObject(result,RefundNotifyModel.class);
        LOG.info(String.format("商户代付退票通知接口:%s",JSONObject.toJSONString(model)));
        HttpUtil.post(payeaseProperties.getOpenDefrayRefundNotifyUrl(),JSONObject.toJSONString(model));
    }

}
