/*
 * Declares the OpenFeign client for online payment on bg-post-service, covering card binding under
 * /onlinePay/bindCard and ordering, receipt, refund and transfer lookups under /onlinePay. Each
 * method POSTs its request body as JSON and gets back a JsonResult of a call-specific response; no
 * state is shared between calls. Card binding spans several calls (submit, code request, confirm,
 * query, unbind), but this interface enforces no order among them. A failed call is served by
 * PostOnlinePayFallBack when fallback support is active.
 */
package com.talnevel.feign.post;

import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.fallback.PostOnlinePayFallBack;
import com.talnevel.feign.post.model.req.TradeCommonRequest;
import com.talnevel.feign.post.model.req.upay.onlinepay.bindcard.BindCardConfirmRequest;
import com.talnevel.feign.post.model.req.upay.onlinepay.bindcard.BindCardKaptchaRequest;
import com.talnevel.feign.post.model.req.upay.onlinepay.bindcard.BindCardQueryRequest;
import com.talnevel.feign.post.model.req.upay.onlinepay.bindcard.BindCardRequest;
import com.talnevel.feign.post.model.req.upay.onlinepay.bindcard.UnBindCardRequest;
import com.talnevel.feign.post.model.req.upay.onlinepay.order.OrderRequest;
import com.talnevel.feign.post.model.req.upay.onlinepay.order.ReceiptPaymentRequest;
import com.talnevel.feign.post.model.req.upay.onlinepay.order.RefundRequest;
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
import com.talnevel.feign.post.model.res.upay.onlinepay.order.TransferResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * contextId lets this client share the bg-post-service name with the other post clients without
 * bean clashes; without a bg_post_gateway_url value the service is found by name.
 */
@FeignClient(value = "bg-post-service", contextId = "postOnlinePayFeign", url = "${bg_post_gateway_url:}", path = "/onlinePay", fallback = PostOnlinePayFallBack.class)
public interface PostOnlinePayFeign {

    /**
     * 绑卡申请
     */
    @PostMapping("/bindCard/submit")
    JsonResult<BindcardResponse> bindCardSubmit(@RequestBody BindCardRequest request);

    /**
     * 获取验证码
     */
    @PostMapping("/bindCard/getKaptcha")
    JsonResult<BindCardKaptchaResponse> getKaptcha(@RequestBody BindCardKaptchaRequest request);


    /**
     * 绑定卡确认
     */
    @PostMapping("/bindCard/confirm")
    JsonResult<BindCardConfirmResponse> bindCardConfirm(@RequestBody BindCardConfirmRequest request);

    /**
     * 绑定卡查询
     */
    @PostMapping("/bindCard/query")
    JsonResult<BindCardQueryResponse> bindCardQuery(@RequestBody BindCardQueryRequest request);

    /**
     * Posts to /onlinePay/bindCard/unbind; the bindCard segment comes only from the mapping path,
     * since the client path stays /onlinePay.
     */
    @PostMapping("/bindCard/unbind")
    JsonResult<UnBindCardResponse> unbind(@RequestBody UnBindCardRequest request);


    /**
     * 下单申请
     */
    @PostMapping("/order")
    JsonResult<OrderResponse> order(@RequestBody OrderRequest request);

    @PostMapping("/receiptPayment")
    JsonResult<ReceiptPaymentResponse> receiptPayment(@RequestBody ReceiptPaymentRequest request);

    /**
     * orderQuery, refundQuery and transferQuery all send the same TradeCommonRequest; only the
     * path and the declared response type tell them apart.
     */
    @PostMapping("/orderQuery")
    JsonResult<QueryResponse> orderQuery(@RequestBody TradeCommonRequest req);

    @PostMapping("/refund")
    JsonResult<RefundResponse> refund(@RequestBody RefundRequest refundRequest);

    @PostMapping("/refundQuery")
    JsonResult<RefundQueryResponse> refundQuery(@RequestBody TradeCommonRequest req);

    @PostMapping("/transferQuery")
    JsonResult<TransferResponse> transferQuery(@RequestBody TradeCommonRequest req);
}
