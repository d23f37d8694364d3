package com.talnevel.feign.post.model.res;

/**
 * 代付结果通知
 */
public class DefrayModel extends DefrayResponse {
}
