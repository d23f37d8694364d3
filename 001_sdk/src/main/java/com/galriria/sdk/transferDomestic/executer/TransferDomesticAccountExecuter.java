/*
 * Asks the transfer gateway for the merchant's available transfer balance in three request
 * formats, all posting to the same configured balance URL. The JSONObject overload sends plain
 * JSON through post and checks the response against QUERY_RESPONSE_HMAC_FIELDS. The AccountBuilder
 * overloads build an encrypted request, send it through post2 or post3, reject an ERROR status,
 * decrypt with the matching CipherWrapper method and then run the matching order HMAC check. In
 * every variant the listener hears only about SUCCESS; any other status is thrown as a
 * ResponseException.
 */
package com.galriria.sdk.transferDomestic.executer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.Constants;
import com.galriria.sdk.HttpClientUtils;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.executer.Executer;
import com.galriria.sdk.executer.ResultListener;
import com.galriria.sdk.transferDomestic.builder.AccountBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransferDomesticAccountExecuter extends Executer {
	final static Logger LOGGER = LoggerFactory.getLogger(TransferDomesticAccountExecuter.class);

	/**
	 * Response fields handed to verifyHmac for the plain balance query; the order of the entries
	 * is the order in which they are passed.
	 */
	final static Object[] QUERY_RESPONSE_HMAC_FIELDS = new Object[] { Constants.MERCHANT_ID, Constants.REQUEST_ID,
			"availableTransferBalance", "dateTime", Constants.STATUS };


	/**
	 * Plain variant: the caller supplies the finished request JSON, and the raw response is parsed
	 * and passed to verifyHmac before its status is read.
	 */
	public void availableTransferBalance(JSONObject requestData, ResultListener resultListener) {
		LOGGER.debug("requestData:[" + requestData.toJSONString() + "],availableTransferBalance:["
				+ ConfigurationUtils.getTransferDomesticAccountAvailableBalanceUrl() + "]");
		String responseStr = HttpClientUtils.post(ConfigurationUtils.getTransferDomesticAccountAvailableBalanceUrl(),
				requestData.toJSONString());
		LOGGER.debug("responseStr:[" + responseStr + "]");
		JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
		verifyHmac(QUERY_RESPONSE_HMAC_FIELDS, responseData);
		// Only SUCCESS reaches the listener; failure and pending are never reported here, so a
		// null or unknown status also ends in ResponseException.
		if (Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
			resultListener.success(responseData);
		} else {
			throw new ResponseException(responseData);

		}
	}

	public void availableTransferBalance(AccountBuilder builder, ResultListener resultListener) {
		// Encrypted variant: the builder produces the encrypted request, and the response is
		// decrypted only after the outer status check.
		JSONObject requestData = builder.encryptBuild();

		LOGGER.debug("V_2 requestData:[" + requestData.toJSONString() + "],transferDomesticOrderUrl:["
				+ ConfigurationUtils.getTransferDomesticAccountAvailableBalanceUrl() + "]");
		String responseStr = HttpClientUtils.post2(ConfigurationUtils.getTransferDomesticAccountAvailableBalanceUrl(),
				requestData);
		LOGGER.debug("V_2 responseStr:[" + responseStr + "]");
		JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);

		// The status is read from the still-encrypted outer response, so an ERROR reply is thrown
		// as it arrived, before decryptWrap or verifyHmacOrder run on it.
		String status = responseData.getString(Constants.STATUS);
		if (Constants.ERROR.equals(status)) {
			throw new ResponseException(responseData);
		}

		responseData = CipherWrapper.decryptWrap(responseData);
		LOGGER.debug("responseStr:[" + responseData + "]");
		verifyHmacOrder(responseData);
		if (Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
			resultListener.success(responseData);
		} else {
			throw new ResponseException(responseData);
		}
	}

	/**
	 * 3.0版本
	 */
	public void bothAvailableTransferBalance(AccountBuilder builder, ResultListener resultListener) {
		// Same flow as the encrypted variant, but it uses bothEncryptBuild, post3, bothDecryptWrap
		// and bothVerifyHmacOrder throughout; these calls must stay paired with each other.
		JSONObject requestData = builder.bothEncryptBuild();

		LOGGER.debug("V_3 requestData:[" + requestData.toJSONString() + "],transferDomesticOrderUrl:["
				+ ConfigurationUtils.getTransferDomesticAccountAvailableBalanceUrl() + "]");
		String responseStr = HttpClientUtils.post3(ConfigurationUtils.getTransferDomesticAccountAvailableBalanceUrl(),
				requestData);
		LOGGER.debug("V_3 responseStr:[" + responseStr + "]");
		JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);

		String status = responseData.getString(Constants.STATUS);
		if (Constants.ERROR.equals(status)) {
			throw new ResponseException(responseData);
		}

		// The outer ERROR check above has already passed, so only non-error replies are decrypted
		// here.
		responseData = CipherWrapper.bothDecryptWrap(responseData);
		LOGGER.debug("responseStr:[" + responseData + "]");
		bothVerifyHmacOrder(responseData);
		if (Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
			resultListener.success(responseData);
		} else {
			throw new ResponseException(responseData);
		}
	}
}
