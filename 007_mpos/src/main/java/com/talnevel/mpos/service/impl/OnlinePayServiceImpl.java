/*
 * Wraps each online-payment gateway operation (card binding, verification code, binding
 * confirmation and query, unbinding, orders, receipt payments, refunds, transfers and trade
 * splits) as one method that logs the request as JSON, hands it with a fixed path to the inherited
 * post (or postNew for the newer transfer), logs the raw reply and parses it into that operation's
 * response type. Each of these methods throws ServiceException with the FAILED code when the reply
 * is null or empty, so a caller never gets a response parsed from nothing. The class adds no
 * mutable state of its own, and no call order is enforced here. The two sign methods only delegate
 * to inherited signing helpers.
 */
package com.talnevel.mpos.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.talnevel.common.core.exception.ServiceException;
import com.talnevel.common.core.util.JsonResultCode;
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
import com.talnevel.mpos.service.OnlinePayService;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 网关support
 */
@Service
public class OnlinePayServiceImpl extends CommonService implements OnlinePayService {

    private static final Logger LOGGER = LoggerFactory.getLogger(OnlinePayServiceImpl.class);

    /**
     * Relative paths passed as the first argument to post or postNew; each is used by exactly one
     * method, except TRANSFER_ACCOUNT_URL, which transferAccount sends through post and
     * transferAccountNew through postNew.
     */
    private static final String BINDCARD_SUBMIT_URL = "/cashier/bindcard/submit";
    private static final String BINDCARD_KAPTCHA_URL = "/cashier/bindcard/getKaptcha";
    private static final String BINDCARD_QUERY_URL = "/cashier/bindcard/query";
    private static final String BINDCARD_CONFIRM_URL = "/cashier/bindcard/confirm";
    private static final String UNBINDCARD_URL = "/cashier/bindcard/unbind";
    private static final String ORDER_URL = "/onlinePay/order";
    private static final String ORDER_QUERY_URL = "/onlinePay/query";
    private static final String REFUND_URL = "/onlinePay/refund";
    private static final String REFUND_QUERY_URL = "/onlinePay/refundQuery";
    private static final String RECEIPT_PAYMENT_URL = "/cashier/receipt/payment";
    private static final String TRANSFER_ACCOUNT_URL = "/transferAccount/order";
    private static final String TRANSFER_QUERY_URL = "/transferAccount/query";
    private static final String SPLIT_ORDER = "/split/order";
    private static final String SPLIT_QUERY = "/split/query";

    /**
     * Template shared by every gateway method below: log request, post, log reply, reject an empty
     * reply, parse; a change to this flow should be mirrored in each of them.
     */
    @Override
    public BindcardResponse bindCardSubmit(BindCardRequest request) {

        // Logged before the call, so the outgoing payload is on record even if post fails or
        // throws.
        LOGGER.info("bindCard submit bothEncryptBuild reqData: " + JSONObject.toJSONString(request));
        String jsonResult = post(BINDCARD_SUBMIT_URL, request);
        LOGGER.info("bindCard submit jsonResult: " + jsonResult);
        // StringUtils.isEmpty is true only for null and "", so a reply of " " is not caught here
        // and goes on to the parser.
        if(StringUtils.isEmpty(jsonResult)) {
            // The request is logged through its own toString here, not as JSON like the info line
            // above.
            LOGGER.error("绑卡结果未知: " +  request);
            // The exception carries JsonResultCode.FAILED's code and a fixed message; the caller
            // learns only that the outcome is unknown, not whether the binding took effect.
            throw new ServiceException(JsonResultCode.FAILED.getCode(), "绑卡结果未知响应");
        }
        // fastjson maps the reply's JSON fields onto BindcardResponse by name; fields absent from
        // the reply keep their defaults.
        return JSONObject.parseObject(jsonResult, BindcardResponse.class);
    }

    /**
     * Same flow against the verification-code path, parsing into BindCardKaptchaResponse.
     */
    @Override
    public BindCardKaptchaResponse getKaptcha(BindCardKaptchaRequest request) {

        LOGGER.info("BindCardKaptcha bothEncryptBuild reqData: " + JSONObject.toJSONString(request));
        String jsonResult = post(BINDCARD_KAPTCHA_URL, request);
        LOGGER.info("BindCardKaptcha jsonResult: " + jsonResult);
        if(StringUtils.isEmpty(jsonResult)) {
            LOGGER.error("重发验证码结果未知: " +  request);
            throw new ServiceException(JsonResultCode.FAILED.getCode(), "重发验证码未知响应");
        }
        return JSONObject.parseObject(jsonResult, BindCardKaptchaResponse.class);
    }

    /**
     * Same flow against the confirm path; an empty reply raises the confirmation-specific message.
     */
    @Override
    public BindCardConfirmResponse bindCardConfirm(BindCardConfirmRequest request) {

        LOGGER.info("BindCardConfirm bothEncryptBuild reqData: " + JSONObject.toJSONString(request));
        String jsonResult = post(BINDCARD_CONFIRM_URL, request);
        LOGGER.info("BindCardConfirm jsonResult: " + jsonResult);
        if(StringUtils.isEmpty(jsonResult)) {
            LOGGER.error("绑卡确认结果未知: " +  request);
            throw new ServiceException(JsonResultCode.FAILED.getCode(), "绑卡确认未知响应");
        }
        return JSONObject.parseObject(jsonResult, BindCardConfirmResponse.class);
    }

    /**
     * Same flow against the binding-query path, parsing into BindCardQueryResponse.
     */
    @Override
    public BindCardQueryResponse bindCardQuery(BindCardQueryRequest request) {

        LOGGER.info("BindCardQuery bothEncryptBuild reqData: " + JSONObject.toJSONString(request));
        String jsonResult = post(BINDCARD_QUERY_URL, request);
        LOGGER.info("BindCardQuery jsonResult: " + jsonResult);
        if(StringUtils.isEmpty(jsonResult)) {
            LOGGER.error("绑卡查询结果未知: " +  request);
            throw new ServiceException(JsonResultCode.FAILED.getCode(), "绑卡查询未知响应");
        }
        return JSONObject.parseObject(jsonResult, BindCardQueryResponse.class);
    }

    /**
     * Same flow against the unbind path; the error texts here speak of a query although the path
     * is the unbind one.
     */
    @Override
    public UnBindCardResponse unbind(UnBindCardRequest request) {

        LOGGER.info("UnBindCard bothEncryptBuild reqData: " + JSONObject.toJSONString(request));
        String jsonResult = post(UNBINDCARD_URL, request);
        LOGGER.info("UnBindCard jsonResult: " + jsonResult);
        if(StringUtils.isEmpty(jsonResult)) {
            LOGGER.error("解绑查询结果未知: " +  request);
            throw new ServiceException(JsonResultCode.FAILED.getCode(), "解绑查询未知响应");
        }
        return JSONObject.parseObject(jsonResult, UnBindCardResponse.class);
    }

    /**
     * Same flow against the order path; transferAccount and transferAccountNew reuse this method's
     * error texts.
     */
    @Override
    public OrderResponse order(OrderRequest request) {

        LOGGER.info("Order bothEncryptBuild reqData: " + JSONObject.toJSONString(request));
        String jsonResult = post(ORDER_URL, request);
        LOGGER.info("Order jsonResult: " + jsonResult);
        if(StringUtils.isEmpty(jsonResult)) {
            LOGGER.error("下单结果未知: " +  request);
            throw new ServiceException(JsonResultCode.FAILED.getCode(), "下单未知响应");
        }
        return JSONObject.parseObject(jsonResult, OrderResponse.class);
    }

    /**
     * Same flow against the receipt-payment path, parsing into ReceiptPaymentResponse.
     */
    @Override
    public ReceiptPaymentResponse receiptPayment(ReceiptPaymentRequest request) {
        LOGGER.info("receiptPayment bothEncryptBuild reqData: " + JSONObject.toJSONString(request));
        String jsonResult = post(RECEIPT_PAYMENT_URL, request);
        LOGGER.info("receiptPayment jsonResult: " + jsonResult);
        if(StringUtils.isEmpty(jsonResult)) {
            LOGGER.error("支付确认结果未知: " +  request);
            throw new ServiceException(JsonResultCode.FAILED.getCode(), "支付确认未知响应");
        }
        return JSONObject.parseObject(jsonResult, ReceiptPaymentResponse.class);
    }


    /**
     * Takes the generic TradeCommonRequest, the same type refundQuery takes; only the path and the
     * response type tell the two apart.
     */
    @Override
    public QueryResponse orderQuery(TradeCommonRequest request) {
        LOGGER.info("orderQuery bothEncryptBuild reqData: " + JSONObject.toJSONString(request));
        String jsonResult = post(ORDER_QUERY_URL, request);
        LOGGER.info("orderQuery jsonResult: " + jsonResult);
        if(StringUtils.isEmpty(jsonResult)) {
            LOGGER.error("下单查询未知: " +  request);
            throw new ServiceException(JsonResultCode.FAILED.getCode(), "下单查询未知响应");
        }
        return JSONObject.parseObject(jsonResult, QueryResponse.class);
    }

    /**
     * Same flow against the refund path; an empty reply leaves the refund's outcome unknown to the
     * caller.
     */
    @Override
    public RefundResponse refund(RefundRequest request) {

        LOGGER.info("refund bothEncryptBuild reqData: " + JSONObject.toJSONString(request));
        String jsonResult = post(REFUND_URL, request);
        LOGGER.info("refund jsonResult: " + jsonResult);
        if(StringUtils.isEmpty(jsonResult)) {
            LOGGER.error("退款未知: " +  request);
            throw new ServiceException(JsonResultCode.FAILED.getCode(), "退款未知响应");
        }
        return JSONObject.parseObject(jsonResult, RefundResponse.class);
    }

    /**
     * Same request type as orderQuery, but sent to the refund-query path and parsed into
     * RefundQueryResponse.
     */
    @Override
    public RefundQueryResponse refundQuery(TradeCommonRequest request) {

        LOGGER.info("refundQuery bothEncryptBuild reqData: " + JSONObject.toJSONString(request));
        String jsonResult = post(REFUND_QUERY_URL, request);
        LOGGER.info("refundQuery jsonResult: " + jsonResult);
        if(StringUtils.isEmpty(jsonResult)) {
            LOGGER.error("退款查询未知: " +  request);
            throw new ServiceException(JsonResultCode.FAILED.getCode(), "退款查询未知响应");
        }
        return JSONObject.parseObject(jsonResult, RefundQueryResponse.class);
    }

    /**
     * Passes the arguments to verifySign in reverse order (privateKey first, then data); keep that
     * order when changing either side.
     */
    @Override
    public String sign(String data, String privateKey) {

        return this.verifySign(privateKey, data);
    }

    /**
     * Same argument swap as sign, but delegating to verifySignTest.
     */
    @Override
    public String signTest(String data, String privateKey) {

        return this.verifySignTest(privateKey, data);
    }

    /**
     * Same flow against the transfer path, through post and with TransferAccountRequest.
     */
    @Override
    public TransferAccountResponse transferAccount(TransferAccountRequest req) {
        LOGGER.info("transferAccount bothEncryptBuild reqData: " + JSONObject.toJSONString(req));
        String jsonResult = post(TRANSFER_ACCOUNT_URL, req);
        LOGGER.info("transferAccount jsonResult: " + jsonResult);
        if (StringUtils.isEmpty(jsonResult)) {
            LOGGER.error("下单结果未知: " + req);
            throw new ServiceException(JsonResultCode.FAILED.getCode(), "下单未知响应");
        }
        return JSONObject.parseObject(jsonResult, TransferAccountResponse.class);
    }

    /**
     * Same path and response type as transferAccount, but sent through postNew with the
     * TransferAccountNewRequest type; the empty-reply handling and messages are identical.
     */
    @Override
    public TransferAccountResponse transferAccountNew(TransferAccountNewRequest req) {

        LOGGER.info("TransferAccountNew bothEncryptBuild reqData: " + JSONObject.toJSONString(req));
        // postNew, not post, is what separates this method from transferAccount, since the path
        // constant is shared.
        String jsonResult = postNew(TRANSFER_ACCOUNT_URL, req);
        LOGGER.info("TransferAccountNew jsonResult: " + jsonResult);
        if (StringUtils.isEmpty(jsonResult)) {
            LOGGER.error("下单结果未知: " + req);
            throw new ServiceException(JsonResultCode.FAILED.getCode(), "下单未知响应");
        }
        return JSONObject.parseObject(jsonResult, TransferAccountResponse.class);
    }

    /**
     * Takes MerchantCommonRequest rather than TradeCommonRequest, unlike the other query methods
     * here.
     */
    @Override
    public TransferResponse transferQuery(MerchantCommonRequest request) {
        LOGGER.info("transferQuery bothEncryptBuild reqData: " + JSONObject.toJSONString(request));
        String jsonResult = post(TRANSFER_QUERY_URL, request);
        LOGGER.info("transferQuery jsonResult: " + jsonResult);
        if (StringUtils.isEmpty(jsonResult)) {
            LOGGER.error("转账查询未知: " + request);
            throw new ServiceException(JsonResultCode.FAILED.getCode(), "转账查询未知响应");
        }
        return JSONObject.parseObject(jsonResult, TransferResponse.class);
    }
    /**
     * Same flow against the split-order path, parsing into TradeSplitResponse.
     */
    @Override
    public TradeSplitResponse tradeSplit(TradeSplitRequest request) {

        LOGGER.info("tradeSplit bothEncryptBuild reqData: " + JSONObject.toJSONString(request));
        String jsonResult = post(SPLIT_ORDER, request);
        LOGGER.info("tradeSplit jsonResult: " + jsonResult);
        if(StringUtils.isEmpty(jsonResult)) {
            LOGGER.error("交易分账结果未知: " +  request);
            throw new ServiceException(JsonResultCode.FAILED.getCode(), "交易分账未知响应");
        }
        return JSONObject.parseObject(jsonResult, TradeSplitResponse.class);
    }
    /**
     * Same flow against the split-query path, parsing into TradeSplitQueryResponse.
     */
    @Override
    public TradeSplitQueryResponse tradeSplitQuery(TradeSplitQueryRequest request) {
        LOGGER.info("tradeSplitQuery bothEncryptBuild reqData: " + JSONObject.toJSONString(request));
        String jsonResult = post(SPLIT_QUERY, request);
        LOGGER.info("tradeSplitQuery jsonResult: " + jsonResult);
        if(StringUtils.isEmpty(jsonResult)) {
            LOGGER.error("交易分账查询未知: " +  request);
            throw new ServiceException(JsonResultCode.FAILED.getCode(), "交易分账查询未知响应");
        }
        return JSONObject.parseObject(jsonResult, TradeSplitQueryResponse.class);
    }

}
