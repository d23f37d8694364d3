package com.talnevel.feign.post.model.res.upay.onlinepay.bindcard;

/**
 * bindCardKaptcha 绑卡请求响应
 * <br>绑卡请求(获取短信验证码)响应
 * 
 *
 */
public class BindCardKaptchaResponse extends BindCardCommonResponse {

}
