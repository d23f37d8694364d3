/*
 * Accepts AiBao recharge orders at POST /aibao/createOrder, logs the request and returns the
 * AiBaoService.createOrder result. Any exception from the service is logged with the request and
 * turned into an AiBaoBaseResponse with code "99", a fixed error message and no data, so the
 * caller always receives a response object.
 */
package com.talnevel.mpos.controller.vas.aibao;

import com.alibaba.fastjson.JSON;
import com.talnevel.feign.post.model.req.vas.aibao.AiBaoChargeRequest;
import com.talnevel.feign.post.model.res.vas.aibao.AiBaoBaseResponse;
import com.talnevel.feign.post.model.res.vas.aibao.AiBaoChargeResponse;
import com.talnevel.mpos.service.vas.aibao.AiBaoService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName AiBaoController
 * @Description 艾宝服务端控制器
 */
@RestController
@RequestMapping("/aibao")
public class AiBaoController {

    public static final Logger LOG = LoggerFactory.getLogger(AiBaoController.class);

    @Autowired
    private AiBaoService aiBaoService;

    /**
     * 充值下单
     *
     * @param aiBaoChargeRequest 请求参数
     * @return 响应结果
     */
    @PostMapping("/createOrder")
    AiBaoBaseResponse<AiBaoChargeResponse> createOrder(@RequestBody AiBaoChargeRequest aiBaoChargeRequest) {
        // The request is logged as JSON before the service call, so it is recorded even if the
        // call fails.
        LOG.info("aiBaoCreateOrder params:[{}]", JSON.toJSONString(aiBaoChargeRequest));
        AiBaoBaseResponse<AiBaoChargeResponse> res = null;
        try {
            res = aiBaoService.createOrder(aiBaoChargeRequest);
        } catch (Exception e) {
            LOG.error("aiBaoCreateOrder aiBaoChargeRequest:[{}], Exception:", aiBaoChargeRequest, e);
            res = AiBaoBaseResponse.set("99", "接口调用异常", null);
        }
        // This log line uses the response's toString, unlike the fastjson request log above.
        LOG.info("aiBaoCreateOrder rsp:[{}]", res);
        return res;
    }
}
