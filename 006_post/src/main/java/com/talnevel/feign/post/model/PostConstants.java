/*
 * Holds the failure code "99" and the matching message that both fallback classes put into their
 * results.
 */
package com.talnevel.feign.post.model;

public class PostConstants {
    public static final String ERRCODE = "99";
    public static final String ERRMSG = "调用后置服务失败";
}
