/*
 * Declares two mobile-number operations: one fetches the number behind a one-key login token, and
 * the other checks a given number against a token. Each may throw any checked exception.
 */
package com.talnevel.mpos.service.cl;

import com.talnevel.feign.post.model.req.cl.MobileQueryRequest;
import com.talnevel.feign.post.model.req.cl.MobileValidateRequest;
import com.talnevel.feign.post.model.res.cl.MobileQueryResponse;
import com.talnevel.feign.post.model.res.cl.MobileValidateResponse;

public interface FlashMobileService {
	
	/**
	 * 一键登录V2（获取手机号码）
	 * @param mobileQueryRequest
	 * @return
	 * @throws Exception
	 */
	public MobileQueryResponse flashMobileQuery(MobileQueryRequest mobileQueryRequest) throws Exception;
	
	/**
	 * 本机认证V2（本机号码校验）
	 * @param mobileValidateRequest
	 * @return
	 * @throws Exception
	 */
	public MobileValidateResponse flashMobileValidate(MobileValidateRequest mobileValidateRequest) throws Exception;
	
}
