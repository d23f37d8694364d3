/*
 * Sends a consumer-finance order and reports the outcome to a ResultListener. order builds the
 * encrypted body, posts it and rejects an error status read from the raw response. It then
 * decrypts the reply, checks its hmac with the inherited verifyHmacOrder, and passes only a
 * redirect status to the listener along with its "redirectUrl". cipherCallback takes an encrypted
 * callback payload through the same decrypt-and-verify steps and maps its status to success or
 * failure.
 */
package com.galriria.sdk.consumerFinance.v_2.executer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.Constants;
import com.galriria.sdk.HttpClientUtils;
import com.galriria.sdk.consumerFinance.v_2.builder.OrderBuilder;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.exception.UnknownException;
import com.galriria.sdk.executer.Executer;
import com.galriria.sdk.executer.ResultListener;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderExecuter extends Executer {
	
	static final Logger LOGGER = LoggerFactory.getLogger(OrderExecuter.class);
	
	public void order(OrderBuilder builder, ResultListener resultListener) {
		try {
			JSONObject requestData = builder.encryptBuild();
			LOGGER.info("consumerFinance order requestData:[" + requestData.toJSONString() + "]");
			String responseStr = HttpClientUtils.post2(ConfigurationUtils.getConsumerFinanceOrderUrl(), requestData);
			JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
			String status = responseData.getString(Constants.STATUS);

			// The status is read before decrypting, so an error reply is rejected without any
			// decryption attempt.
			if (Constants.ERROR.equals(status)) {
				throw new ResponseException(responseData);
			}

			responseData = CipherWrapper.decryptWrap(responseData);

			LOGGER.info("consumerFinance order responseStr:[" + responseData + "]");
			verifyHmacOrder(responseData);

			if (Constants.REDIRECT.equals(responseData.getString(Constants.STATUS))) {
				resultListener.redirect(responseData, responseData.getString("redirectUrl"));
			} else {
				throw new ResponseException(responseData);
			}
		} catch (Exception e) {
			LOGGER.error("consumerFinance order request order exception", e);
			throw new UnknownException(e);
		}
	}
	
	public void cipherCallback(JSONObject responseData, ResultListener listener) {
		// Checked before decrypting, so a null listener fails before any work is done.
		if (listener == null) {
			throw new NullPointerException();
		}
		
		JSONObject data = CipherWrapper.decryptWrap(responseData);
		verifyHmacOrder(data);
		
		String status = data.getString(Constants.STATUS);
		// A blank or missing status calls no listener method and throws nothing.
		if (StringUtils.isNotBlank(status)) {
			if ("LOANED".equals(status)) {
				listener.success(data);
			}
			else if (Constants.FAILED.equals(status) || Constants.CANCEL.equals(status)) {
				listener.failure(data);
			}
			else {
				// Any other status is thrown as ResponseException. Unlike in order, it is not
				// wrapped.
				throw new ResponseException(data);
			}
		}
	}
}
