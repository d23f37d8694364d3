/*
 * Declares an OpenFeign client whose methods POST a JSON body to bg-post-service under /defray and
 * decode a JsonResult envelope; PostDefrayFallBack answers failed calls when fallback support is
 * on.
 */
package com.talnevel.feign.post;

import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.fallback.PostDefrayFallBack;
import com.talnevel.feign.post.model.req.DefrayRequest;
import com.talnevel.feign.post.model.req.TradeCommonRequest;
import com.talnevel.feign.post.model.res.DefrayBalanceQueryResponse;
import com.talnevel.feign.post.model.res.DefrayResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * With bg_post_gateway_url unset, OpenFeign finds bg-post-service by name; contextId keeps this
 * bean apart from the other clients sharing that name.
 */
@FeignClient(value = "bg-post-service", contextId = "postDefrayFeign", url = "${bg_post_gateway_url:}", path = "/defray", fallback = PostDefrayFallBack.class)
public interface PostDefrayFeign {

    @PostMapping("/submit")
    JsonResult<DefrayResponse> declare(@RequestBody DefrayRequest req);

    @PostMapping("/query")
    JsonResult<DefrayResponse> query(@RequestBody TradeCommonRequest req);

    @PostMapping("/balanceQuery")
    JsonResult<DefrayBalanceQueryResponse> balanceQuery(@RequestBody TradeCommonRequest req);
}
