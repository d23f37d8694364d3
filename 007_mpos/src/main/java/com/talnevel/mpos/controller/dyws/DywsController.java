/*
 * Offers three POST endpoints under /dyws that show a card, place an order and query orders, each
 * delegating to DywsService. Every handler catches any Exception from the service, logs it, and
 * replaces the result with a Response carrying code "99" and a fixed error message, so callers get
 * a Response body rather than an HTTP error. The order and query handlers also log the final
 * response, serialized with fastjson.
 */
package com.talnevel.mpos.controller.dyws;

import com.alibaba.fastjson.JSON;
import com.talnevel.feign.post.model.req.vas.dyws.DywsRequest;
import com.talnevel.feign.post.model.res.vas.dyws.DywsInfo;
import com.talnevel.feign.post.model.res.vas.dyws.DywsResponse;
import com.talnevel.mpos.service.dyws.DywsService;

import java.util.List;

import me.ralnonor.gluon.base.model.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/dyws")
public class DywsController {
    public static final Logger LOG = LoggerFactory.getLogger(DywsController.class);
    @Autowired
    private DywsService dywsService;

    /**
     * 展示卡片
     */
    @PostMapping("/showCard")
    public Response<DywsResponse> showCard() {
        // The null start is always overwritten, either by the service result or by the error
        // Response built in the catch block.
        Response<DywsResponse> res = null;
        try {
            res = dywsService.showCard();
        } catch (Exception e) {
            LOG.error("DywsController showCard, Exception:", e);
            res = new Response<>("99", "接口调用异常");
        }
        return res;
    }

    /**
     * 下单
     */
    @PostMapping("/order")
    public Response<String> order(@RequestBody DywsRequest request) {
        Response<String> res = null;
        try {
            res = dywsService.order(request);
        } catch (Exception e) {
            LOG.error("DywsController showCard, Exception:", e);
            res = new Response<>("99", "接口调用异常");
        }
        // This runs after the try/catch, so both the service result and the "99" fallback are
        // recorded; the response is serialized on every call.
        LOG.info("DywsController showCard rsp:[{}]", JSON.toJSONString(res));
        return res;
    }

    /**
     * 下单查询
     */
    @PostMapping("/getOrder")
    public Response<List<DywsInfo>> getOrder(@RequestBody DywsRequest request) {
        Response<List<DywsInfo>> res = null;
        try {
            res = dywsService.getOrder(request);
        } catch (Exception e) {
            LOG.error("DywsController showCard, Exception:", e);
            res = new Response<>("99", "接口调用异常");
        }
        LOG.info("DywsController showCard rsp:[{}]", JSON.toJSONString(res));
        return res;
    }
}
