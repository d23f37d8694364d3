/*
 * Queries the state of a consumer-finance order and reports it to a ResultListener. The encrypted
 * query is posted, and the reply is decrypted and its hmac verified by the inherited
 * verifyHmacOrder. The status then picks the callback: LOANED gives success, failed or cancel give
 * failure, and INIT gives pending.
 */
package com.galriria.sdk.consumerFinance.v_2.executer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.Constants;
import com.galriria.sdk.HttpClientUtils;
import com.galriria.sdk.consumerFinance.v_2.builder.OrderQueryBuilder;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.executer.Executer;
import com.galriria.sdk.executer.ResultListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderQueryExecuter extends Executer {
	
	static final Logger LOGGER = LoggerFactory.getLogger(OrderQueryExecuter.class);
	
	public void query(OrderQueryBuilder orderQueryBuilder, ResultListener listener) {
		// Checked before the request, so a null listener means nothing is sent.
		if (listener == null) {
			throw new NullPointerException();
		}
		
		String responseStr = HttpClientUtils.post2(ConfigurationUtils.getConsumerFinanceOrderQueryUrl(),
				orderQueryBuilder.encryptBuild());
		LOGGER.info("OrderQueryExecuter query responseStr:[" + responseStr + "]");
		
		JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
		responseData = CipherWrapper.decryptWrap(responseData);
		verifyHmacOrder(responseData);
		
		String status = responseData.getString(Constants.STATUS);
		if ("LOANED".equals(status)) {
			listener.success(responseData);
		}
		else if (Constants.FAILED.equals(status) || Constants.CANCEL.equals(status)) {
			listener.failure(responseData);
		}
		else if (Constants.INIT.equals(status)) {
			listener.pending(responseData);
		}
		else {
			throw new ResponseException(responseData);
		}
	}
}
