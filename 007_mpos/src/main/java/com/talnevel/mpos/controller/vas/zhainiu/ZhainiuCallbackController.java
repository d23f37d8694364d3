/*
 * Accepts order and product notifications as JSON POST bodies, passes each to the matching method
 * of the injected service and replies with the plain string "success" whatever the outcome.
 * Service results, and the code "99" fallback built when the service throws, go only to the log.
 */
package com.talnevel.mpos.controller.vas.zhainiu;

import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuOrderCallbackRequest;
import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuProductCallbackRequest;
import com.talnevel.feign.post.model.res.vas.zhainiu.ZhainiuBaseResponse;
import com.talnevel.mpos.service.vas.zhainiu.ZhainiuService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/callback/zhainiu")
public class ZhainiuCallbackController {
    public static final Logger LOG = LoggerFactory.getLogger(ZhainiuCallbackController.class);
    @Autowired
    private ZhainiuService zhainiuService;

    /**
     * 订单回调
     */
    @PostMapping("/orderCallback")
    String orderCallback(@RequestBody ZhainiuOrderCallbackRequest zhainiuOrderCallbackRequest) {
        LOG.info("orderCallback params:[{}]", zhainiuOrderCallbackRequest);
        ZhainiuBaseResponse<?> res = null;
        try {
            // The result is not inspected, so a failure reported inside it still produces
            // "success".
            res = zhainiuService.orderCallback(zhainiuOrderCallbackRequest);
        } catch (Exception e) {
            LOG.error("orderCallback zhainiuOrderCallbackRequest:[{}], Exception:", zhainiuOrderCallbackRequest, e);
            // Catching Exception keeps a service failure from reaching the caller as a server
            // error.
            res = ZhainiuBaseResponse.set("99", "接口调用异常", null);
        }
        LOG.info("orderCallback rsp:[{}]", res);

        return "success";
    }

    /**
     * 商品回调
     */
    @PostMapping("/productCallback")
    String productCallback(@RequestBody ZhainiuProductCallbackRequest zhainiuProductCallbackRequest) {
        // If the body cannot be deserialized into the request type, Spring rejects it before this
        // method runs. In that case the caller gets an error status instead of "success".
        LOG.info("productCallback params:[{}]", zhainiuProductCallbackRequest);
        ZhainiuBaseResponse<?> res = null;
        try {
            res = zhainiuService.productCallback(zhainiuProductCallbackRequest);
        } catch (Exception e) {
            LOG.error("productCallback zhainiuProductCallbackRequest:[{}], Exception:", zhainiuProductCallbackRequest, e);
            res = ZhainiuBaseResponse.set("99", "接口调用异常", null);
        }
        LOG.info("productCallback rsp:[{}]", res);

        return "success";
    }
}
