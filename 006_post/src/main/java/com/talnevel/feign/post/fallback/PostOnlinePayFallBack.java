/*
 * Provides the failure answers for PostOnlinePayFeign, covering both the card-binding calls and
 * the order, receipt, refund and transfer calls. Every method follows one pattern: log the method
 * name and request at error level through SLF4J, then return JsonResult.set with
 * PostConstants.ERRCODE, PostConstants.ERRMSG and null data. No state is kept between calls and
 * nothing is retried, so a caller receives exactly one error result per failed call.
 */
package com.talnevel.feign.post.fallback;

import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.PostOnlinePayFeign;
import com.talnevel.feign.post.model.PostConstants;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Kept as a Spring component because OpenFeign fetches the fallback as a bean from the application
 * context.
 */
@Component
public class PostOnlinePayFallBack implements PostOnlinePayFeign {

    /**
     * One static logger named after this class serves all eleven methods.
     */
    private final static Logger LOG = LoggerFactory.getLogger(PostOnlinePayFallBack.class);

    @Override
    public JsonResult<BindcardResponse> bindCardSubmit(BindCardRequest req) {
        // The {} placeholder is filled with the request's toString output; a plain fallback gets
        // no exception, so the cause of the failure is not logged here.
        LOG.error("bindCardSubmit error, params:{}", req);
        // A null payload means a caller that reads the bind result data without checking the error
        // code first will get null.
        return JsonResult.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }

    @Override
    public JsonResult<BindCardKaptchaResponse> getKaptcha(BindCardKaptchaRequest req) {
        // Same result shape as the other failures; the log label is the only place recording that
        // it was getKaptcha that failed.
        LOG.error("getKaptcha error, params:{}", req);
        return JsonResult.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }

    @Override
    public JsonResult<BindCardConfirmResponse> bindCardConfirm(BindCardConfirmRequest req) {
        LOG.error("bindCardConfirm error, params:{}", req);
        return JsonResult.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }

    @Override
    public JsonResult<BindCardQueryResponse> bindCardQuery(BindCardQueryRequest req) {
        LOG.error("bindCardQuery error, params:{}", req);
        return JsonResult.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }

    @Override
    public JsonResult<UnBindCardResponse> unbind(UnBindCardRequest req) {
        LOG.error("unbind error, params:{}", req);
        return JsonResult.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }

    @Override
    public JsonResult<OrderResponse> order(OrderRequest req) {
        // A failed order attempt reaches the caller as an error result, not an exception, so the
        // caller must branch on the code.
        LOG.error("order error, params:{}", req);
        return JsonResult.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }

    @Override
    public JsonResult<ReceiptPaymentResponse> receiptPayment(ReceiptPaymentRequest req) {
        LOG.error("receiptPayment error, params:{}", req);
        return JsonResult.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }

    @Override
    public JsonResult<QueryResponse> orderQuery(TradeCommonRequest req) {
        LOG.error("orderQuery error, params:{}", req);
        return JsonResult.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }

    @Override
    public JsonResult<RefundResponse> refund(RefundRequest refundRequest) {
        // Logs refundRequest, the whole refund body as far as its toString prints it, before
        // returning the error result.
        LOG.error("refund error, params:{}", refundRequest);
        return JsonResult.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }

    @Override
    public JsonResult<RefundQueryResponse> refundQuery(TradeCommonRequest req) {
        LOG.error("refundQuery error, params:{}", req);
        return JsonResult.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }

    @Override
    public JsonResult<TransferResponse> transferQuery(TradeCommonRequest req) {
        // transferQuery reuses TradeCommonRequest, so this log line and orderQuery's differ only
        // in their method label.
        LOG.error("transferQuery error, params:{}", req);
        return JsonResult.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }
}
