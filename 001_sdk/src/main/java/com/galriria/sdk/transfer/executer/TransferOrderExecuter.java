/*
 * Client-side executor for transfer operations: placing an order, querying it, and locking a
 * listed price, each in three request styles. The plain style posts a caller-built JSONObject and
 * checks the reply with verifyHmac over a fixed field list. The V_2 style builds the request with
 * encryptBuild, posts with post2, unwraps with CipherWrapper.decryptWrap and checks with
 * verifyHmacOrder; the both style uses bothEncryptBuild, post3, bothDecryptWrap and
 * bothVerifyHmacOrder instead. In every style the reply is parsed, unwrapped where needed and
 * verified before its status is read. Query methods hand their parsed reply to the callback method
 * of the same style, so push callbacks and query replies share one status-routing path into the
 * ResultListener methods.
 */
package com.galriria.sdk.transfer.executer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.Constants;
import com.galriria.sdk.HttpClientUtils;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.executer.Executer;
import com.galriria.sdk.executer.ResultListener;
import com.galriria.sdk.transfer.ConstantsTransfer;
import com.galriria.sdk.transfer.builder.ListpriceLockBuilder;
import com.galriria.sdk.transfer.builder.OrderBuilder;
import com.galriria.sdk.transfer.builder.QueryBuilder;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no per-call state, only the static field lists below; verifyHmac, verifyHmacOrder and
 * bothVerifyHmacOrder are reached unqualified through the Executer hierarchy.
 */
public class TransferOrderExecuter extends Executer {
	final static Logger LOGGER = LoggerFactory.getLogger(TransferOrderExecuter.class);
	/**
	 * Response field names passed to verifyHmac by order(); the plain order reply is checked over
	 * merchant id, request id and status only.
	 */
	final static String[] ORDER_RESPONSE_HMAC_FIELDS = {
		ConstantsTransfer.MERCHANT_ID,
		ConstantsTransfer.REQUEST_ID,
		ConstantsTransfer.STATUS,
	};
	
	/**
	 * Field list checked by callback(), and therefore also by query(), which hands its reply to
	 * callback. The entries prefixed with foreignExchangeResponse. share the name of the nested
	 * object that callback later reads for the foreign-exchange status.
	 */
	final static String[] QUERY_RESPONSE_HMAC_FIELDS = {
		ConstantsTransfer.MERCHANT_ID,
		ConstantsTransfer.REQUEST_ID,
		ConstantsTransfer.SERIAL_NUMBER,
		"currency",
		"amount",
		"status",
		"completeDateTime",
		
		"foreignExchangeResponse.amount",
		"foreignExchangeResponse.currency",
		"foreignExchangeResponse.status",
		"foreignExchangeResponse.listprice",
		"foreignExchangeResponse.deductionAmount",
		"foreignExchangeResponse.completeDateTime",
	};
	
	/**
	 * Field list checked by lock(); unlike the order list it includes serialNumber, listprice,
	 * validity and effective but no request id.
	 */
	final static String[] LISTPRICE_LOCK_RESPONSE_HMAC_FIELDS = {
		ConstantsTransfer.MERCHANT_ID,
		"serialNumber",
		"listprice",
		"validity",
		"effective",
		ConstantsTransfer.STATUS,
	};
	
	/**
	 * 收单. 
	 * @param requestData
	 * @param resultListener
	 */
	public void order(final JSONObject requestData, final ResultListener resultListener) {
		// The URL is read here only for the log line; the post below fetches it again from
		// ConfigurationUtils.
		LOGGER.debug(new StringBuilder().append("requestData:[").append(requestData.toJSONString())
				.append("],transferOrderUrl:[")
				.append(ConfigurationUtils.getTransferOrderUrl())
				.append("]").toString());
		// The caller's JSONObject is sent as its JSON text unchanged; this method adds no
		// encryption or signing, so requestData must already hold everything the endpoint expects.
		String responseStr=HttpClientUtils.post(ConfigurationUtils.getTransferOrderUrl(), requestData.toJSONString());
		LOGGER.debug(new StringBuilder().append("responseStr:[").append(responseStr).append("]").toString());
		JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
		// The HMAC check runs before the status is read, so a reply whose check throws never
		// reaches the listener.
		verifyHmac(ORDER_RESPONSE_HMAC_FIELDS, responseData);
		// Only SUCCESS reaches the listener; every other status, pending ones included, is thrown
		// as ResponseException carrying the whole reply, so resultListener.failure and pending are
		// never called here.
		if (ConstantsTransfer.SUCCESS.equals(responseData.getString(ConstantsTransfer.STATUS))) {
			resultListener.success(responseData);
		} else {
			throw new ResponseException(responseData);
		}
	}
	
	/**
	 * 收单V2. 
	 * @param data
	 * @param resultListener
	 */
	public void orderV_2(final OrderBuilder data, final ResultListener resultListener) {
		LOGGER.debug(new StringBuilder().append("TransferOrderExecuter orderV_2  data:[")
				.append(ToStringBuilder.reflectionToString(data)).append("]").toString());
		// The request body comes from the builder's encryptBuild, not from a caller-built
		// JSONObject as in order().
		JSONObject requestData = data.encryptBuild();
		LOGGER.debug(new StringBuilder().append("TransferOrderExecuter orderV_2 requestData:[").append(requestData.toJSONString())
				.append("],TransferOrderUrl:[")
				.append(ConfigurationUtils.getTransferOrderUrl())
				.append("]").toString());
		String responseStr=HttpClientUtils.post2(ConfigurationUtils.getTransferOrderUrl(), requestData);
		LOGGER.debug(new StringBuilder().append("TransferOrderExecuter orderV_2 responseStr:[").append(responseStr).append("]").toString());
		JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
		// Decryption happens before the HMAC check and the status read, so both see the unwrapped
		// fields; the raw parsed reply is not used after this line.
		responseData = CipherWrapper.decryptWrap(responseData);
		
		LOGGER.debug(new StringBuilder().append("responseStr:[").append(responseData).append("]").toString());
		
		// verifyHmacOrder takes no field list, unlike the plain path which passes
		// ORDER_RESPONSE_HMAC_FIELDS.
		verifyHmacOrder(responseData);
		if (ConstantsTransfer.SUCCESS.equals(responseData.getString(ConstantsTransfer.STATUS))) {
			resultListener.success(responseData);
		} else {
			throw new ResponseException(responseData);
		}
	}
	
	/**
	 * 收单 双重加密
	 * @param data
	 * @param resultListener
	 */
	public void bothOrder(final OrderBuilder data, final ResultListener resultListener) {
		LOGGER.debug(new StringBuilder().append("TransferOrderExecuter bothOrder  data:[")
				.append(ToStringBuilder.reflectionToString(data)).append("]").toString());
		// Same build, post, parse, unwrap, verify, status order as orderV_2, with each step
		// swapped for its both counterpart; request and reply sides stay in the same style
		// throughout.
		JSONObject requestData = data.bothEncryptBuild();
		LOGGER.debug(new StringBuilder().append("TransferOrderExecuter bothOrder requestData:[").append(requestData.toJSONString())
				.append("],TransferOrderUrl:[")
				.append(ConfigurationUtils.getTransferOrderUrl())
				.append("]").toString());
		String responseStr=HttpClientUtils.post3(ConfigurationUtils.getTransferOrderUrl(), requestData);
		LOGGER.debug(new StringBuilder().append("TransferOrderExecuter bothOrder responseStr:[").append(responseStr).append("]").toString());
		JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
		responseData = CipherWrapper.bothDecryptWrap(responseData);
		
		LOGGER.debug(new StringBuilder().append("responseStr:[").append(responseData).append("]").toString());
		
		bothVerifyHmacOrder(responseData);
		if (ConstantsTransfer.SUCCESS.equals(responseData.getString(ConstantsTransfer.STATUS))) {
			resultListener.success(responseData);
		} else {
			throw new ResponseException(responseData);
		}
	}
	
	
	/**
	 * 异步通知回调. 入口参数是给回调的参数做hmac签名并验签。<br/>
	 * 
	 * @param responseData
	 * @param foreignExchangeListener
	 * @param transferListener
	 */
	public void callback(final JSONObject responseData, final ResultListener foreignExchangeListener,
			final ResultListener transferListener) {		
		// Both listeners are required even when the reply carries no foreignExchangeResponse, and
		// the check runs before any verification or routing.
		if (foreignExchangeListener == null || transferListener == null) {
			throw new NullPointerException();
		}
		
		// Verification covers QUERY_RESPONSE_HMAC_FIELDS, including the nested foreign-exchange
		// entries read below.
		verifyHmac(QUERY_RESPONSE_HMAC_FIELDS, responseData);
		if (responseData != null) {
			// The foreign-exchange part is optional; when it is absent only the transfer status
			// below is dispatched.
			JSONObject foreignExchangeJson = responseData.getJSONObject("foreignExchangeResponse");
			if (foreignExchangeJson != null) {
				String status = foreignExchangeJson.getString(Constants.STATUS);
				// Foreign-exchange statuses use Constants, the transfer status below uses
				// ConstantsTransfer. SUCCESS is the only foreign-exchange outcome that falls
				// through, so one reply can trigger two calls: foreign-exchange SUCCESS with
				// transfer status PROCESSING calls foreignExchangeListener.success and then
				// transferListener.pending, both with the full reply.
				if (Constants.SUCCESS.equals(status)) {
					foreignExchangeListener.success(responseData);
				} else if (Constants.FAILED.equals(status) || Constants.CANCEL.equals(status)) {
					// FAILED or CANCEL here, and INIT below, return at once, so transferListener
					// is not called for that reply.
					foreignExchangeListener.failure(responseData);
					return;
				} else if (Constants.INIT.equals(status)) {
					foreignExchangeListener.pending(responseData);
					return;
				} else {
					// Any other foreign-exchange status, including a missing one that reads as
					// null, throws before either listener has been called.
					throw new ResponseException(responseData);
				}
			}
			
			// A null or unrecognised transfer status ends in ResponseException; INIT, PROCESSING,
			// PAID and REMITTED are all treated as pending.
			String status = responseData.getString(ConstantsTransfer.STATUS);
			if (ConstantsTransfer.SUCCESS.equals(status)) {
				transferListener.success(responseData);
			} else if (ConstantsTransfer.FAILED.equals(status) || ConstantsTransfer.CANCEL.equals(status)) {
				transferListener.failure(responseData);
			} else if (ConstantsTransfer.INIT.equals(status) || ConstantsTransfer.PROCESSING.equals(status)
					|| ConstantsTransfer.PAID.equals(status)
					|| ConstantsTransfer.REMITTED.equals(status)) {
					transferListener.pending(responseData);
			} else {
				throw new ResponseException(responseData);
			}
		} else {
			// Reached only for a null reply; no listener is called.
			LOGGER.info("do nothing.", responseData);
		}
	}
	
	/**
	 * 异步通知回调V2. 入口参数是给回调的参数做hmac签名并验签。<br/>
	 * 
	 * @param data
	 * @param foreignExchangeListener
	 * @param transferListener
	 */
	public void callbackV_2(final JSONObject data, final ResultListener foreignExchangeListener,
			final ResultListener transferListener) {		
		if (foreignExchangeListener == null || transferListener == null) {
			throw new NullPointerException();
		}
		
		// callbackV_2 takes the still-wrapped payload, as received from the endpoint or passed on
		// by queryV_2, and decrypts it itself before logging and verifying.
		JSONObject responseData = CipherWrapper.decryptWrap(data);
		LOGGER.info(new StringBuilder().append("ForeignExchangeOrderExecuter callbackV_2 data:[")
				.append(responseData).append("]").toString());
		// Verification uses verifyHmacOrder instead of QUERY_RESPONSE_HMAC_FIELDS; the status
		// routing after this point matches callback.
		verifyHmacOrder(responseData);
		if (responseData != null) {
			JSONObject foreignExchangeJson = responseData.getJSONObject("foreignExchangeResponse");
			if (foreignExchangeJson != null) {
				String status = foreignExchangeJson.getString(Constants.STATUS);
				if (Constants.SUCCESS.equals(status)) {
					foreignExchangeListener.success(responseData);
				} else if (Constants.FAILED.equals(status) || Constants.CANCEL.equals(status)) {
					foreignExchangeListener.failure(responseData);
					return;
				} else if (Constants.INIT.equals(status)) {
					foreignExchangeListener.pending(responseData);
					return;
				} else {
					throw new ResponseException(responseData);
				}
			}
			
			String status = responseData.getString(ConstantsTransfer.STATUS);
			if (ConstantsTransfer.SUCCESS.equals(status)) {
				transferListener.success(responseData);
			} else if (ConstantsTransfer.FAILED.equals(status) || ConstantsTransfer.CANCEL.equals(status)) {
				transferListener.failure(responseData);
			} else if (ConstantsTransfer.INIT.equals(status) || ConstantsTransfer.PROCESSING.equals(status)
					|| ConstantsTransfer.PAID.equals(status)
					|| ConstantsTransfer.REMITTED.equals(status)) {
					transferListener.pending(responseData);
			} else {
				throw new ResponseException(responseData);
			}
		} else {
			LOGGER.info("do nothing.", responseData);
		}
	}
	
	/**
	 * 异步通知回调 双重加密
	 * 
	 * @param data
	 * @param foreignExchangeListener
	 * @param transferListener
	 */
	public void bothCipherCallback(final JSONObject data, final ResultListener foreignExchangeListener,
			final ResultListener transferListener) {		
		if (foreignExchangeListener == null || transferListener == null) {
			throw new NullPointerException();
		}
		
		// Same flow as callbackV_2, with bothDecryptWrap and bothVerifyHmacOrder as the unwrap and
		// verify pair.
		JSONObject responseData = CipherWrapper.bothDecryptWrap(data);
		LOGGER.info(new StringBuilder().append("TransferOrderExecuter bothCipherCallback data:[")
				.append(responseData).append("]").toString());
		bothVerifyHmacOrder(responseData);
		if (responseData != null) {
			JSONObject foreignExchangeJson = responseData.getJSONObject("foreignExchangeResponse");
			if (foreignExchangeJson != null) {
				String status = foreignExchangeJson.getString(Constants.STATUS);
				if (Constants.SUCCESS.equals(status)) {
					foreignExchangeListener.success(responseData);
				} else if (Constants.FAILED.equals(status) || Constants.CANCEL.equals(status)) {
					foreignExchangeListener.failure(responseData);
					return;
				} else if (Constants.INIT.equals(status)) {
					foreignExchangeListener.pending(responseData);
					return;
				} else {
					throw new ResponseException(responseData);
				}
			}
			
			String status = responseData.getString(ConstantsTransfer.STATUS);
			if (ConstantsTransfer.SUCCESS.equals(status)) {
				transferListener.success(responseData);
			} else if (ConstantsTransfer.FAILED.equals(status) || ConstantsTransfer.CANCEL.equals(status)) {
				transferListener.failure(responseData);
			} else if (ConstantsTransfer.INIT.equals(status) || ConstantsTransfer.PROCESSING.equals(status)
					|| ConstantsTransfer.PAID.equals(status)
					|| ConstantsTransfer.REMITTED.equals(status)) {
					transferListener.pending(responseData);
			} else {
				throw new ResponseException(responseData);
			}
		} else {
			LOGGER.info("do nothing.", responseData);
		}
	}
	
	/**
	 * 查询. <br/>
	 * 
	 * @param requestData 入口参数
	 * @param foreignExchangeListener 境外汇款 结果监听
	 * @param transferListener 结果监听
	 */
	public void query(final JSONObject requestData, final ResultListener foreignExchangeListener,
			final ResultListener transferListener) {
		// Listeners are checked here as well as in callback so a null listener fails before the
		// request is sent.
		if (foreignExchangeListener == null || transferListener == null) {
			throw new NullPointerException();
		}
		
		LOGGER.debug(new StringBuilder().append("requestData:[").append(requestData.toJSONString()).append("]").toString());
		// The reply is parsed but neither verified nor routed here; callback does both, so query
		// throws or notifies exactly as a pushed callback with the same payload would.
		String responseStr=HttpClientUtils.post(ConfigurationUtils.getTransferQueryUrl(), requestData.toJSONString());
		LOGGER.debug(new StringBuilder().append("responseStr:[").append(responseStr).append("]").toString());
		JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
		callback(responseData, foreignExchangeListener, transferListener);
	}
	
	/**
	 * 查询V2. <br/>
	 * 
	 * @param data 入口参数
	 * @param foreignExchangeListener 境外汇款 结果监听
	 * @param transferListener 结果监听
	 */
	public void queryV_2(final QueryBuilder data, final ResultListener foreignExchangeListener,
			final ResultListener transferListener) {
		if (foreignExchangeListener == null || transferListener == null) {
			throw new NullPointerException();
		}
		
		JSONObject requestData = data.encryptBuild();
		LOGGER.debug(new StringBuilder().append("TransferOrderExecuter queryV_2 requestData:[").append(requestData)
				.append("]").toString());
		// The still-encrypted reply is passed on; callbackV_2 decrypts, verifies and routes it, so
		// it must not be unwrapped here first.
		String responseStr=HttpClientUtils.post2(ConfigurationUtils.getTransferQueryUrl(), requestData);
		LOGGER.debug(new StringBuilder().append("responseStr:[").append(responseStr).append("]").toString());
		JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
		callbackV_2(responseData, foreignExchangeListener, transferListener);
	}
	
	/**
	 * 查询 双重加密
	 * @param data
	 * @param foreignExchangeListener
	 * @param transferListener
	 */
	public void bothQuery(final QueryBuilder data, final ResultListener foreignExchangeListener,
			final ResultListener transferListener) {
		if (foreignExchangeListener == null || transferListener == null) {
			throw new NullPointerException();
		}
		
		JSONObject requestData = data.bothEncryptBuild();
		LOGGER.debug(new StringBuilder().append("TransferOrderExecuter bothQuery requestData:[").append(requestData)
				.append("],transferQueryUrl:[")
				.append(ConfigurationUtils.getTransferQueryUrl()).append("]").toString());
		// Sent with post3 after bothEncryptBuild; the parsed reply goes to bothCipherCallback,
		// which does the matching both unwrap and verification.
		String responseStr=HttpClientUtils.post3(ConfigurationUtils.getTransferQueryUrl(), requestData);
		LOGGER.debug(new StringBuilder().append("responseStr:[").append(responseStr).append("]").toString());
		JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
		bothCipherCallback(responseData, foreignExchangeListener, transferListener);
	}
	
	/**
	 * 报价锁定. <br/>
	 * 
	 * @param requestData 入口参数
	 * @param listener
	 */
	public void lock(final JSONObject requestData, final ResultListener listener) {
		// The listener is checked before the request is sent, so a null listener costs no network
		// call.
		if (listener == null) {
			throw new NullPointerException();
		}
		LOGGER.debug(new StringBuilder().append("requestData:[").append(requestData.toJSONString()).append("]").toString());
		String responseStr=HttpClientUtils.post(ConfigurationUtils.getTransferListpriceLockUrl(), requestData.toJSONString());
		LOGGER.debug(new StringBuilder().append("responseStr:[").append(responseStr).append("]").toString());
		JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
		// Checked over LISTPRICE_LOCK_RESPONSE_HMAC_FIELDS; as in order, only SUCCESS reaches the
		// listener and every other status is thrown.
		verifyHmac(LISTPRICE_LOCK_RESPONSE_HMAC_FIELDS, responseData);
		if (ConstantsTransfer.SUCCESS.equals(responseData.getString(ConstantsTransfer.STATUS))) {
			listener.success(responseData);
		} else {
			throw new ResponseException(responseData);
		}
	}
	
	/**
	 * 报价锁定V2. <br/>
	 * 
	 * @param data 入口参数
	 * @param listener
	 */
	public void lockV_2(final ListpriceLockBuilder data, final ResultListener listener) {
		if (listener == null) {
			throw new NullPointerException();
		}
		JSONObject requestData = data.encryptBuild();
		LOGGER.info(new StringBuilder().append("TransferOrderExecuter lockV_2 requestData:[")
				.append(requestData).append("]").toString());
		
		// Unlike orderV_2, the raw response is logged after parsing and before decryption; the
		// decrypt, verify, status order is otherwise the same.
		String responseStr=HttpClientUtils.post2(ConfigurationUtils.getTransferListpriceLockUrl(), requestData);
		JSONObject responseData=JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
		LOGGER.debug(new StringBuilder().append("responseStr:[").append(responseStr).append("]").toString());
		responseData = CipherWrapper.decryptWrap(responseData);
		
		verifyHmacOrder(responseData);
		if (ConstantsTransfer.SUCCESS.equals(responseData.getString(ConstantsTransfer.STATUS))) {
			listener.success(responseData);
		} else {
			throw new ResponseException(responseData);
		}
	}
	
	/**
	 * 报价锁定 双重加密
	 * @param data
	 * @param listener
	 */
	public void bothLock(final ListpriceLockBuilder data, final ResultListener listener) {
		if (listener == null) {
			throw new NullPointerException();
		}
		JSONObject requestData = data.bothEncryptBuild();
		LOGGER.info(new StringBuilder().append("TransferOrderExecuter bothLock requestData:[")
				.append(requestData).append("],transferListpriceLockUrl:[")
				.append(ConfigurationUtils.getTransferListpriceLockUrl()).append("]").toString());
		
		// Mirrors lockV_2 step for step with post3, bothDecryptWrap and bothVerifyHmacOrder in
		// place of the V_2 calls.
		String responseStr=HttpClientUtils.post3(ConfigurationUtils.getTransferListpriceLockUrl(), requestData);
		JSONObject responseData=JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
		LOGGER.debug(new StringBuilder().append("TransferOrderExecuter bothLock responseStr:[").append(responseStr).append("]").toString());
		responseData = CipherWrapper.bothDecryptWrap(responseData);
		
		bothVerifyHmacOrder(responseData);
		// As in every lock and order variant, only SUCCESS is delivered; a non-success reply
		// throws ResponseException after it has passed verification.
		if (ConstantsTransfer.SUCCESS.equals(responseData.getString(ConstantsTransfer.STATUS))) {
			listener.success(responseData);
		} else {
			throw new ResponseException(responseData);
		}
	}
}
