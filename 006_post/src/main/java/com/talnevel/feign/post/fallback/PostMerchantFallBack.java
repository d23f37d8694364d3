/*
 * Answers for PostMerchantFeign when a merchant call fails and fallback support is active. Each of
 * the eight methods writes the request to the error log and returns JsonResult.set with
 * PostConstants.ERRCODE, PostConstants.ERRMSG and a null payload, so every failure looks alike to
 * the caller whatever the operation. The class holds no state beyond its static logger.
 */
package com.talnevel.feign.post.fallback;

import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.PostMerchantFeign;
import com.talnevel.feign.post.model.PostConstants;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Registered as a component because OpenFeign resolves the fallback class as a bean from the
 * Spring context.
 */
@Component
public class PostMerchantFallBack implements PostMerchantFeign {

    /**
     * Static, so one logger named after this fallback class serves every call.
     */
    private final static Logger LOG = LoggerFactory.getLogger(PostMerchantFallBack.class);

    @Override
    public JsonResult<MerchantApplyResponse> merchantApply(MerchantApplyRequest req) {
        // A plain fallback receives no exception, so the log line records only the method label
        // and the request, not why the call failed.
        LOG.error("merchantApply error, params:{}", req);
        // Returned rather than thrown, so merchantApply callers see a normal result whose code
        // signals the failure and whose data is null.
        return JsonResult.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }

    @Override
    public JsonResult<MerchantQueryResponse> query(MerchantQueryRequest merchantQueryRequest) {
        // The label is only "query", unlike queryInfo's, so the two lookups sharing
        // MerchantQueryRequest can still be told apart in the log.
        LOG.error("query error, params:{}", merchantQueryRequest);
        return JsonResult.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }

    @Override
    public JsonResult<MerchantModifyResponse> modifyBaseInfo(MerchantModifyRequest merchantModifyRequest) {
        LOG.error("modifyBaseInfo error, params:{}", merchantModifyRequest);
        return JsonResult.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }

    @Override
    public JsonResult<MerchantModifyResponse> modifyBankCard(MerchantBankInfoModifyRequest req) {
        LOG.error("modifyBankCard error, params:{}", req);
        return JsonResult.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }

    @Override
    public JsonResult<MerchantQueryResponse> queryInfo(MerchantQueryRequest merchantQueryRequest) {
        LOG.error("queryInfo error, params:{}", merchantQueryRequest);
        return JsonResult.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }

    @Override
    public JsonResult<MerchantBalanceQueryResponse> subMerchantBalanceQuery(MerchantBalanceQueryRequest req) {
        LOG.error("subMerchantBalanceQuery error, params:{}", req);
        return JsonResult.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }

    @Override
    public JsonResult<MemberBalanceQueryResponse> balanceQuery(MemberBalanceQueryRequest req) {
        LOG.error("balanceQuery error, params:{}", req);
        return JsonResult.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }

    @Override
    public JsonResult<ReconFileDownloadResp> reconFileDownload(ReconFileDownloadReq req) {
        LOG.error("reconFileDownload error, params:{}", req);
        return JsonResult.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }
}
