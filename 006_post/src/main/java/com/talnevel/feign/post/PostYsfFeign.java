/*
 * Declares the OpenFeign client that POSTs JSON bodies to bg-post-service under /ysf to save and
 * query user relations and to bind cards quickly; PostYsfFallBack answers failed calls when
 * fallback support is on.
 */
package com.talnevel.feign.post;

import com.talnevel.feign.post.fallback.PostYsfFallBack;
import com.talnevel.feign.post.model.req.ysf.QuickBindCardRequest;
import com.talnevel.feign.post.model.req.ysf.UserRelationQueryRequest;
import com.talnevel.feign.post.model.req.ysf.UserRelationSaveRequest;
import com.talnevel.feign.post.model.res.ysf.QuickBindCardResponse;
import com.talnevel.feign.post.model.res.ysf.UserRelationQueryResponse;
import com.talnevel.feign.post.model.res.ysf.UserRelationSaveResponse;
import com.talnevel.feign.post.model.res.ysf.YsfBaseResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(value = "bg-post-service", contextId = "postYsfFeign", url = "${bg_post_gateway_url: }", path = "/ysf", fallback = PostYsfFallBack.class)
public interface PostYsfFeign {
    /**
     * Replies here decode into YsfBaseResponse rather than the JsonResult envelope of the other
     * post clients, so callers unwrap a different envelope type.
     */
    @PostMapping("/userRelationSave")
    YsfBaseResponse<UserRelationSaveResponse> userRelationSave(@RequestBody UserRelationSaveRequest req);

    @PostMapping("/userRelationQuery")
    YsfBaseResponse<UserRelationQueryResponse> userRelationQuery(@RequestBody UserRelationQueryRequest req);

    @PostMapping("/quickBindCard")
    YsfBaseResponse<QuickBindCardResponse> quickBindCard(@RequestBody QuickBindCardRequest req);

}
