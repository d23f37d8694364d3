/*
 * Exposes eight JSON POST endpoints: create, cancel, confirm, refund, list and detail orders, and
 * list or detail goods. Each endpoint logs its body, delegates to the same-named method on the
 * injected service and returns that response object unchanged. On an exception it logs the request
 * with the stack trace and returns a response with code "99", the fixed message and null data
 * instead. Clients therefore get the envelope type rather than a raw server error. Cancel, confirm
 * and detail all take ZhainiuBaseOrderRequest.
 */
package com.talnevel.mpos.controller.vas.zhainiu;

import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuBaseOrderRequest;
import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuCommonRequest;
import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuCreateOrderRequest;
import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuGoodsRequest;
import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuOrderListRequest;
import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuRefundOrderRequest;
import com.talnevel.feign.post.model.res.vas.zhainiu.ZhainiuBaseResponse;
import com.talnevel.feign.post.model.res.vas.zhainiu.ZhainiuConfirmOrderResponse;
import com.talnevel.feign.post.model.res.vas.zhainiu.ZhainiuCreateOrderResponse;
import com.talnevel.feign.post.model.res.vas.zhainiu.ZhainiuGoodsDetailResponse;
import com.talnevel.feign.post.model.res.vas.zhainiu.ZhainiuGoodsListResponse;
import com.talnevel.feign.post.model.res.vas.zhainiu.ZhainiuOrderDetailResponse;
import com.talnevel.feign.post.model.res.vas.zhainiu.ZhainiuOrderListResponse;
import com.talnevel.mpos.service.vas.zhainiu.ZhainiuService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 宅牛对接
 */
@RestController
@RequestMapping("/zhainiu")
public class ZhainiuController {
    public static final Logger LOG = LoggerFactory.getLogger(ZhainiuController.class);
    /**
     * Spring fills this field after construction, so the controller works only as a Spring bean.
     * Built with new, the field stays null: every call then throws a NullPointerException, lands
     * in the catch branch and returns the code "99" response.
     */
    @Autowired
    private ZhainiuService zhainiuService;

    /**
     * 创建订单
     */
    @PostMapping("/createOrder")
    ZhainiuBaseResponse<ZhainiuCreateOrderResponse> createOrder(@RequestBody ZhainiuCreateOrderRequest zhainiuCreateOrderRequest) {
        // Logging before the call records the incoming request even when the service later throws
        // or blocks.
        LOG.info("createOrder params:[{}]", zhainiuCreateOrderRequest);
        // One of the two branches always overwrites this null. It reaches the client only if the
        // service itself returns null, which is passed through unchanged.
        ZhainiuBaseResponse<ZhainiuCreateOrderResponse> res = null;
        try {
            res = zhainiuService.createOrder(zhainiuCreateOrderRequest);
        } catch (Exception e) {
            LOG.error("createOrder zhainiuCreateOrderRequest:[{}], Exception:", zhainiuCreateOrderRequest, e);
            // Only Exception is caught, so an Error still escapes to Spring. The fallback carries
            // code "99", the fixed message and a null data field.
            res = ZhainiuBaseResponse.set("99", "接口调用异常", null);
        }
        // This runs after either branch, so fallback replies are logged too.
        LOG.info("createOrder rsp:[{}]", res);
        return res;
    }

    /**
     * 取消订单
     */
    @PostMapping("/cancelOrder")
    ZhainiuBaseResponse<?> cancelOrder(@RequestBody ZhainiuBaseOrderRequest zhainiuBaseOrderRequest) {
        LOG.info("cancelOrder params:[{}]", zhainiuBaseOrderRequest);
        // The wildcard payload type leaves the data type to the service; the fallback's null data
        // fits any of them.
        ZhainiuBaseResponse<?> res = null;
        try {
            res = zhainiuService.cancelOrder(zhainiuBaseOrderRequest);
        } catch (Exception e) {
            LOG.error("cancelOrder zhainiuBaseOrderRequest:[{}], Exception:", zhainiuBaseOrderRequest, e);
            res = ZhainiuBaseResponse.set("99", "接口调用异常", null);
        }
        LOG.info("cancelOrder rsp:[{}]", res);
        return res;
    }

    /**
     * 确认订单
     */
    @PostMapping("/confirmOrder")
    ZhainiuBaseResponse<ZhainiuConfirmOrderResponse> confirmOrder(@RequestBody ZhainiuBaseOrderRequest zhainiuBaseOrderRequest) {
        LOG.info("confirmOrder params:[{}]", zhainiuBaseOrderRequest);
        // confirmOrder takes the same request type as cancelOrder and orderDetail. The three
        // endpoints accept identical JSON bodies and differ only in the service operation they
        // invoke and the response type.
        ZhainiuBaseResponse<ZhainiuConfirmOrderResponse> res = null;
        try {
            res = zhainiuService.confirmOrder(zhainiuBaseOrderRequest);
        } catch (Exception e) {
            LOG.error("confirmOrder zhainiuBaseOrderRequest:[{}], Exception:", zhainiuBaseOrderRequest, e);
            res = ZhainiuBaseResponse.set("99", "接口调用异常", null);
        }
        LOG.info("confirmOrder rsp:[{}]", res);
        return res;
    }

    /**
     * 商品列表
     */
    @PostMapping("/goodsList")
    ZhainiuBaseResponse<ZhainiuGoodsListResponse> goodsList(@RequestBody ZhainiuCommonRequest zhainiuCommonRequest) {
        LOG.info("goodsList params:[{}]", zhainiuCommonRequest);
        ZhainiuBaseResponse<ZhainiuGoodsListResponse> res = null;
        try {
            // @RequestBody is required by default, so a POST with no body is rejected by Spring
            // before this try block runs.
            res = zhainiuService.goodsList(zhainiuCommonRequest);
        } catch (Exception e) {
            LOG.error("goodsList zhainiuCommonRequest:[{}], Exception:", zhainiuCommonRequest, e);
            res = ZhainiuBaseResponse.set("99", "接口调用异常", null);
        }
        LOG.info("goodsList rsp:[{}]", res);
        return res;
    }

    /**
     * 商品详情
     */
    @PostMapping("/goodsDetail")
    ZhainiuBaseResponse<ZhainiuGoodsDetailResponse> goodsDetail(@RequestBody ZhainiuGoodsRequest zhainiuGoodsRequest) {
        LOG.info("goodsDetail params:[{}]", zhainiuGoodsRequest);
        ZhainiuBaseResponse<ZhainiuGoodsDetailResponse> res = null;
        try {
            // The service's detail response is returned unchanged; no field of it is read here.
            res = zhainiuService.goodsDetail(zhainiuGoodsRequest);
        } catch (Exception e) {
            LOG.error("goodsDetail zhainiuGoodsRequest:[{}], Exception:", zhainiuGoodsRequest, e);
            res = ZhainiuBaseResponse.set("99", "接口调用异常", null);
        }
        LOG.info("goodsDetail rsp:[{}]", res);
        return res;
    }

    /**
     * 订单列表
     */
    @PostMapping("/orderList")
    ZhainiuBaseResponse<ZhainiuOrderListResponse> orderList(@RequestBody ZhainiuOrderListRequest zhainiuOrderListRequest) {
        LOG.info("orderList params:[{}]", zhainiuOrderListRequest);
        ZhainiuBaseResponse<ZhainiuOrderListResponse> res = null;
        try {
            // The request is forwarded as received; this method checks none of its fields.
            res = zhainiuService.orderList(zhainiuOrderListRequest);
        } catch (Exception e) {
            LOG.error("orderList zhainiuOrderListRequest:[{}], Exception:", zhainiuOrderListRequest, e);
            res = ZhainiuBaseResponse.set("99", "接口调用异常", null);
        }
        LOG.info("orderList rsp:[{}]", res);
        return res;
    }

    /**
     * 订单退款
     */
    @PostMapping("/refundOrder")
    ZhainiuBaseResponse<?> refundOrder(@RequestBody ZhainiuRefundOrderRequest zhainiuRefundOrderRequest) {
        LOG.info("refundOrder params:[{}]", zhainiuRefundOrderRequest);
        ZhainiuBaseResponse<?> res = null;
        try {
            // Like cancelOrder, the reply uses a wildcard payload type, so the service decides the
            // data type.
            res = zhainiuService.refundOrder(zhainiuRefundOrderRequest);
        } catch (Exception e) {
            LOG.error("refundOrder zhainiuRefundOrderRequest:[{}], Exception:", zhainiuRefundOrderRequest, e);
            res = ZhainiuBaseResponse.set("99", "接口调用异常", null);
        }
        LOG.info("refundOrder rsp:[{}]", res);
        return res;
    }

    /**
     * 订单详情
     */
    @PostMapping("/orderDetail")
    ZhainiuBaseResponse<ZhainiuOrderDetailResponse> orderDetail(@RequestBody ZhainiuBaseOrderRequest zhainiuBaseOrderRequest) {
        LOG.info("orderDetail params:[{}]", zhainiuBaseOrderRequest);
        ZhainiuBaseResponse<ZhainiuOrderDetailResponse> res = null;
        try {
            // Errors are logged under the orderDetail label, which separates them from cancel and
            // confirm failures for the same request type.
            res = zhainiuService.orderDetail(zhainiuBaseOrderRequest);
        } catch (Exception e) {
            LOG.error("orderDetail zhainiuBaseOrderRequest:[{}], Exception:", zhainiuBaseOrderRequest, e);
            res = ZhainiuBaseResponse.set("99", "接口调用异常", null);
        }
        LOG.info("orderDetail rsp:[{}]", res);
        return res;
    }
}
