/*
 * Answers the user relation save, user relation query and quick bind card calls of PostYsfFeign
 * locally, with no remote call. Each method logs its argument at error level. Each then returns a
 * YsfBaseResponse built from PostConstants.ERRCODE and PostConstants.ERRMSG with a null payload,
 * so callers get the same failure shape from all three. Apart from the static logger, nothing is
 * kept between calls.
 */
package com.talnevel.feign.post.fallback;

import com.talnevel.feign.post.PostYsfFeign;
import com.talnevel.feign.post.model.PostConstants;
import com.talnevel.feign.post.model.req.ysf.QuickBindCardRequest;
import com.talnevel.feign.post.model.req.ysf.UserRelationQueryRequest;
import com.talnevel.feign.post.model.req.ysf.UserRelationSaveRequest;
import com.talnevel.feign.post.model.res.ysf.QuickBindCardResponse;
import com.talnevel.feign.post.model.res.ysf.UserRelationQueryResponse;
import com.talnevel.feign.post.model.res.ysf.UserRelationSaveResponse;
import com.talnevel.feign.post.model.res.ysf.YsfBaseResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class PostYsfFallBack implements PostYsfFeign {

    private static final Logger LOG = LoggerFactory.getLogger(PostYsfFallBack.class);

    @Override
    public YsfBaseResponse<UserRelationSaveResponse> userRelationSave(UserRelationSaveRequest userRelationSaveRequest) {

        LOG.error("ysf userRelationSave error, params:{}", userRelationSaveRequest);

        // The third argument is null, so a caller that reads the payload without first checking
        // the code gets null.
        return YsfBaseResponse.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }

    @Override
    public YsfBaseResponse<UserRelationQueryResponse> userRelationQuery(UserRelationQueryRequest userRelationQueryRequest) {

        LOG.error("ysf userRelationQuery error, params:{}", userRelationQueryRequest);

        return YsfBaseResponse.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }

    @Override
    public YsfBaseResponse<QuickBindCardResponse> quickBindCard(QuickBindCardRequest quickBindCardRequest) {

        // Logged the same way as the other two methods. Only the log text differs, so that failed
        // bind card calls can be told apart in the log.
        LOG.error("ysf quickBindCardRequest error, params:{}", quickBindCardRequest);

        return YsfBaseResponse.set(PostConstants.ERRCODE, PostConstants.ERRMSG, null);
    }
}
