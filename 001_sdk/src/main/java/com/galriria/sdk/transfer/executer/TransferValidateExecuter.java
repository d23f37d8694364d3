/*
 * Sends transfer-validation and validation-query requests, and turns their replies or pushed
 * notifications into calls on a ResultListener. Each operation comes in three matching flavors.
 * Plain JSON is sent with HttpClientUtils.post and checked by verifyHmac against a field list.
 * Output of a builder's encryptBuild is sent with post2, unwrapped by CipherWrapper.decryptWrap
 * and checked by verifyHmacOrder. Output of bothEncryptBuild is sent with post3, unwrapped by
 * bothDecryptWrap and checked by bothVerifyHmacOrder. The query methods post, then hand the parsed
 * reply to the callback method of the same flavor, so query replies and notifications share one
 * status mapping.
 */
package com.galriria.sdk.transfer.executer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.HttpClientUtils;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.executer.Executer;
import com.galriria.sdk.executer.ResultListener;
import com.galriria.sdk.transfer.ConstantsTransfer;
import com.galriria.sdk.transfer.builder.ValidateBuilder;
import com.galriria.sdk.transfer.builder.ValidateQueryBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransferValidateExecuter extends Executer{

	private static final Logger LOGGER = LoggerFactory.getLogger(TransferValidateExecuter.class);


	/**
	 * Response fields handed to verifyHmac for a plain validate reply, in this order. Changing
	 * which fields are listed, or their order, changes what verifyHmac is given to check.
	 */
	static final String[] VALIDATE_RESPONSE_HMAC_FIELDS ={ConstantsTransfer.MERCHANT_ID,ConstantsTransfer.REQUEST_ID,ConstantsTransfer.STATUS,ConstantsTransfer.DETAIL_PATH,ConstantsTransfer.CREDITED_CURRENCY,ConstantsTransfer.SINGLE_RECEIVE_ACCOUNT};

	/**
	 * Used by callback, and so also by validateQuery; it carries VALIDATE_ID where the validate
	 * list has DETAIL_PATH.
	 */
	static final String[] QUERY_RESPONSE_HMAC_FIELDS = {ConstantsTransfer.MERCHANT_ID, ConstantsTransfer.REQUEST_ID, ConstantsTransfer.STATUS, ConstantsTransfer.CREDITED_CURRENCY, ConstantsTransfer.SINGLE_RECEIVE_ACCOUNT, ConstantsTransfer.VALIDATE_ID};

	/**
	 * The HMAC check on the parsed reply runs before its status is read. Only SUCCESS reaches the
	 * listener; any other status, failure states included, is thrown as a ResponseException
	 * carrying the reply, so failure and pending are never called from here.
	 */
	public void validate(JSONObject requestData,ResultListener resultListener){
		LOGGER.info(new StringBuilder("requestData:[").append(requestData.toJSONString()).append("],transferValidateUrl:[").append(ConfigurationUtils.getTransferValidateUrl()).append("]").toString());
		String responseStr = HttpClientUtils.post(ConfigurationUtils.getTransferValidateUrl(), requestData.toJSONString());
		LOGGER.info(new StringBuilder("responseStr:[").append(responseStr).append("]").toString());
		JSONObject responseData = JSONObject.parseObject(responseStr,Feature.SortFeidFastMatch);
		verifyHmac(VALIDATE_RESPONSE_HMAC_FIELDS,responseData);
		if(ConstantsTransfer.SUCCESS.equals(responseData.getString(ConstantsTransfer.STATUS))){
			resultListener.success(responseData);
		}else{
			throw new ResponseException(responseData);
		}
	}


	/**
	 * The builder assembles and encrypts the request. The reply must pass through decryptWrap
	 * before verifyHmacOrder, because the status and HMAC are read from the unwrapped object.
	 * Status handling is the same as in validate.
	 */
	public void validateV_2(ValidateBuilder builder,ResultListener resultListener){
		JSONObject requestData = builder.encryptBuild();
		LOGGER.debug(new StringBuilder("TransferValidateExecuter validateV_2 requestData:[").append(requestData.toJSONString()).append("],TransferOrderUrl:[").append(ConfigurationUtils.getTransferOrderUrl()).append("]").toString());
		String responseStr = HttpClientUtils.post2(ConfigurationUtils.getTransferValidateUrl(), requestData);
		LOGGER.debug(new StringBuilder("TransferValidateExecuter validateV_2 responseStr:[").append(responseStr).append("]").toString());
		JSONObject responseData = JSONObject.parseObject(responseStr,Feature.SortFeidFastMatch);
		// Reassigned so that the HMAC check, the status test and the listener all see the
		// unwrapped content, not the envelope.
		responseData = CipherWrapper.decryptWrap(responseData);
		LOGGER.debug(new StringBuilder("responseStr:[").append(responseData).append("]").toString());
		verifyHmacOrder(responseData);
		if(ConstantsTransfer.SUCCESS.equals(responseData.getString(ConstantsTransfer.STATUS))){
			resultListener.success(responseData);
		}else{
			throw new ResponseException(responseData);
		}
	}

	/**
	 * Follows the same steps as validateV_2 with the both* pairing; bothEncryptBuild, post3,
	 * bothDecryptWrap and bothVerifyHmacOrder are used only together here.
	 */
	public void bothValidate(ValidateBuilder builder,ResultListener resultListener){
		JSONObject requestData = builder.bothEncryptBuild();
		LOGGER.debug(new StringBuilder("TransferValidateExecuter bothValidate requestData:[").append(requestData.toJSONString()).append("],TransferOrderUrl:[").append(ConfigurationUtils.getTransferOrderUrl()).append("]").toString());
		String responseStr = HttpClientUtils.post3(ConfigurationUtils.getTransferValidateUrl(), requestData);
		LOGGER.debug(new StringBuilder("TransferValidateExecuter bothValidate responseStr:[").append(responseStr).append("]").toString());
		JSONObject responseData = JSONObject.parseObject(responseStr,Feature.SortFeidFastMatch);
		responseData = CipherWrapper.bothDecryptWrap(responseData);
		LOGGER.debug(new StringBuilder("responseStr:[").append(responseData).append("]").toString());
		bothVerifyHmacOrder(responseData);
		if(ConstantsTransfer.SUCCESS.equals(responseData.getString(ConstantsTransfer.STATUS))){
			resultListener.success(responseData);
		}else{
			throw new ResponseException(responseData);
		}
	}

	/**
	 * After verifyHmac with QUERY_RESPONSE_HMAC_FIELDS, the status maps to a listener call.
	 * SUCCESS calls success; FAILED or CANCEL calls failure; INIT, PROCESSING, PAID or REMITTED
	 * call pending. Any other status throws ResponseException. For example, REMITTED yields
	 * pending, not success.
	 */
	public void callback(JSONObject responseData,ResultListener transferListener){
		// Checked up front, so a null listener fails before the HMAC check rather than partway
		// through dispatch.
		if(transferListener==null){
			throw new NullPointerException();
		}
		verifyHmac(QUERY_RESPONSE_HMAC_FIELDS,responseData);
		String status = responseData.getString(ConstantsTransfer.STATUS);
		// Calling equals on the constant tolerates a null status; a missing STATUS falls through
		// every branch to the ResponseException.
		if(ConstantsTransfer.SUCCESS.equals(status)){
			transferListener.success(responseData);
		}else if(ConstantsTransfer.FAILED.equals(status)||ConstantsTransfer.CANCEL.equals(status)){
			transferListener.failure(responseData);
		}else if(ConstantsTransfer.INIT.equals(status)||ConstantsTransfer.PROCESSING.equals(status)||ConstantsTransfer.PAID.equals(status)||ConstantsTransfer.REMITTED.equals(status)){
			transferListener.pending(responseData);
		}else{
			throw new ResponseException(responseData);
		}
	}


	/**
	 * Unwraps with decryptWrap, logs the result and checks it with verifyHmacOrder, then applies
	 * the same status mapping as callback. The unwrapped object, not responseData, is what reaches
	 * the listener or the exception.
	 */
	public void callbackV_2(JSONObject responseData,ResultListener transferListener){
		if(transferListener==null){
			throw new NullPointerException();
		}
		JSONObject data = CipherWrapper.decryptWrap(responseData);
		LOGGER.info(new StringBuilder("TransferValidateExecuter callbackV_2 data:[").append(data).append("]").toString());
		verifyHmacOrder(data);
		String status = data.getString(ConstantsTransfer.STATUS);
		if(ConstantsTransfer.SUCCESS.equals(status)){
			transferListener.success(data);
		}else if(ConstantsTransfer.FAILED.equals(status)||ConstantsTransfer.CANCEL.equals(status)){
			transferListener.failure(data);
		}else if(ConstantsTransfer.INIT.equals(status)||ConstantsTransfer.PROCESSING.equals(status)||ConstantsTransfer.PAID.equals(status)||ConstantsTransfer.REMITTED.equals(status)){
			transferListener.pending(data);
		}else{
			throw new ResponseException(data);
		}
	}

	/**
	 * Uses bothDecryptWrap and bothVerifyHmacOrder, with the same status mapping and the same
	 * passing of unwrapped data as callbackV_2.
	 */
	public void bothCipherCallback(JSONObject responseData,ResultListener transferListener){
		if(transferListener==null){
			throw new NullPointerException();
		}
		JSONObject data = CipherWrapper.bothDecryptWrap(responseData);
		LOGGER.info(new StringBuilder("TransferValidateExecuter bothCipherCallback data:[").append(data).append("]").toString());
		bothVerifyHmacOrder(data);
		String status = data.getString(ConstantsTransfer.STATUS);
		if(ConstantsTransfer.SUCCESS.equals(status)){
			transferListener.success(data);
		}else if(ConstantsTransfer.FAILED.equals(status)||ConstantsTransfer.CANCEL.equals(status)){
			transferListener.failure(data);
		}else if(ConstantsTransfer.INIT.equals(status)||ConstantsTransfer.PROCESSING.equals(status)||ConstantsTransfer.PAID.equals(status)||ConstantsTransfer.REMITTED.equals(status)){
			transferListener.pending(data);
		}else{
			throw new ResponseException(data);
		}
	}

	/**
	 * The reply goes through callback, so unlike validate, FAILED or CANCEL reach
	 * transferListener.failure and in-progress states reach pending instead of being thrown.
	 */
	public void validateQuery(JSONObject requestData,ResultListener transferListener){
		if(transferListener==null){
			throw new NullPointerException();
		}
		LOGGER.info("requestData:[{}],url:[{}]", requestData.toString(), ConfigurationUtils.getTransferValidateQueryUrl());
		String responseStr = HttpClientUtils.post(ConfigurationUtils.getTransferValidateQueryUrl(), requestData.toJSONString());
		LOGGER.info(new StringBuilder("responseStr:[").append(responseStr).append("]").toString());
		JSONObject responseData = JSONObject.parseObject(responseStr,Feature.SortFeidFastMatch);
		callback(responseData, transferListener);
	}


	/**
	 * Posts with post2 to the validate-query URL; callbackV_2 then decrypts, verifies and
	 * dispatches.
	 */
	public void validateQueryV_2(ValidateQueryBuilder builder,ResultListener transferListener){
		if(transferListener==null){
			throw new NullPointerException();
		}
		JSONObject requestData = builder.encryptBuild();
		LOGGER.debug(new StringBuilder("TransferValidateExecuter validateQueryV_2 requestData:[").append(requestData).append("]").toString());
		String responseStr = HttpClientUtils.post2(ConfigurationUtils.getTransferValidateQueryUrl(), requestData);
		LOGGER.debug(new StringBuilder("responseStr:[").append(responseStr).append("]").toString());
		JSONObject responseData = JSONObject.parseObject(responseStr,Feature.SortFeidFastMatch);
		callbackV_2(responseData, transferListener);
	}

	/**
	 * Posts with post3; bothCipherCallback then unwraps, checks and dispatches.
	 */
	public void bothValidateQuery(ValidateQueryBuilder builder,ResultListener transferListener){
		if(transferListener==null){
			throw new NullPointerException();
		}
		JSONObject requestData = builder.bothEncryptBuild();
		LOGGER.debug(new StringBuilder("TransferValidateExecuter bothValidateQuery requestData:[").append(requestData.toJSONString()).append("],TransferValidateQueryUrl:[").append(ConfigurationUtils.getTransferValidateQueryUrl()).append("]").toString());
		String responseStr = HttpClientUtils.post3(ConfigurationUtils.getTransferValidateQueryUrl(), requestData);
		LOGGER.debug(new StringBuilder("TransferValidateExecuter bothValidateQuery responseStr:[").append(responseStr).append("]").toString());
		JSONObject responseData = JSONObject.parseObject(responseStr,Feature.SortFeidFastMatch);
		bothCipherCallback(responseData, transferListener);
	}



}
