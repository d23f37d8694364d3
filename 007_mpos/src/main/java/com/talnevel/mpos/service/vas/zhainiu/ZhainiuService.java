/*
 * Contract for calling a remote order and product API and for handling the callbacks it sends
 * back. Outbound methods take a request model and return a ZhainiuBaseResponse that wraps either a
 * typed payload or an untyped one. orderCallback and productCallback handle inbound notifications
 * instead of calling out. ZhainiuServiceImpl implements all of them; it fills in app_id, timestamp
 * and sign on the request itself, so callers only supply the business fields.
 */
package com.talnevel.mpos.service.vas.zhainiu;

import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuBaseOrderRequest;
import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuCommonRequest;
import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuCreateOrderRequest;
import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuGoodsRequest;
import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuOrderCallbackRequest;
import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuOrderListRequest;
import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuProductCallbackRequest;
import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuRefundOrderRequest;
import com.talnevel.feign.post.model.res.vas.zhainiu.ZhainiuBaseResponse;
import com.talnevel.feign.post.model.res.vas.zhainiu.ZhainiuConfirmOrderResponse;
import com.talnevel.feign.post.model.res.vas.zhainiu.ZhainiuCreateOrderResponse;
import com.talnevel.feign.post.model.res.vas.zhainiu.ZhainiuGoodsDetailResponse;
import com.talnevel.feign.post.model.res.vas.zhainiu.ZhainiuGoodsListResponse;
import com.talnevel.feign.post.model.res.vas.zhainiu.ZhainiuOrderDetailResponse;
import com.talnevel.feign.post.model.res.vas.zhainiu.ZhainiuOrderListResponse;

public interface ZhainiuService {

    public ZhainiuBaseResponse<ZhainiuCreateOrderResponse> createOrder(ZhainiuCreateOrderRequest request);

    /**
     * The payload type is a wildcard, so callers get the code and message but no typed data.
     */
    public ZhainiuBaseResponse<?> cancelOrder(ZhainiuBaseOrderRequest request);

    public ZhainiuBaseResponse<ZhainiuConfirmOrderResponse> confirmOrder(ZhainiuBaseOrderRequest request);

    public ZhainiuBaseResponse<ZhainiuGoodsListResponse> goodsList(ZhainiuCommonRequest request);

    public ZhainiuBaseResponse<ZhainiuGoodsDetailResponse> goodsDetail(ZhainiuGoodsRequest request);

    public ZhainiuBaseResponse<ZhainiuOrderListResponse> orderList(ZhainiuOrderListRequest request);

    /**
     * Untyped like cancelOrder; the implementation leaves the reason field out of the signature.
     */
    public ZhainiuBaseResponse<?> refundOrder(ZhainiuRefundOrderRequest request);

    public ZhainiuBaseResponse<ZhainiuOrderDetailResponse> orderDetail(ZhainiuBaseOrderRequest request);

    /**
     * Checks the callback's timestamp and signature before forwarding it, and answers with a code
     * rather than data.
     */
    public ZhainiuBaseResponse<?> orderCallback(ZhainiuOrderCallbackRequest request);

    /**
     * Same checks as orderCallback, but the signature does not cover a trade number.
     */
    public ZhainiuBaseResponse<?> productCallback(ZhainiuProductCallbackRequest request);

}
