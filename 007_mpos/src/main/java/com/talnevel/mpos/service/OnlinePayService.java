package com.talnevel.mpos.service;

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

/**
 * @description 标准支付接口层
 */
public interface OnlinePayService {

    //------------------------------------------------------- 绑卡 ---------------------------------------------------//
    /**
     * @description 绑卡递交申请
     */
    BindcardResponse bindCardSubmit(BindCardRequest request);

    /**
     * @description 上送绑卡手机号获取验证码
     */
    BindCardKaptchaResponse getKaptcha(BindCardKaptchaRequest request);

    /**
     * @description 绑卡确认接口
     */
    BindCardConfirmResponse bindCardConfirm(BindCardConfirmRequest request);

    /**
     * @description 绑卡查询接口
     */
    BindCardQueryResponse bindCardQuery(BindCardQueryRequest request);

    /**
     * @description 解绑卡
     */
    UnBindCardResponse unbind(UnBindCardRequest request);

    //--------------------------------------------------- 标准即时付款 ---------------------------------------------------//

    /**
     * @description 申请付款
     */
    OrderResponse order(OrderRequest request);

    /**
     * @description 收款
     */
    ReceiptPaymentResponse receiptPayment(ReceiptPaymentRequest request);

    /**
     * @description 标准即时付款查询
     */
    QueryResponse orderQuery(TradeCommonRequest request);

    /**
     * 退款接口
     */
    RefundResponse refund(RefundRequest request);

    /** 
     * 退款查询接口
     */
    RefundQueryResponse refundQuery(TradeCommonRequest request);

    //--------------------------------------------------- 自适应支付接口 ---------------------------------------------------//
    /**
     * 验签
     * @param data
     * @param privateKey
     */
    String sign(String data, String privateKey); 

    /**
     * 测试验签
     * @param data
     * @param privateKey
     */
    String signTest(String data, String privateKey);

    //--------------------------------------------------- Q+服务 ---------------------------------------------------//

    /**
     * 转账服务 from PNAccount To UMAccount
     * @param transferACcoutRequest
     * @return
     */
    TransferAccountResponse transferAccount(TransferAccountRequest transferACcoutRequest);

    /**
     * 转账服务 from PNAccount To UMAccount
     * @param transferAccountRequest
     * @return
     */
    TransferAccountResponse transferAccountNew(TransferAccountNewRequest transferAccountRequest);

    /**
     * 转账服务 交易查询
     * @param transferQueryRequest
     * @return
     */
    TransferResponse transferQuery(MerchantCommonRequest transferQueryRequest);
    


    //************** 分账 *************//

    /**
     * 分账
     * @param request
     * @return
     */
    TradeSplitResponse tradeSplit(TradeSplitRequest request);

    /**
     * 分账查询
     * @param request
     * @return
     */
    TradeSplitQueryResponse tradeSplitQuery(TradeSplitQueryRequest request);
}
