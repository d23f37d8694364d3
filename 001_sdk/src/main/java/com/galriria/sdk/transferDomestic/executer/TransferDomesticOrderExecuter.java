/*
 * Places domestic transfer orders and queries their state in three request formats: plain JSON,
 * encrypted through a builder, and the "both" builder format. Order methods post to the order URL,
 * report SUCCESS to the listener and throw ResponseException for any other status. Query methods
 * post to the query URL and hand the parsed response to a callback method, which verifies it and
 * maps the status onto success, failure or pending. The public callback methods can also be called
 * directly with a response object; the cipher variants decrypt it first. Query methods wrap every
 * exception thrown inside them, the callback's ResponseException included, in UnknownException.
 */
package com.galriria.sdk.transferDomestic.executer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.Constants;
import com.galriria.sdk.HttpClientUtils;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.exception.UnknownException;
import com.galriria.sdk.executer.Executer;
import com.galriria.sdk.executer.ResultListener;
import com.galriria.sdk.transferDomestic.builder.OrderBuilder;
import com.galriria.sdk.transferDomestic.builder.QueryBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransferDomesticOrderExecuter extends Executer {
	final static Logger LOGGER = LoggerFactory.getLogger(TransferDomesticOrderExecuter.class);

	/**
	 * Fields passed to verifyHmac for a plain order response: merchant id, request id and status
	 * only.
	 */
	final static String[] ORDER_RESPONSE_HMAC_FIELDS = new String[] { Constants.MERCHANT_ID, Constants.REQUEST_ID,
			Constants.STATUS };

	/**
	 * Fields passed to verifyHmac for a plain query response or a plain callback; the entries are
	 * passed in this order.
	 */
	final static Object[] QUERY_RESPONSE_HMAC_FIELDS = new Object[] { Constants.MERCHANT_ID, Constants.REQUEST_ID,
			"remitRequestId", Constants.SERIAL_NUMBER, "amount", "currency", Constants.STATUS, "completeDateTime",
			"remark" };


	/**
	 * Plain order: the caller builds the request JSON, and the response is verified with the order
	 * field list before the status is read.
	 */
	public void order(JSONObject requestData, ResultListener resultListener) {
		LOGGER.debug("requestData:[" + requestData.toJSONString() + "],transferDomesticOrderUrl:["
				+ ConfigurationUtils.getTransferDomesticOrderUrl() + "]");
		String responseStr = HttpClientUtils.post(ConfigurationUtils.getTransferDomesticOrderUrl(),
				requestData.toJSONString());
		LOGGER.debug("responseStr:[" + responseStr + "]");
		JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
		verifyHmac(ORDER_RESPONSE_HMAC_FIELDS, responseData);
		if (Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
			resultListener.success(responseData);
		} else {
			throw new ResponseException(responseData);

		}
	}

	/**
	 * Checks the listener, then passes the response to verifyHmac with the query field list, then
	 * dispatches on status: SUCCESS goes to success, FAILED or CANCEL to failure, INIT or REMITING
	 * to pending.
	 */
	public void callback(JSONObject responseData, final ResultListener listener) {
		if (listener == null) {
			throw new NullPointerException();
		}
		TransferDomesticOrderExecuter.this.verifyHmac(QUERY_RESPONSE_HMAC_FIELDS, responseData);
		String status = responseData.getString(Constants.STATUS);
		// A null or empty status calls no listener method and throws nothing; the method simply
		// returns.
		if (status != null && !status.equals("")) {
			// 请求成功
			if (Constants.SUCCESS.equals(status)) {
				listener.success(responseData);
			}
			// 请求失败
			else if (Constants.FAILED.equals(status) || Constants.CANCEL.equals(status)) {
				listener.failure(responseData);
			}
			// 支付初始化
			else if (Constants.INIT.equals(status)) {
				listener.pending(responseData);
			}
			// 支付中
			else if ("REMITING".equals(status)) {
				listener.pending(responseData);
			} else {
				// Any other non-empty status is thrown as a ResponseException.
				throw new ResponseException(responseData);
			}
		}
	}

	/**
	 * The listener null check sits outside the try, so it surfaces as a NullPointerException
	 * rather than being wrapped.
	 */
	public void query(JSONObject requestData, ResultListener listener) {
		if (listener == null) {
			throw new NullPointerException();
		}
		try {
			LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
			String responseStr = HttpClientUtils.post(ConfigurationUtils.getTransferDomesticQueryUrl(),
					requestData.toJSONString());
			LOGGER.debug("responseStr:[" + responseStr + "]");
			JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
			callback(responseData, listener);

		} catch (Exception e) {
			// Every exception from the request, parsing or callback ends up here, including a
			// ResponseException raised for an unknown status, and is rethrown as UnknownException
			// with the original as its cause.
			LOGGER.error("request order exception", e);
			throw new UnknownException(e);
		}
	}


	/**
	 * 2.0订单
	 */
	public void order(OrderBuilder builder, ResultListener resultListener) {
		// Encrypted order: the same steps as the encrypted balance request, posted to the order
		// URL instead.
		JSONObject requestData = builder.encryptBuild();

		LOGGER.debug("TransferDomesticOrderExecuter orderV_2 requestData:[" + requestData.toJSONString()
				+ "],transferDomesticOrderUrl:[" + ConfigurationUtils.getTransferDomesticOrderUrl() + "]");
		String responseStr = HttpClientUtils.post2(ConfigurationUtils.getTransferDomesticOrderUrl(), requestData);
		LOGGER.debug("TransferDomesticOrderExecuter orderV_2 responseStr:[" + responseStr + "]");
		JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);

		// ERROR is checked on the outer response before decryption, so an error reply is thrown
		// without being decrypted or verified.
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

	public void query(QueryBuilder builder, ResultListener listener) {
		if (listener == null) {
			throw new NullPointerException();
		}
		try {
			// Building the encrypted request is inside the try, so a failure in encryptBuild is
			// also rethrown as UnknownException.
			JSONObject requestData = builder.encryptBuild();
			LOGGER.debug("TransferDomesticOrderExecuter queryV_2 requestData:[" + requestData + "]");
			String responseStr = HttpClientUtils.post2(ConfigurationUtils.getTransferDomesticQueryUrl(), requestData);
			JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);

			// An ERROR reply throws ResponseException here, but the catch below turns it into
			// UnknownException; callers see UnknownException for both server errors and transport
			// failures.
			String status = responseData.getString(Constants.STATUS);
			if (Constants.ERROR.equals(status)) {
				LOGGER.debug("TransferDomesticOrderExecuter queryV_2 decrypt responseData : {}", responseData);
				throw new ResponseException(responseData);
			}
			LOGGER.debug("TransferDomesticOrderExecuter queryV_2 responseStr:[" + responseStr + "]");
			cipherCallback(responseData, listener);

		} catch (Exception e) {
			LOGGER.error("request order exception", e);
			throw new UnknownException(e);
		}
	}

	public void cipherCallback(JSONObject responseData, final ResultListener listener) {
		LOGGER.info("TransferDomesticOrderExecuter cipherCallback responseData:[" + responseData + "]");
		if (listener == null) {
			throw new NullPointerException();
		}
		// The response is decrypted first, and verifyHmacOrder and the status dispatch then work
		// on the decrypted object. The listener always receives that decrypted data, never the raw
		// response.
		JSONObject data = CipherWrapper.decryptWrap(responseData);
		LOGGER.info("TransferDomesticOrderExecuter cipherCallback data:[" + data + "]");
		verifyHmacOrder(data);
		String status = data.getString(Constants.STATUS);
		LOGGER.info("TransferDomesticOrderExecuter cipherCallback status:[" + status + "]");
		// The status mapping matches callback: SUCCESS, FAILED or CANCEL, INIT or REMITING; a null
		// or empty status returns silently.
		if (status != null && !status.equals("")) {
			// 请求成功
			if (Constants.SUCCESS.equals(status)) {
				listener.success(data);
			}
			// 请求失败
			else if (Constants.FAILED.equals(status) || Constants.CANCEL.equals(status)) {
				listener.failure(data);
			}
			// 支付初始化
			else if (Constants.INIT.equals(status)) {
				listener.pending(data);
			}
			// 支付中
			else if ("REMITING".equals(status)) {
				listener.pending(data);
			} else {
				throw new ResponseException(data);
			}
		}
	}

	public void bothOrder(OrderBuilder builder, ResultListener resultListener) {
		// The "both" format order uses bothEncryptBuild, post3, bothDecryptWrap and
		// bothVerifyHmacOrder together; mixing them with the encrypted-variant calls would pair
		// the wrong encoding and check.
		JSONObject requestData = builder.bothEncryptBuild();

		LOGGER.debug("TransferDomesticOrderExecuter orderV_3 requestData:[" + requestData.toJSONString()
				+ "],transferDomesticOrderUrl:[" + ConfigurationUtils.getTransferDomesticOrderUrl() + "]");
		String responseStr = HttpClientUtils.post3(ConfigurationUtils.getTransferDomesticOrderUrl(), requestData);
		LOGGER.debug("TransferDomesticOrderExecuter orderV_3 responseStr:[" + responseStr + "]");
		JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);

		String status = responseData.getString(Constants.STATUS);
		if (Constants.ERROR.equals(status)) {
			throw new ResponseException(responseData);
		}

		responseData = CipherWrapper.bothDecryptWrap(responseData);
		LOGGER.debug("responseStr:[" + responseData + "]");
		bothVerifyHmacOrder(responseData);
		if (Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
			resultListener.success(responseData);
		} else {
			throw new ResponseException(responseData);
		}
	}

	public void bothQuery(QueryBuilder builder, ResultListener listener) {
		if (listener == null) {
			throw new NullPointerException();
		}
		try {
			// Like the encrypted query, but every step uses the "both" calls, and the decrypted
			// response goes to bothCipherCallback.
			JSONObject requestData = builder.bothEncryptBuild();
			LOGGER.debug("TransferDomesticOrderExecuter queryV_3 requestData:[" + requestData + "]");
			String responseStr = HttpClientUtils.post3(ConfigurationUtils.getTransferDomesticQueryUrl(), requestData);
			JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);

			String status = responseData.getString(Constants.STATUS);
			if (Constants.ERROR.equals(status)) {
				LOGGER.debug("TransferDomesticOrderExecuter queryV_3 decrypt responseData : {}", responseData);
				throw new ResponseException(responseData);
			}
			LOGGER.debug("TransferDomesticOrderExecuter queryV_3 responseStr:[" + responseStr + "]");
			bothCipherCallback(responseData, listener);

		} catch (Exception e) {
			// Wraps every failure, ERROR replies included, in UnknownException, as the other
			// queries do.
			LOGGER.error("request order exception", e);
			throw new UnknownException(e);
		}
	}

	public void bothCipherCallback(JSONObject responseData, final ResultListener listener) {
		LOGGER.info("TransferDomesticOrderExecuter bothCipherCallback responseData:[" + responseData + "]");
		if (listener == null) {
			throw new NullPointerException();
		}
		// Decrypts with bothDecryptWrap and verifies with bothVerifyHmacOrder, so the input must
		// be a "both" format response; the status dispatch below is the same as in cipherCallback.
		JSONObject data = CipherWrapper.bothDecryptWrap(responseData);
		LOGGER.info("TransferDomesticOrderExecuter bothCipherCallback data:[" + data + "]");
		bothVerifyHmacOrder(data);
		String status = data.getString(Constants.STATUS);
		LOGGER.info("TransferDomesticOrderExecuter bothCipherCallback status:[" + status + "]");
		if (status != null && !status.equals("")) {
			// 请求成功
			if (Constants.SUCCESS.equals(status)) {
				listener.success(data);
			}
			// 请求失败
			else if (Constants.FAILED.equals(status) || Constants.CANCEL.equals(status)) {
				listener.failure(data);
			}
			// 支付初始化
			else if (Constants.INIT.equals(status)) {
				listener.pending(data);
			}
			// 支付中
			else if ("REMITING".equals(status)) {
				listener.pending(data);
			} else {
				throw new ResponseException(data);
			}
		}
	}
}
