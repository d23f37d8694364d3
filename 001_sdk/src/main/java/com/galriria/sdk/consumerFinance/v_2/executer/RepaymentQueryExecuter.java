/*
 * Queries a consumer-finance repayment and reports its result to a ResultListener. The encrypted
 * query is posted, and the reply is decrypted and its hmac verified by the inherited
 * verifyHmacOrder. A success status then calls success and a failed status calls failure. Unlike
 * the order query, no pending state is mapped.
 */
package com.galriria.sdk.consumerFinance.v_2.executer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.Constants;
import com.galriria.sdk.HttpClientUtils;
import com.galriria.sdk.consumerFinance.v_2.builder.RepaymentQueryBuilder;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.executer.Executer;
import com.galriria.sdk.executer.ResultListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RepaymentQueryExecuter extends Executer {
	
	static final Logger LOGGER = LoggerFactory.getLogger(RepaymentQueryExecuter.class);

	public void query(RepaymentQueryBuilder repaymentQueryBuilder, ResultListener listener) {
		// Checked before the request, so a null listener means nothing is sent.
		if (listener == null) {
			throw new NullPointerException();
		}
		
		String responseStr = HttpClientUtils.post2(ConfigurationUtils.getConsumerFinanceRepaymentQueryUrl(),
				repaymentQueryBuilder.encryptBuild());
		LOGGER.info("RepaymentQueryExecuter query responseStr:[" + responseStr + "]");
		
		JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
		responseData = CipherWrapper.decryptWrap(responseData);
		verifyHmacOrder(responseData);

		String status = responseData.getString(Constants.STATUS);
		if (Constants.SUCCESS.equals(status)) {
			listener.success(responseData);
		}
		else if (Constants.FAILED.equals(status)) {
			listener.failure(responseData);
		}
		else {
			throw new ResponseException(responseData);
		}
	}
}
