/*
 * Exposes merchant withdrawal submission and status query as POST endpoints under /withdraw,
 * passing each JSON body unchanged to WithDrawService and returning its result through
 * JsonResult.ok. Nothing is caught here, so any service exception propagates to Spring's error
 * handling rather than becoming an ok result with a null payload.
 */
package com.talnevel.mpos.controller;

import com.alibaba.fastjson.JSON;
import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.model.req.TradeCommonRequest;
import com.talnevel.feign.post.model.req.WithdrawRequest;
import com.talnevel.feign.post.model.res.WithdrawQueryResponse;
import com.talnevel.feign.post.model.res.WithdrawResponse;
import com.talnevel.mpos.service.WithDrawService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/withdraw")
public class WithDrawController {
    private static final Logger LOG = LoggerFactory.getLogger(WithDrawController.class);

    @Autowired
    private WithDrawService withDrawService;

    @PostMapping("/submit")
    public JsonResult<WithdrawResponse> declare(@RequestBody WithdrawRequest req) {
        // The message is built with String.format before logging, so the request is serialized to
        // JSON even when info logging is off.
        LOG.info(String.format("商户提现请求:%s", JSON.toJSONString(req)));
        // No merchant id is injected here; whatever the client sends is forwarded.
        WithdrawResponse response = withDrawService.submit(req);
        LOG.info(String.format("商户提现响应:%s", JSON.toJSONString(response)));
        return JsonResult.ok(response);
    }

    @PostMapping("/query")
    public JsonResult<WithdrawQueryResponse> query(@RequestBody TradeCommonRequest req) {
        LOG.info(String.format("商户提现查询请求:%s", JSON.toJSONString(req)));
        // Uses the same TradeCommonRequest type as the online-pay order and refund queries.
        WithdrawQueryResponse response = withDrawService.query(req);
        LOG.info(String.format("商户提现查询响应:%s", JSON.toJSONString(response)));
        return JsonResult.ok(response);
    }
}
