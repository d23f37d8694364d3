/*
 * Supplies substitute results for PostDefrayFeign: each of its three methods logs the request at
 * error level and returns a JsonResult with the shared error code and message and no data.
 */
package com.talnevel.feign.post.fallback;

import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.PostDefrayFeign;
import com.talnevel.feign.post.model.PostConstants;
import com.talnevel.feign.post.model.req.DefrayRequest;
import com.talnevel.feign.post.model.req.TradeCommonRequest;
import com.talnevel.feign.post.model.res.DefrayBalanceQueryResponse;
import com.talnevel.feign.post.model.res.DefrayResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Must be a Spring bean, since OpenFeign looks the fallback instance up in the application context
 * rather than constructing it.
 */
@Component
public class PostDefrayFallBack implements PostDefrayFeign {

    private final static Logger LOG = LoggerFactory.getLogger(PostDefrayFallBack.class);

    @Override
    public JsonResult<DefrayResponse> declare(DefrayRequest req) {
        LOG.error("defrayDeclare error, params:{}", req);
        // Data is null here, so callers must check the code before reading the payload.
        return JsonResult.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }

    @Override
    public JsonResult<DefrayResponse> query(TradeCommonRequest req) {
        LOG.error("defrayQuery error, params:{}", req);
        return JsonResult.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }

    @Override
    public JsonResult<DefrayBalanceQueryResponse> balanceQuery(TradeCommonRequest req) {
        LOG.error("defrayBalanceQuery error, params:{}", req);
        return JsonResult.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }
}
