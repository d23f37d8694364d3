/*
 * Supplies a PostWithDrawFeign implementation whose two calls never leave the process. Each call
 * logs its request at error level and returns a failed JsonResult built from PostConstants.ERRCODE
 * and PostConstants.ERRMSG, with null data. Spring registers it as a bean through @Component.
 */
package com.talnevel.feign.post.fallback;

import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.PostWithDrawFeign;
import com.talnevel.feign.post.model.PostConstants;
import com.talnevel.feign.post.model.req.WithdrawRequest;
import com.talnevel.feign.post.model.req.upay.onlinepay.order.QueryRequest;
import com.talnevel.feign.post.model.res.WithdrawQueryResponse;
import com.talnevel.feign.post.model.res.WithdrawResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class PostWithDrawFallBack implements PostWithDrawFeign {

    /**
     * Both methods share this logger. The request goes in as an SLF4J placeholder argument, so its
     * toString output appears in the log line.
     */
    private static final Logger LOG = LoggerFactory.getLogger(PostWithDrawFallBack.class);

    @Override
    public JsonResult<WithdrawResponse> declare(WithdrawRequest req) {

        LOG.error("withdrawDeclare error, params:{}", req);

        // The data slot is always null here, so a caller must check the code before it reads the
        // payload.
        return JsonResult.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }

    @Override
    public JsonResult<WithdrawQueryResponse> query(QueryRequest req) {

        LOG.error("withdrawQuery error, params:{}", req);

        return JsonResult.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }
}
