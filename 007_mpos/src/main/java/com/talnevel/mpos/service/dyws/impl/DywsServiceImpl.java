/*
 * Builds signed JSON requests for three remote card-application endpoints and reduces each reply
 * to a Response. Each method stamps the configured merchant code on the request, joins the
 * merchant code, chosen request fields and the private key, and stores the uppercase hex MD5 of
 * that text as chkValue. The JSON is posted to the configured openUrl plus a fixed path. An empty
 * reply or a code other than "0000" becomes code "99" with a message; otherwise the parsed reply
 * is returned.
 */
package com.talnevel.mpos.service.dyws.impl;

import com.alibaba.fastjson.JSON;
import com.talnevel.feign.post.model.req.vas.dyws.DywsRequest;
import com.talnevel.feign.post.model.res.vas.dyws.DywsInfo;
import com.talnevel.mpos.config.HttpTemplate;
import com.talnevel.mpos.properties.DywsProperties;
import com.talnevel.mpos.service.dyws.DywsService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import me.ralnonor.gluon.base.model.Response;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;

@Service
public class DywsServiceImpl implements DywsService {

    private static final Logger LOG = LoggerFactory.getLogger(DywsServiceImpl.class);

    @Autowired
    private HttpTemplate httpTemplate;
    
    @Autowired
    private DywsProperties dywsProperties;

	@Override
	public Response showCard() {
		Response res = null;
		DywsRequest request = new DywsRequest();
		request.setMerCode(dywsProperties.getMerCode());
		StringBuffer str = new StringBuffer();
		str.append(dywsProperties.getMerCode())
		   .append(dywsProperties.getPrivateKey());
		// Only the merchant code and then the private key are signed, so merCode "M1" with key "K"
		// hashes "M1K". The 32 hex digits are uppercased with Locale.ROOT so the default locale
		// cannot change the casing.
		String chkValue = DigestUtils.md5Hex(str.toString()).toUpperCase(Locale.ROOT);
		request.setChkValue(chkValue);
		LOG.info("第壹网申查询产品信息, 请求:{}", JSON.toJSONString(request));
		String result = httpTemplate.postForJson(dywsProperties.getOpenUrl() + "/CreditCardInfo/CW/showCard",JSON.toJSONString(request), Collections.singletonList(MediaType.APPLICATION_JSON));
		LOG.info("第壹网申查询产品信息, 响应:{}", result);
		if (StringUtils.isEmpty(result)) {
            return new Response("99", "接口调用异常");
		}
		res = JSON.parseObject(result, Response.class);
		// Any code other than "0000" yields "99", and the remote reply's own message is dropped.
		if(!res.getCode().equals("0000")){
			return new Response("99", "查询失败");
		}
		return res;
	}

	@Override
	public Response<String> order(DywsRequest request) {
		// This writes merCode, and below chkValue and chkType, into the caller's own request
		// object, so the caller sees them after the call.
		request.setMerCode(dywsProperties.getMerCode());
		StringBuffer str = new StringBuffer();
		// The hashed text is these fields joined in this exact order with no separator, so
		// reordering or adding a field changes chkValue.
		str.append(dywsProperties.getMerCode())
		   .append(request.getMerMobile())
		   .append(request.getMerIdentityNo())
		   .append(request.getBankCardId())
		   .append(request.getBankId())
		   .append(request.getExternalRecord())
		   .append(dywsProperties.getPrivateKey());
		String chkValue = DigestUtils.md5Hex(str.toString()).toUpperCase(Locale.ROOT);
		request.setChkValue(chkValue);
		request.setChkType("unname");
		LOG.info("第壹网申创建订单, 请求:{}", JSON.toJSONString(request));
		String result = httpTemplate.postForJson(dywsProperties.getOpenUrl() + "/CreditCardInfo/CW/order", JSON.toJSONString(request), Arrays.asList(MediaType.APPLICATION_JSON));
		LOG.info("第壹网申创建订单, 响应:{}", result);
		if (StringUtils.isEmpty(result)) {
            return new Response("99", "接口调用异常");
		}
		Response res = JSON.parseObject(result, Response.class);
		if(!res.getCode().equals("0000")){
			return new Response("99", "创建订单失败");
		}
		return res;
	}

	
	@Override
	public Response<List<DywsInfo>> getOrder(DywsRequest request) {
		request.setMerCode(dywsProperties.getMerCode());
		StringBuffer str = new StringBuffer();
		// An absent filter is hashed as empty text. With only endTime "E" set, the input is
		// merCode + "E" + privateKey.
		str.append(dywsProperties.getMerCode())
		   .append(request.getStartTime()==null?"":request.getStartTime())
		   .append(request.getEndTime()==null?"":request.getEndTime())
		   .append(request.getHandelStatus()==null?"":request.getHandelStatus())
		   .append(request.getMerMobile()==null?"":request.getMerMobile())
		   .append(dywsProperties.getPrivateKey());
		String chkValue = DigestUtils.md5Hex(str.toString()).toUpperCase(Locale.ROOT);
		request.setChkValue(chkValue);
		LOG.info("第壹网申查询订单, 请求:{}", JSON.toJSONString(request));
		String result = httpTemplate.postForJson(dywsProperties.getOpenUrl() + "/CreditCardInfo/CW/getorder", JSON.toJSONString(request), Arrays.asList(MediaType.APPLICATION_JSON));
		LOG.info("第壹网申查询订单, 响应:{}", result);
		if (StringUtils.isEmpty(result)) {
            return new Response("99", "接口调用异常");
		}
		// This is the same check as in the other two calls: only a "0000" reply is passed through
		// as parsed.
		Response res = JSON.parseObject(result, Response.class);
		if(!res.getCode().equals("0000")){
			return new Response("99", "查询订单失败");
		}
		return res;
	}
	


}
