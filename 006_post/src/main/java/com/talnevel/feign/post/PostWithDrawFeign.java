/*
 * Declares the OpenFeign client for withdrawals on bg-post-service: declare posts a
 * WithdrawRequest to /withdraw/submit and query posts to /withdraw/query, each returning a
 * JsonResult; PostWithDrawFallBack serves failed calls when fallback support is on.
 */
package com.talnevel.feign.post;

import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.fallback.PostWithDrawFallBack;
import com.talnevel.feign.post.model.req.WithdrawRequest;
import com.talnevel.feign.post.model.req.upay.onlinepay.order.QueryRequest;
import com.talnevel.feign.post.model.res.WithdrawQueryResponse;
import com.talnevel.feign.post.model.res.WithdrawResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The query call takes the QueryRequest from the online-pay order package, not TradeCommonRequest
 * as the defray client does.
 */
@FeignClient(value = "bg-post-service", contextId = "postWithDrawFeign", url = "${bg_post_gateway_url:}", path = "/withdraw", fallback = PostWithDrawFallBack.class)
public interface PostWithDrawFeign {

    /**
     * @Description: 提现申请接口
     */
    @PostMapping("/submit")
    JsonResult<WithdrawResponse> declare(@RequestBody WithdrawRequest req);

    /**
     * @Description: 提现查询接口
     */
    @PostMapping("/query")
    JsonResult<WithdrawQueryResponse> query(@RequestBody QueryRequest req);
}
