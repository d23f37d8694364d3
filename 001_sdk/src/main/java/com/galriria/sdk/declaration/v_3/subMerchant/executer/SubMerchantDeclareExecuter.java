/*
 * Sends sub-merchant onboarding and onboarding-query requests in the "both" encrypted form and
 * routes the replies to a ResultListener. Each method builds the request from its builder and
 * posts it with HttpClientUtils.post3 to the URL from ConfigurationUtils. It then parses the reply
 * with fastjson, decrypts it with CipherWrapper.bothDecryptWrap and acts on its status. Any
 * exception is logged and rethrown as UnknownException.
 */
package com.galriria.sdk.declaration.v_3.subMerchant.executer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.Constants;
import com.galriria.sdk.HttpClientUtils;
import com.galriria.sdk.declaration.v_3.subMerchant.builder.SubMerchantDeclareBuilder;
import com.galriria.sdk.declaration.v_3.subMerchant.builder.SubMerchantQueryBuilder;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.exception.UnknownException;
import com.galriria.sdk.executer.Executer;
import com.galriria.sdk.executer.ResultListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SubMerchantDeclareExecuter extends Executer {
	static final Logger LOGGER = LoggerFactory.getLogger(SubMerchantDeclareExecuter.class);

	/**
	 * 子商户进件双加密
	 */
	public void bothSubMerchantDeclare(SubMerchantDeclareBuilder builder, ResultListener resultListener) {
		try {
			JSONObject requestData = builder.bothEncryptBuild();
			// Logged at debug level here but at info level in the query method; the log holds the
			// full encrypted request.
			LOGGER.debug(new StringBuilder("subMerchantDeclare requestData:[").append(requestData.toJSONString())
					.append("]").toString());
			String responseStr = HttpClientUtils.post3(ConfigurationUtils.getDeclarationSubMerchantDeclareUrl(),
					requestData);
			LOGGER.info(new StringBuilder("subMerchantDeclare responseStr:[").append(responseStr).append("]").toString());
			// The reply must be JSON before decryption; parseObject on a non-JSON body throws and
			// ends up in the catch below.
			JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
			responseData = CipherWrapper.bothDecryptWrap(responseData);
			LOGGER.info(new StringBuilder("responseStr:[").append(responseData).append("]").toString());
			String status = responseData.getString(Constants.STATUS);
			// An ERROR status throws before bothVerifyHmacOrder runs, so the signature of an error
			// reply is never checked.
			if (Constants.ERROR.equals(status)) {
				throw new ResponseException(responseData);
			}
			bothVerifyHmacOrder(responseData);
			// Only SUCCESS and FAILED reach the listener; a null or unknown status falls to the
			// final else and throws.
			if (Constants.SUCCESS.equals(status)) {
				resultListener.success(responseData);
			} else if (Constants.FAILED.equals(status)) {
				resultListener.failure(responseData);
			} else {
				throw new ResponseException(responseData);
			}
		} catch (Exception e) {
			LOGGER.error("bothSubMerchantDeclare error", e);
			throw new UnknownException(e);
		}
	}
	
	/**
	 * 子商户进件查询双加密 
	 */
	public void bothSubMerchantQuery(SubMerchantQueryBuilder builder, ResultListener resultListener) {
		try {
			JSONObject requestData = builder.bothEncryptBuild();
			LOGGER.info(new StringBuilder("bothSubMerchantQuery requestData:[").append(requestData.toJSONString()).append("]").toString());
			String responseStr = HttpClientUtils.post3(ConfigurationUtils.getDeclarationSubMerchantQueryUrl(), requestData);
			LOGGER.info(new StringBuilder("bothSubMerchantQuery responseStr:[").append(responseStr).append("]").toString());
			JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
			responseData = CipherWrapper.bothDecryptWrap(responseData);
			LOGGER.info(new StringBuilder("responseStr:[").append(responseData).append("]").toString());
			String status = responseData.getString(Constants.STATUS);
			if (Constants.ERROR.equals(status)) {
				throw new ResponseException(responseData);
			}
			// Same order as the declare method: decrypt, reject ERROR, verify the signature, then
			// dispatch on status.
			bothVerifyHmacOrder(responseData);
			if (Constants.SUCCESS.equals(status)) {
				resultListener.success(responseData);
			} else if (Constants.FAILED.equals(status)) {
				resultListener.failure(responseData);
			} else {
				throw new ResponseException(responseData);
			}
		} catch (Exception e) {
			LOGGER.error("bothSubMerchantQuery error", e);
			throw new UnknownException(e);
		}
	}

}
