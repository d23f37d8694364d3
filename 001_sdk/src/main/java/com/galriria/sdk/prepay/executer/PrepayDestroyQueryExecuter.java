/*
 * Posts a card-destroy query to the configured destroy-query URL and handles the reply like the
 * destroy order does. It runs the HMAC check on the listed fields, then decrypts cardNo in place
 * with the private key looked up by the response's merchantId. The listener gets one of three
 * outcomes: SUCCESS goes to success and INIT goes to pending. Every other status throws
 * ResponseException.
 */
package com.galriria.sdk.prepay.executer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.Constants;
import com.galriria.sdk.HttpClientUtils;
import com.galriria.sdk.PrepayConfigurationUtils;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.executer.Executer;
import com.galriria.sdk.executer.ResultListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 销卡订单查询
 */
public class PrepayDestroyQueryExecuter extends Executer {

	static final Logger LOGGER = LoggerFactory.getLogger(PrepayDestroyQueryExecuter.class);

	static final String[] ORDER_RESPONSE_HMAC_FIELDS = { Constants.MERCHANT_ID, Constants.REQUEST_ID, Constants.STATUS,
			Constants.SERIAL_NUMBER, "cardNo" };

	public void order(JSONObject requestData, ResultListener resultListener) throws Exception {
		LOGGER.debug(new StringBuilder("requestData:[").append(requestData.toJSONString()).append("],destroyQueryUrl:[")
				.append(ConfigurationUtils.getDestroyQueryUrl()).append("]").toString());
		String responseStr = HttpClientUtils.post(ConfigurationUtils.getDestroyQueryUrl(), requestData.toJSONString());
		LOGGER.debug(new StringBuilder("responseStr:[").append(responseStr).append("]").toString());
		JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
		verifyHmac(ORDER_RESPONSE_HMAC_FIELDS, responseData);

		// 解密
		String cardNo = (String) responseData.get("cardNo");
		// The key is chosen by the merchantId the server returned, not the one in the request.
		String merchantId = (String) responseData.get("merchantId");
		String decrepCardNo = RSAUtils.decreptData(cardNo, PrepayConfigurationUtils.getPrivateKey(merchantId));
		responseData.put("cardNo", decrepCardNo);

		if (Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
			resultListener.success(responseData);
		} else if (Constants.INIT.equals(responseData.getString(Constants.STATUS))) {
			resultListener.pending(responseData);
		} else {
			throw new ResponseException(responseData);
		}
	}
}
