/*
 * The contract for turning a request into a JSONObject for a given merchant id. CommonRequest
 * implements it.
 */
package com.talnevel.feign.post.model.req;

import com.alibaba.fastjson.JSONObject;

public interface Request {

    JSONObject bothEncryptBuild(String merchantId);
}
