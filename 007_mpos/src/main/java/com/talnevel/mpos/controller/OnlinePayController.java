/*
 * Exposes online-pay operations (card binding, orders, payment confirmation, refunds, transfers
 * and trade splits) as POST endpoints under /onlinePay, each taking a JSON body. Every handler
 * follows one path: some first overwrite request fields from PayeaseProperties, then the request
 * is logged as JSON, OnlinePayService does the work, and the response is logged and returned
 * through JsonResult.ok. Bind submit, order, payment confirmation, refund, transfer and trade
 * split log and rethrow exceptions. The other handlers log them and carry on, so their callers get
 * JsonResult.ok with a null payload. No state is kept beyond the injected beans, and no call order
 * between endpoints is enforced here.
 */
package com.talnevel.mpos.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.model.req.MerchantCommonRequest;
import com.talnevel.feign.post.model.req.TradeCommonRequest;
import com.talnevel.feign.post.model.req.upay.onlinepay.bindcard.BindCardConfirmRequest;
import com.talnevel.feign.post.model.req.upay.onlinepay.bindcard.BindCardKaptchaRequest;
import com.talnevel.feign.post.model.req.upay.onlinepay.bindcard.BindCardQueryRequest;
import com.talnevel.feign.post.model.req.upay.onlinepay.bindcard.BindCardRequest;
import com.talnevel.feign.post.model.req.upay.onlinepay.bindcard.UnBindCardRequest;
import com.talnevel.feign.post.model.req.upay.onlinepay.order.OrderRequest;
import com.talnevel.feign.post.model.req.upay.onlinepay.order.ReceiptPaymentRequest;
import com.talnevel.feign.post.model.req.upay.onlinepay.order.RefundRequest;
import com.talnevel.feign.post.model.req.upay.onlinepay.order.TransferAccountNewRequest;
import com.talnevel.feign.post.model.req.upay.onlinepay.order.TransferAccountRequest;
import com.talnevel.feign.post.model.req.upay.split.TradeSplitQueryRequest;
import com.talnevel.feign.post.model.req.upay.split.TradeSplitRequest;
import com.talnevel.feign.post.model.res.upay.onlinepay.bindcard.BindCardConfirmResponse;
import com.talnevel.feign.post.model.res.upay.onlinepay.bindcard.BindCardKaptchaResponse;
import com.talnevel.feign.post.model.res.upay.onlinepay.bindcard.BindCardQueryResponse;
import com.talnevel.feign.post.model.res.upay.onlinepay.bindcard.BindcardResponse;
import com.talnevel.feign.post.model.res.upay.onlinepay.bindcard.UnBindCardResponse;
import com.talnevel.feign.post.model.res.upay.onlinepay.order.OrderResponse;
import com.talnevel.feign.post.model.res.upay.onlinepay.order.QueryResponse;
import com.talnevel.feign.post.model.res.upay.onlinepay.order.ReceiptPaymentResponse;
import com.talnevel.feign.post.model.res.upay.onlinepay.order.RefundQueryResponse;
import com.talnevel.feign.post.model.res.upay.onlinepay.order.RefundResponse;
import com.talnevel.feign.post.model.res.upay.onlinepay.order.TransferAccountResponse;
import com.talnevel.feign.post.model.res.upay.onlinepay.order.TransferResponse;
import com.talnevel.feign.post.model.res.upay.split.TradeSplitQueryResponse;
import com.talnevel.feign.post.model.res.upay.split.TradeSplitResponse;
import com.talnevel.mpos.config.HttpTemplate;
import com.talnevel.mpos.properties.PayeaseProperties;
import com.talnevel.mpos.service.OnlinePayService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/onlinePay")
public class OnlinePayController {
    private static final Logger LOG = LoggerFactory.getLogger(OnlinePayController.class);

    /**
     * Performs every remote operation; the handlers here only prepare fields, log and wrap the
     * result.
     */
    @Autowired
    private OnlinePayService onlinePayService;

    @Autowired
    private HttpTemplate httpTemplate;

    /**
     * Source of the merchant id and notify base that several handlers write into requests,
     * replacing whatever the client sent for those fields.
     */
    @Autowired
    public PayeaseProperties payeaseProperties;

    /**
     * 绑卡请求
     */
    @PostMapping("/bindCard/submit")
    public JsonResult<BindcardResponse> bindCardSubmit(@RequestBody BindCardRequest req) {
        BindcardResponse response = null;
        // The callback URL is plain concatenation of the configured base and a fixed path, so a
        // base value B becomes B + "/callback/bindCard/submitNotify"; a base ending in "/" would
        // yield a double slash.
        req.setBindCardCallbackUrl(payeaseProperties.getNotifyUrl()+"/callback/bindCard/submitNotify");
        // Set before the request is logged, so the log shows the merchant id actually sent rather
        // than the client's value.
        req.setMerchantId(payeaseProperties.getMerchantId());
        LOG.info("绑卡请求，req<<<{}", JSONObject.toJSONString(req));
        try {
            response = onlinePayService.bindCardSubmit(req);
        } catch (Exception e) {
            LOG.error("绑卡请求异常:[{}] Exception:{}", req, e);
            // Rethrown after logging, so a failed bind never yields an ok result; the exception
            // reaches Spring's own handling instead.
            throw e;
        }
        LOG.info("绑卡响应{}", JSON.toJSONString(response));
        return JsonResult.ok(response);
    }

    @PostMapping("/bindCard/getKaptcha")
    public JsonResult<BindCardKaptchaResponse> getKaptcha(@RequestBody BindCardKaptchaRequest req) {
        // Stays null if the service throws, because the catch below only logs; the response log
        // then prints null and the client receives JsonResult.ok(null).
        BindCardKaptchaResponse response = null;
        req.setMerchantId(payeaseProperties.getMerchantId());
        LOG.info("重发验证码，req<<<{}", JSONObject.toJSONString(req));
        try {
            response = onlinePayService.getKaptcha(req);
        } catch (Exception e) {
            // Not rethrown, unlike bind submit, so callers must treat a null payload as the
            // failure signal for a resend.
            LOG.error("重发验证码请求异常:[{}] Exception:{}", req, e);
        }
        LOG.info("重发验证码响应{}", JSON.toJSONString(response));
        return JsonResult.ok(response);
    }

    /**
     * 绑卡确认
     */
    @PostMapping("/bindCard/confirm")
    public JsonResult<BindCardConfirmResponse> bindCardConfirm(@RequestBody BindCardConfirmRequest req) {
        BindCardConfirmResponse response = null;
        // The merchant id is overwritten from configuration, as in the other bind endpoints; the
        // rest of the confirmation body is forwarded as sent.
        req.setMerchantId(payeaseProperties.getMerchantId());
        LOG.info("绑卡确认，req<<<{}", JSONObject.toJSONString(req));
        try {
            response = onlinePayService.bindCardConfirm(req);
        } catch (Exception e) {
            // Swallowed like the resend above, so a failed confirmation still returns the ok
            // envelope, only with a null payload.
            LOG.error("绑卡确认请求异常:[{}] Exception:{}", req, e);
        }
        LOG.info("绑卡确认响应{}", JSON.toJSONString(response));
        return JsonResult.ok(response);
    }

    /**
     * 绑卡查询
     */
    @PostMapping("/bindCard/query")
    public JsonResult<BindCardQueryResponse> bindCardQuery(@RequestBody BindCardQueryRequest req) {
        // Here the merchant id is set before the response variable is declared; neither step
        // depends on the other, so the order has no effect.
        req.setMerchantId(payeaseProperties.getMerchantId());
        BindCardQueryResponse response = null;
        LOG.info("绑卡查询，req<<<{}", JSONObject.toJSONString(req));
        try {
            response = onlinePayService.bindCardQuery(req);
        } catch (Exception e) {
            LOG.error("绑卡查询请求异常:[{}] Exception:{}", req, e);
        }
        LOG.info("绑卡查询响应{}", JSON.toJSONString(response));
        return JsonResult.ok(response);
    }

    /**
     * 解绑
     */
    @PostMapping("/bindCard/unbind")
    public JsonResult<UnBindCardResponse> unbind(@RequestBody UnBindCardRequest req) {
        UnBindCardResponse response = null;
        req.setMerchantId(payeaseProperties.getMerchantId());
        LOG.info("解绑，req<<<{}", JSONObject.toJSONString(req));
        try {
            response = onlinePayService.unbind(req);
        } catch (Exception e) {
            // A failed unbind is logged only; in the envelope it differs from success just by its
            // null payload.
            LOG.error("解绑请求异常:[{}] Exception:{}", req, e);
        }
        LOG.info("解绑响应{}", JSON.toJSONString(response));
        return JsonResult.ok(response);
    }

    /**
     * 下单
     */
    @PostMapping("/order")
    public JsonResult<OrderResponse> order(@RequestBody OrderRequest req) {
        OrderResponse response = null;
        // Unlike the bind endpoints, nothing from configuration is written into the order request;
        // it is forwarded exactly as the client sent it.
        LOG.info("下单，req<<<{}", JSONObject.toJSONString(req));
        try {
            response = onlinePayService.order(req);
        } catch (Exception e) {
            LOG.error("下单请求异常:[{}] Exception:{}", req, e);
            // Order failures propagate, so the client sees an error rather than an ok result with
            // no order data.
            throw e;
        }
        LOG.info("下单响应{}", JSON.toJSONString(response));
        return JsonResult.ok(response);
    }

    /**
     * 支付确认
     */
    @PostMapping("/receiptPayment")
    public JsonResult<ReceiptPaymentResponse> receiptPayment(@RequestBody ReceiptPaymentRequest req) {
        ReceiptPaymentResponse response = null;
        LOG.info("支付确认，req<<<{}", JSONObject.toJSONString(req));
        try {
            // Payment confirmation is forwarded without any injected fields; a failure is rethrown
            // just below.
            response = onlinePayService.receiptPayment(req);
        } catch (Exception e) {
            LOG.error("支付确认请求异常:[{}] Exception:{}", req, e);
            throw e;
        }
        LOG.info("支付确认响应{}", JSON.toJSONString(response));
        return JsonResult.ok(response);
    }

    /**
     * 订单查询
     */
    @PostMapping("/orderQuery")
    public JsonResult<QueryResponse> orderQuery(@RequestBody TradeCommonRequest req) {
        QueryResponse response = null;
        LOG.info("订单查询，req<<<{}", JSONObject.toJSONString(req));
        try {
            // Order query shares TradeCommonRequest with the refund query and is passed through
            // without a configured merchant id.
            response = onlinePayService.orderQuery(req);
        } catch (Exception e) {
            // Swallowed, so a query that fails and one that returns null look alike to the caller.
            LOG.error("订单查询请求异常:[{}] Exception:{}", req, e);
        }
        LOG.info("订单查询响应{}", JSON.toJSONString(response));
        return JsonResult.ok(response);
    }

    /**
     * 退款
     */
    @PostMapping("/refund")
    public JsonResult<RefundResponse> refund(@RequestBody RefundRequest req) {
        RefundResponse response = null;
        LOG.info("退款，req<<<{}", JSONObject.toJSONString(req));
        try {
            // Refund request is forwarded unchanged; failures are rethrown rather than returned as
            // an ok result.
            response = onlinePayService.refund(req);
        } catch (Exception e) {
            LOG.error("退款请求异常:[{}] Exception:{}", req, e);
            throw e;
        }
        LOG.info("退款响应{}", JSON.toJSONString(response));
        return JsonResult.ok(response);
    }

    /**
     * 退款查询
     */
    @PostMapping("/refundQuery")
    public JsonResult<RefundQueryResponse> refundQuery(@RequestBody TradeCommonRequest req) {
        RefundQueryResponse response = null;
        LOG.info("退款查询，req<<<{}", JSONObject.toJSONString(req));
        try {
            response = onlinePayService.refundQuery(req);
        } catch (Exception e) {
            // Same swallow pattern as the order query: the client gets ok with a null payload.
            LOG.error("退款查询请求异常:[{}] Exception:{}", req, e);
        }
        LOG.info("退款查询响应{}", JSON.toJSONString(response));
        return JsonResult.ok(response);
    }

    /**
     * 转账
     */
    @PostMapping("/transferAccount")
    public JsonResult<TransferAccountResponse> transferAccount(@RequestBody TransferAccountRequest req) {
        TransferAccountResponse response = null;
        // The merchant id and a fixed remark, "手续费补贴", overwrite the client's values before the
        // transfer is sent.
        req.setMerchantId(payeaseProperties.getMerchantId());
        req.setRemark("手续费补贴");
        LOG.info("转账，req<<<{}", JSONObject.toJSONString(req));
        try {
            response = onlinePayService.transferAccount(req);
        } catch (Exception e) {
            LOG.error("转账请求异常:[{}] Exception:{}", req, e);
            // Transfer failures propagate, matching order, refund and trade split.
            throw e;
        }
        LOG.info("转账响应{}", JSON.toJSONString(response));
        return JsonResult.ok(response);
    }

    /**
     * 二级转账一级
     */
    @PostMapping("/transferAccountNew")
    public JsonResult<TransferAccountResponse> transferAccountNew(@RequestBody TransferAccountNewRequest req) {
        TransferAccountResponse response = null;
        // 一级id
        req.setReceiverId(payeaseProperties.getMerchantId());
        // Currency, depute mark and remark are constants here and replace any values the client
        // supplied.
        req.setCurrency("CNY");
        req.setRemark("手续费补贴");
        req.setDeputeMark("DO_DEPUTE");
        req.setRemark("手续费补贴");
        LOG.info("二级转账一级，req<<<{}", JSONObject.toJSONString(req));
        try {
            response = onlinePayService.transferAccountNew(req);
        } catch (Exception e) {
            // Not rethrown, unlike the ordinary transfer, and it reuses the same log text, so only
            // the logged request type tells the two apart.
            LOG.error("转账请求异常:[{}] Exception:{}", req, e);
        }
        LOG.info("二级转账一级响应{}", JSON.toJSONString(response));
        return JsonResult.ok(response);
    }

    /**
     * 转账查询
     */
    @PostMapping("/transferQuery")
    public JsonResult<TransferResponse> transferQuery(@RequestBody MerchantCommonRequest req) {
        TransferResponse response = null;
        // The merchant id is always the configured one, so a client cannot query transfers under
        // another merchant id through this endpoint.
        req.setMerchantId(payeaseProperties.getMerchantId());
        LOG.info("转账查询，req<<<{}", JSONObject.toJSONString(req));
        try {
            response = onlinePayService.transferQuery(req);
        } catch (Exception e) {
            LOG.error("转账查询请求异常:[{}] Exception:{}", req, e);
        }
        LOG.info("转账查询响应{}", JSON.toJSONString(response));
        return JsonResult.ok(response);
    }

    /**
     * 交易分账
     */
    @PostMapping("/tradeSplit")
    public JsonResult<TradeSplitResponse> tradeSplit(@RequestBody TradeSplitRequest req) {
        TradeSplitResponse response = null;
        LOG.info("交易分账，req<<<{}", JSONObject.toJSONString(req));
        try {
            // Trade split is forwarded with no injected fields; failures are rethrown.
            response = onlinePayService.tradeSplit(req);
        } catch (Exception e) {
            LOG.error("交易分账请求异常:[{}] Exception:{}", req, e);
            throw e;
        }
        LOG.info("交易分账响应{}", JSON.toJSONString(response));
        return JsonResult.ok(response);
    }

    /**
     * 交易分账查询
     */
    @PostMapping("/tradeSplitQuery")
    public JsonResult<TradeSplitQueryResponse> tradeSplitQuery(@RequestBody TradeSplitQueryRequest req) {
        TradeSplitQueryResponse response = null;
        LOG.info("交易分账查询，req<<<{}", JSONObject.toJSONString(req));
        try {
            response = onlinePayService.tradeSplitQuery(req);
        } catch (Exception e) {
            // Swallowed like the other queries, giving JsonResult.ok with a null payload when the
            // service throws.
            LOG.error("交易分账查询请求异常:[{}] Exception:{}", req, e);
        }
        LOG.info("交易分账查询响应{}", JSON.toJSONString(response));
        return JsonResult.ok(response);
    }
}
