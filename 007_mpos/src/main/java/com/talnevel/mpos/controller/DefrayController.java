/*
 * Exposes three JSON POST endpoints under /defray: submit a payout, query a single payout, and
 * query the payout balance. Each handler logs the request as JSON, delegates to the matching
 * DefrayService method, logs the response and wraps it with JsonResult.ok. No exception is caught
 * here, so a service failure skips the response log and goes to Spring's error handling.
 */
package com.talnevel.mpos.controller;

import com.alibaba.fastjson.JSON;
import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.model.req.DefrayRequest;
import com.talnevel.feign.post.model.req.MerchantCommonRequest;
import com.talnevel.feign.post.model.res.DefrayBalanceQueryResponse;
import com.talnevel.feign.post.model.res.DefrayResponse;
import com.talnevel.mpos.service.DefrayService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 代付控制器
 *
 */
@RestController
@RequestMapping("/defray")
public class DefrayController {

    private static final Logger LOG = LoggerFactory.getLogger(DefrayController.class);

    @Autowired
    private DefrayService defrayService;

    /**
     * 商户代付请求
     */
    @PostMapping("/submit")
    public JsonResult<DefrayResponse> submit(@RequestBody DefrayRequest req) {
        LOG.info(String.format("商户代付请求:%s", JSON.toJSONString(req)));
        // If submit throws, neither the response log nor the ok wrapper is reached.
        DefrayResponse response = defrayService.submit(req);
        LOG.info(String.format("商户代付响应:%s", JSON.toJSONString(response)));
        // The service result is wrapped by ok without inspection, so any failure status the
        // response object carries is passed back inside an ok result.
        return JsonResult.ok(response);
    }

    /**
     * 单笔代付查询
     */
    @PostMapping("/query")
    public JsonResult<DefrayResponse> query(@RequestBody MerchantCommonRequest req) {
        LOG.info(String.format("商户代付查询请求:%s", JSON.toJSONString(req)));
        // The request type is MerchantCommonRequest, the same one balanceQuery uses. Which
        // operation runs depends only on the endpoint path.
        DefrayResponse response = defrayService.query(req);
        LOG.info(String.format("商户代付查询响应:%s", JSON.toJSONString(response)));
        return JsonResult.ok(response);
    }

    /**
     * 代付余额查询
     */
    @PostMapping("/balanceQuery")
    public JsonResult<DefrayBalanceQueryResponse> balanceQuery(@RequestBody MerchantCommonRequest req) {
        LOG.info(String.format("商户代付余额查询请求:%s", JSON.toJSONString(req)));
        // Balance queries reuse the common merchant request but return a dedicated
        // DefrayBalanceQueryResponse.
        DefrayBalanceQueryResponse response = defrayService.balanceQuery(req);
        LOG.info(String.format("商户代付余额查询响应:%s", JSON.toJSONString(response)));
        return JsonResult.ok(response);
    }

}
