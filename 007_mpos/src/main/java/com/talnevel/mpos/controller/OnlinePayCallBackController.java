/*
 * Relays payment-gateway notifications that arrive as POSTs under /callback, each with a JSON body
 * of string fields and an encryptKey header. Every handler logs the raw body, passes its data
 * field and the header to OnlinePayService, and parses the returned string into a notify model.
 * Most handlers then serialize that model again and POST it through HttpTemplate to a downstream
 * URL read from PayeaseProperties, returning the literal SUCCESS. Forwarding handlers rethrow any
 * failure so no SUCCESS is returned, while the test and order-callback handlers only log errors.
 */
package com.talnevel.mpos.controller;

import com.alibaba.fastjson.JSONObject;
import com.talnevel.feign.post.model.res.CommonResponse;
import com.talnevel.feign.post.model.res.upay.onlinepay.bindcard.BindcardNotify;
import com.talnevel.feign.post.model.res.upay.onlinepay.order.OrderNotify;
import com.talnevel.feign.post.model.res.upay.onlinepay.order.RefundNotify;
import com.talnevel.feign.post.model.res.upay.split.TradeSplitModel;
import com.talnevel.mpos.config.HttpTemplate;
import com.talnevel.feign.post.model.req.upay.onlinepay.order.TransferAccountRequest;
import com.talnevel.mpos.properties.PayeaseProperties;
import com.talnevel.mpos.service.OnlinePayService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/callback")
public class OnlinePayCallBackController {

    private static final Logger LOG = LoggerFactory.getLogger(OnlinePayCallBackController.class);

    /**
     * Posts the re-serialized notifications downstream; every forwarding handler shares this one
     * instance.
     */
    @Autowired
    private HttpTemplate httpTemplate;

    /**
     * Turns the body's data field plus the encryptKey header into the JSON string each handler
     * parses; orderNotifyTest calls its signTest variant instead.
     */
    @Autowired
    private OnlinePayService onlinePayService;

    /**
     * Supplies a separate downstream URL for each kind: bind card, pay, refund, transfer and
     * split.
     */
    @Autowired
    public PayeaseProperties payeaseProperties;

    /**
     * 绑卡回调
     */
    @PostMapping(value = "/bindCard/submitNotify")
    public String submitNotify(@RequestBody Map<String, String> req, @RequestHeader("encryptKey") String privateKey) {
        // Any failure, from the service call through parsing to the downstream post, is logged
        // with the original body and rethrown wrapped, so SUCCESS is returned only when
        // postForJson completed without throwing.
        try {
            LOG.info("绑卡回调，req<<<{}", JSONObject.toJSON(req));

            String jsonResult = onlinePayService.sign(req.get("data"), privateKey);
            // Parsing into BindcardNotify and serializing it again means only the properties that
            // class declares reach the downstream URL, since fastjson skips unknown JSON fields by
            // default.
            BindcardNotify bindcardNotify = JSONObject.parseObject(jsonResult, BindcardNotify.class);

            String bindCardCallbackUrl = payeaseProperties.getOpenBindCardCallbackUrl();

            // The downstream response is not inspected; only an exception from postForJson counts
            // as failure.
            httpTemplate.postForJson(bindCardCallbackUrl, JSONObject.toJSONString(bindcardNotify));
        } catch (Exception e) {
            LOG.error("绑卡回调，req<<<{},异常信息{}", JSONObject.toJSON(req), e);
            throw new RuntimeException(e);
        }
        return "SUCCESS";
    }

    /**
     * 下单回调通知
     */
    @PostMapping(value = "/onlinePay/orderNotify")
    public String orderNotify(@RequestBody Map<String, String> req, @RequestHeader("encryptKey") String privateKey) {
        // Same relay as the bind-card handler, but for pay results sent to the open pay callback
        // URL.
        try {

            LOG.info("下单通知，req<<<{}", JSONObject.toJSON(req));

            String jsonResult = onlinePayService.sign(req.get("data"), privateKey);
            OrderNotify orderNotify = JSONObject.parseObject(jsonResult, OrderNotify.class);

            String openPayCallbackUrl = payeaseProperties.getOpenPayCallbackUrl();

            LOG.info(String.format("交易回调地址:%s,交易回调回调:%s", openPayCallbackUrl, com.alibaba.fastjson.JSONObject.toJSONString(orderNotify)));
            // The logged string and the posted one come from separate toJSONString calls on the
            // same object, so their content is identical.
            String callbackReqStr = JSONObject.toJSONString(orderNotify);
            httpTemplate.postForJson(openPayCallbackUrl, callbackReqStr);
        } catch (Exception e) {
            LOG.error("下单通知，req<<<{},异常信息{}", JSONObject.toJSON(req), e);
            throw new RuntimeException(e);
        }
        return "SUCCESS";
    }

    @PostMapping(value = "/onlinePay/orderNotifyTest")
    public String orderNotifyTest(@RequestBody Map<String, String> req, @RequestHeader("encryptKey") String privateKey) {
        // Uses signTest instead of sign and stops after logging the target URL, so nothing is
        // posted downstream; errors are only logged, so this endpoint answers SUCCESS even when
        // the input cannot be processed.
        try {

            LOG.info("下单通知，req<<<{}", JSONObject.toJSON(req));

            String jsonResult = onlinePayService.signTest(req.get("data"), privateKey);
            OrderNotify orderNotify = JSONObject.parseObject(jsonResult, OrderNotify.class);

            String openPayCallbackUrl = payeaseProperties.getOpenPayCallbackUrl();

            LOG.info(String.format("交易回调地址:%s,交易回调回调:%s", openPayCallbackUrl, com.alibaba.fastjson.JSONObject.toJSONString(orderNotify)));
        } catch (Exception e) {
            LOG.error("下单通知，req<<<{},异常信息{}", JSONObject.toJSON(req), e);
        }
        return "SUCCESS";
    }

    /**
     * 下单回调
     */
    @PostMapping(value = "/onlinePay/orderCallBack")
    public String orderCallBack(@RequestBody Map<String, String> req, @RequestHeader("encryptKey") String privateKey) {
        // Only parses the result into CommonResponse; no URL is called, and errors are logged
        // without rethrowing, so SUCCESS comes back whatever the input.
        try {

            LOG.info("下单回调，req<<<{}", JSONObject.toJSON(req));

            String jsonResult = onlinePayService.sign(req.get("data"), privateKey);
            CommonResponse response = JSONObject.parseObject(jsonResult,CommonResponse.class);
        } catch (Exception e) {
            LOG.error("下单回调，req<<<{},异常信息{}", JSONObject.toJSON(req), e);
        }
        return "SUCCESS";
    }

    @PostMapping(value = "/onlinePay/refundNotify")
    public String refundNotify(@RequestBody Map<String, String> req, @RequestHeader("encryptKey") String privateKey) {
        // Refund results follow the forwarding pattern: parse into RefundNotify, post to the
        // refund callback URL, rethrow on failure.
        try {

            LOG.info("退款通知，req<<<{}", JSONObject.toJSON(req));

            String jsonResult = onlinePayService.sign(req.get("data"), privateKey);
            RefundNotify refundNotify = JSONObject.parseObject(jsonResult, RefundNotify.class);

            String openRefundCallbackUrl = payeaseProperties.getOpenRefundCallbackUrl();

            LOG.info(String.format("退款回调地址:%s,退款回调回调:%s", openRefundCallbackUrl, JSONObject.toJSONString(refundNotify)));
            httpTemplate.postForJson(openRefundCallbackUrl, JSONObject.toJSONString(refundNotify));
        } catch (Exception e) {
            LOG.error("退款通知，req<<<{},异常信息{}", JSONObject.toJSON(req), e);
            throw new RuntimeException(e);
        }
        return "SUCCESS";
    }

    /**
     * 转账通知
     */
    @PostMapping(value = "/onlinePay/transferAccountNotify")
    public String transferAccountNotify(@RequestBody Map<String, String> req, @RequestHeader("encryptKey") String privateKey) {
        try {

            LOG.info("转账通知，req<<<{}", JSONObject.toJSON(req));

            String jsonResult = onlinePayService.sign(req.get("data"), privateKey);
            // The result is mapped onto TransferAccountRequest, so only the fields that class
            // declares are forwarded to the transfer callback URL.
            TransferAccountRequest orderNotify = JSONObject.parseObject(jsonResult, TransferAccountRequest.class);

            String transferAccountCallbackUrl = payeaseProperties.getTransferAccountCallbackUrl();

            LOG.info(String.format("转账回调地址:%s,转账回调:%s", transferAccountCallbackUrl, com.alibaba.fastjson.JSONObject.toJSONString(orderNotify)));
            String callbackReqStr = JSONObject.toJSONString(orderNotify);
            httpTemplate.postForJson(transferAccountCallbackUrl, callbackReqStr);
        } catch (Exception e) {
            LOG.error("转账通知，req<<<{},异常信息{}", JSONObject.toJSON(req), e);
            throw new RuntimeException(e);
        }
        return "SUCCESS";
    }

    /**
     * 交易通知(分账)
     */
    @PostMapping(value = "/onlinePay/tradeSplitCallBack")
    public String tradeSplitCallBack(@RequestBody Map<String, String> req, @RequestHeader("encryptKey") String privateKey) {
        // Split notifications are forwarded the same way; the parsed TradeSplitModel is also
        // logged on its own before the URL is read.
        try {

            LOG.info("交易分账回调，req<<<{}", JSONObject.toJSON(req));
            String jsonResult = onlinePayService.sign(req.get("data"), privateKey);
            TradeSplitModel tradeSplitModel = JSONObject.parseObject(jsonResult,TradeSplitModel.class);
            LOG.info(JSONObject.toJSONString(tradeSplitModel));
            String callbackReqStr = JSONObject.toJSONString(tradeSplitModel);
            String tradeSplitCallbackUrl = payeaseProperties.getTradeSplitCallbackUrl();
            // callbackReqStr is already a JSON string, so toJSONString wraps it in quotes and
            // escapes its inner quotes; this line logs an escaped form of the body actually
            // posted.
            LOG.info(String.format("分账回调地址:%s,分账回调:%s", tradeSplitCallbackUrl, com.alibaba.fastjson.JSONObject.toJSONString(callbackReqStr)));
            httpTemplate.postForJson(tradeSplitCallbackUrl, callbackReqStr);
        } catch (Exception e) {
            LOG.error("交易分账回调，req<<<{},异常信息{}", JSONObject.toJSON(req), e);
            throw new RuntimeException(e);
        }
        return "SUCCESS";
    }
}
