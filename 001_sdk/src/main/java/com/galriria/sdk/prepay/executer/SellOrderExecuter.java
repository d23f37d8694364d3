/*
 * Places a card-purchase order by posting the request JSON to the configured prepay sell-order
 * URL, then parses the reply and checks its HMAC, including the cards it returns. Each card's
 * number and password are RSA-decrypted with the private key of the merchant named in the request,
 * and the rebuilt array replaces the original. SUCCESS goes to the listener's success callback and
 * INIT goes to pending. Any other status throws ResponseException.
 */
package com.galriria.sdk.prepay.executer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.Constants;
import com.galriria.sdk.HttpClientUtils;
import com.galriria.sdk.PrepayConfigurationUtils;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.executer.Executer;
import com.galriria.sdk.executer.HmacArray;
import com.galriria.sdk.executer.ResultListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 购卡订单执行器
 */
public class SellOrderExecuter extends Executer {

	static final Logger LOGGER = LoggerFactory.getLogger(SellOrderExecuter.class);

	/**
	 * The HmacArray entry names the card array and its cardNo and password members for the HMAC
	 * check, next to the top-level fields.
	 */
	static final Object[] ORDER_RESPONSE_HMAC_FIELDS = { Constants.MERCHANT_ID, Constants.REQUEST_ID, "status",
			"serialNumber", "completeDateTime", "amount",
			HmacArray.create("card", new String[] { "cardNo", "password" }) };

	public void order(JSONObject requestData, ResultListener resultListener) {
		LOGGER.debug(new StringBuilder("requestData:[").append(requestData.toJSONString())
				.append("],prepaySellOrderURl:[").append(ConfigurationUtils.getPrepaySellOrderURl()).append("]")
				.toString());
		String responseStr = HttpClientUtils.post(ConfigurationUtils.getPrepaySellOrderURl(),
				requestData.toJSONString());
		LOGGER.debug(new StringBuilder("responseStr:[").append(responseStr).append("]").toString());

		JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);

		verifyHmac(ORDER_RESPONSE_HMAC_FIELDS, responseData);

		JSONArray array = responseData.getJSONArray("card");
		// A reply without a card array counts as having no cards, so the loop runs zero times and
		// an empty array is stored back.
		if (array == null) {
			array = new JSONArray();
		}
		// The key comes from the merchantId in the request, not the response, and is looked up
		// once for all cards.
		String privateKey = PrepayConfigurationUtils.getPrivateKey(requestData.getString("merchantId"));

		// 解密
		JSONArray cardArray = new JSONArray();
		for (Object obj : array) {
			JSONObject json = (JSONObject) obj;
			if (json != null) {
				String cardNo = json.getString("cardNo");
				String password = json.getString("password");
				try {
					cardNo = RSAUtils.decreptData(cardNo, privateKey);
				} catch (Exception e) {
					LOGGER.info("cardNo decrypt failure", e);
					cardNo = null;
				}
				try {
					password = RSAUtils.decreptData(password, privateKey);
				} catch (Exception e) {
					LOGGER.info("password decrypt failure", e);
					password = null;
				}
				json.put("cardNo", cardNo);
				json.put("password", password);
				cardArray.add(json);
			} else {
				LOGGER.info("do nothing.", json);
			}
		}
		responseData.put("card", cardArray);

		if (Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
			resultListener.success(responseData);
		} else if (Constants.INIT.equals(responseData.getString(Constants.STATUS))) {
			resultListener.pending(responseData);
		} else {
			throw new ResponseException(responseData);
		}
	}
}
