/*
 * Calls a remote mobile service with HTTP form posts. One method trades a login token for the
 * subscriber's number, and the other checks a supplied number against a token. Each method builds
 * a sign string from fixed parameter names and values, signs it with HMAC-SHA256 keyed by the
 * request's appKey, and stores the sign on the request. It then posts the fields to the configured
 * base URL plus a path suffix and returns the parsed response. Only the query method
 * post-processes its result.
 */
package com.talnevel.mpos.service.cl.impl;

import com.alibaba.fastjson.JSON;
import com.talnevel.feign.post.model.req.cl.MobileQueryRequest;
import com.talnevel.feign.post.model.req.cl.MobileValidateRequest;
import com.talnevel.feign.post.model.res.cl.MobileQueryResponse;
import com.talnevel.feign.post.model.res.cl.MobileValidateResponse;
import com.talnevel.mpos.properties.CreateBlueProperties;
import com.talnevel.mpos.service.cl.FlashMobileService;
import com.talnevel.mpos.utils.AES;
import com.talnevel.mpos.utils.MD5Util;
import com.talnevel.mpos.utils.SHAUtils;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@Service
public class FlashMobileServiceImpl implements FlashMobileService {

	private static final Logger logger = LoggerFactory.getLogger(FlashMobileServiceImpl.class);
	
	@Autowired
	private CreateBlueProperties createBlueProperties;
	
	@Autowired
	private RestTemplate restTemplate;
	
	@Override
	public MobileQueryResponse flashMobileQuery(MobileQueryRequest mobileQueryRequest) throws Exception {
		String signStr = "appId"+ mobileQueryRequest.getAppId()
				+ "clientIp" + mobileQueryRequest.getClientIp()
				+ "encryptType" + mobileQueryRequest.getEncryptType()
				+ "outId" + mobileQueryRequest.getOutId()
				+ "token" + mobileQueryRequest.getToken();
		// appKey only keys the HMAC and is never posted as a parameter.
		mobileQueryRequest.setSign(SHAUtils.HMACSHA256(signStr,mobileQueryRequest.getAppKey()));
		logger.info("一键登录V2（获取手机号码）请求信息,requestJson:{}",mobileQueryRequest);
		// A MultiValueMap body is written by RestTemplate as form data. The order of these adds
		// does not matter to the sign, which is already computed.
		MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
		params.add("appId",mobileQueryRequest.getAppId());
		params.add("token",mobileQueryRequest.getToken());
		params.add("clientIp",mobileQueryRequest.getClientIp());
		params.add("encryptType",mobileQueryRequest.getEncryptType());
		params.add("outId",mobileQueryRequest.getOutId());
		params.add("sign",mobileQueryRequest.getSign());
		// The suffix is appended directly to the configured base, so that base must end with a
		// path separator.
		MobileQueryResponse response = restTemplate.postForObject(createBlueProperties.getFlashUrl() + "mobile-query", params, MobileQueryResponse.class);
		logger.info("一键登录V2（获取手机号码）返回信息,response:{}",JSON.toJSON(response));
		// the returned mobile number is AES-encrypted; key and IV are the two halves of MD5(appKey)
		if (response.getData() != null && StringUtils.isNotBlank(response.getData().getMobileName())) {
			// substring(0,16) and substring(16) need a digest of at least 16 characters, or they
			// throw. When data is absent or the number is blank, the response passes through
			// unchanged.
			String md5 = MD5Util.toMd5(mobileQueryRequest.getAppKey());
			String mobile = AES.Decrypt(response.getData().getMobileName(), md5.substring(0,16),md5.substring(16));
			// The decrypted number replaces the encrypted value in place, so callers receive it in
			// plain form.
			response.getData().setMobileName(mobile);
		}
		return response;
	}
	
	
	@Override
	public MobileValidateResponse flashMobileValidate(MobileValidateRequest mobileValidateRequest) throws Exception {
		// Uses the same name-then-value sign form, here over appId, mobile, outId and token in
		// alphabetical order. Unlike the query method, the response is returned exactly as parsed.
		String signStr = "appId"+ mobileValidateRequest.getAppId()
		+ "mobile" + mobileValidateRequest.getMobile()
		+ "outId" + mobileValidateRequest.getOutId()
		+ "token" + mobileValidateRequest.getToken();
		mobileValidateRequest.setSign(SHAUtils.HMACSHA256(signStr,mobileValidateRequest.getAppKey()));
		logger.info("本机认证V2（本机号码校验）请求信息,requestJson:{}",mobileValidateRequest);
		MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
		params.add("appId",mobileValidateRequest.getAppId());
		params.add("token",mobileValidateRequest.getToken());
		params.add("mobile",mobileValidateRequest.getMobile());
		params.add("outId",mobileValidateRequest.getOutId());
		params.add("sign",mobileValidateRequest.getSign());
		MobileValidateResponse response = restTemplate.postForObject(createBlueProperties.getFlashUrl() + "mobile-validate", params, MobileValidateResponse.class);
		logger.info("本机认证V2（本机号码校验）返回信息,response:{}",JSON.toJSON(response));
		return response;
	}
}
