/*
 * Declares the OpenFeign client for merchant operations on bg-post-service: every method POSTs its
 * request as JSON to a path under /merchant and gets the reply wrapped in JsonResult. The
 * interface keeps no state and needs no order among its calls; a failed call is answered by
 * PostMerchantFallBack when Feign fallback support is enabled.
 */
package com.talnevel.feign.post;

import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.fallback.PostMerchantFallBack;
import com.talnevel.feign.post.model.req.MemberBalanceQueryRequest;
import com.talnevel.feign.post.model.req.MerchantApplyRequest;
import com.talnevel.feign.post.model.req.MerchantBalanceQueryRequest;
import com.talnevel.feign.post.model.req.MerchantBankInfoModifyRequest;
import com.talnevel.feign.post.model.req.MerchantModifyRequest;
import com.talnevel.feign.post.model.req.MerchantQueryRequest;
import com.talnevel.feign.post.model.req.ReconFileDownloadReq;
import com.talnevel.feign.post.model.res.MemberBalanceQueryResponse;
import com.talnevel.feign.post.model.res.MerchantApplyResponse;
import com.talnevel.feign.post.model.res.MerchantBalanceQueryResponse;
import com.talnevel.feign.post.model.res.MerchantModifyResponse;
import com.talnevel.feign.post.model.res.MerchantQueryResponse;
import com.talnevel.feign.post.model.res.ReconFileDownloadResp;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * When bg_post_gateway_url has no value, OpenFeign locates bg-post-service by its name; a set
 * value sends requests straight to that address instead.
 */
@FeignClient(value = "bg-post-service", contextId = "postMerchantFeign", url = "${bg_post_gateway_url:}", path = "/merchant", fallback = PostMerchantFallBack.class)
public interface PostMerchantFeign {


    /*
     * @Description: 进件申请
     * @Param: [req]
     * @return: MerchantApplyResponse
     */
    @PostMapping("/declare")
    JsonResult<MerchantApplyResponse> merchantApply(@RequestBody MerchantApplyRequest req);


    /*
     * @Description: 渠道商户状态查询
     * @Param: [merchantQueryRequest]
     * @return: MerchantQueryResponse
     */
    @PostMapping("/query")
    JsonResult<MerchantQueryResponse> query(@RequestBody MerchantQueryRequest merchantQueryRequest);

    /**
     * modifyBaseInfo and modifyBankCard share MerchantModifyResponse but take different request
     * types and paths.
     */
    @PostMapping("/modifyBaseInfo")
    JsonResult<MerchantModifyResponse> modifyBaseInfo(@RequestBody MerchantModifyRequest merchantModifyRequest);

    @PostMapping("/modifyBankCard")
    JsonResult<MerchantModifyResponse> modifyBankCard(@RequestBody MerchantBankInfoModifyRequest req);

    /**
     * Same request and response types as query; only the path /merchant/queryInfo tells the two
     * calls apart.
     */
    @PostMapping("/queryInfo")
    JsonResult<MerchantQueryResponse> queryInfo(@RequestBody MerchantQueryRequest merchantQueryRequest);

    /**
     * @Description: 子商户余额查询
     * @return: MerchantBalanceQueryResponse
     */
    @PostMapping("/subMerchantBalanceQuery")
    JsonResult<MerchantBalanceQueryResponse> subMerchantBalanceQuery(@RequestBody MerchantBalanceQueryRequest req);

    /**
     * Unlike subMerchantBalanceQuery, this sends a MemberBalanceQueryRequest to
     * /merchant/balanceQuery and returns a member balance type.
     */
    @PostMapping("/balanceQuery")
    JsonResult<MemberBalanceQueryResponse> balanceQuery(@RequestBody MemberBalanceQueryRequest req);

    @PostMapping("/reconFileDownload")
    JsonResult<ReconFileDownloadResp> reconFileDownload(@RequestBody ReconFileDownloadReq req);
}
