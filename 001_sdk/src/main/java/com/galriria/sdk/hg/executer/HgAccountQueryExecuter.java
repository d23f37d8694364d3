/*
 * Posts a balance query for a member and hands the parsed reply to a listener. The request JSON
 * goes to the account query URL from ConfigurationUtils. The reply is parsed with fastjson and run
 * through the inherited verifyHmac against merchant id, memberId and balance. It is then passed to
 * success.
 */
package com.galriria.sdk.hg.executer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.Constants;
import com.galriria.sdk.HttpClientUtils;
import com.galriria.sdk.executer.Executer;
import com.galriria.sdk.executer.ResultListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HgAccountQueryExecuter extends Executer {
    final static Logger LOGGER = LoggerFactory.getLogger(HgAccountQueryExecuter.class);

    /**
     * Only these three names are given to verifyHmac for the query reply, so no other reply field
     * is named in that call.
     */
    final static Object[] QUERY_RESPONSE_HMAC_FIELDS = {Constants.MERCHANT_ID, "memberId", "balance"};

    public void query(JSONObject requestData, ResultListener listener) {

        LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
        String responseStr = HttpClientUtils.post(ConfigurationUtils.getHgAccountQueryUrl(), requestData.toJSONString());
        LOGGER.debug("responseStr:[" + responseStr + "]");
        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
        verifyHmac(QUERY_RESPONSE_HMAC_FIELDS, responseData);
        // No status field is read: once verifyHmac returns, the reply goes to success whatever it
        // contains, and nothing here catches errors from the post or the parse.
        listener.success(responseData);
    }
}
