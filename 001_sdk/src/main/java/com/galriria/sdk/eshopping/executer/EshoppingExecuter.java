/*
 * Runs the get-policy, order, pay and query calls: each builder's encrypted request is posted to a
 * configured URL, the JSON reply is parsed, decrypted with CipherWrapper.bothDecryptWrap and
 * checked by the inherited bothVerifyHmacOrder before any listener is told. The order matters: an
 * error status is caught on the raw reply before decryption, decryption comes before the signature
 * check, and the check comes before any listener call. The three request methods report only
 * success to the listener and throw ResponseException for anything else. callbackV_3 takes a reply
 * the caller already holds and dispatches on the status inside its ticketOrderVO object; queryV_3
 * sends a query and passes the reply through callbackV_3.
 */
package com.galriria.sdk.eshopping.executer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.Constants;
import com.galriria.sdk.HttpClientUtils;
import com.galriria.sdk.eshopping.builder.GetPolicyBuilder;
import com.galriria.sdk.eshopping.builder.OrderBuilder;
import com.galriria.sdk.eshopping.builder.PayBuilder;
import com.galriria.sdk.eshopping.builder.QueryBuilder;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.exception.UnknownException;
import com.galriria.sdk.executer.Executer;
import com.galriria.sdk.executer.ResultListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

 public class EshoppingExecuter extends Executer {

    static final Logger LOGGER = LoggerFactory.getLogger(EshoppingExecuter.class);


    /**
     * Posts the policy request and hands the decrypted, verified reply to resultListener.success.
     * Every other outcome is thrown to the caller rather than given to the listener's failure or
     * pending methods.
     */
    public void getPolicyV_3(GetPolicyBuilder builder, ResultListener resultListener) {
        LOGGER.debug(new StringBuilder("EshoppingExecuter getPolicyV_3 builder:[").append(JSON.toJSONString(builder)).append("]").toString());

        JSONObject requestData = builder.bothEncryptBuild();

        LOGGER.debug(new StringBuilder("EshoppingExecuter getPolicyV_3 requestData:[").append(requestData.toJSONString()).append("]").toString());

        String responseStr = HttpClientUtils.post3(ConfigurationUtils.getEshoppingGetPolicyUrl(), requestData);

        LOGGER.debug(new StringBuilder("EshoppingExecuter getPolicyV_3 responseStr:[").append(responseStr).append("]").toString());

        // The raw reply is still encrypted here; only its top-level status is read before
        // decryption.
        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);

        String status = responseData.getString(Constants.STATUS);

        // An error body is thrown as it came back, without passing through decryption or signature
        // checks.
        if (Constants.ERROR.equals(status)) {
            throw new ResponseException(responseData);
        }

        // responseData is replaced by the decrypted object, so the status checked below is the
        // decrypted one, not the raw one.
        responseData = CipherWrapper.bothDecryptWrap(responseData);

        LOGGER.debug(new StringBuilder("EshoppingExecuter getPolicyV_3 responseStr:[").append(responseData).append("]").toString());

        // Throws RequestException if the decrypted status is ERROR, ResponseException on an
        // httpStatus of 406, and HmacVerifyException or UnknownException when the RSA signature
        // check fails or cannot run. Only data that passes reaches the listener.
        bothVerifyHmacOrder(responseData);

        // Any status other than SUCCESS, including a missing one, is thrown as ResponseException.
        if (Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
            resultListener.success(responseData);
        } else {
            throw new ResponseException(responseData);
        }

    }

    /**
     * Same sequence as getPolicyV_3, but posts to the order URL.
     */
    public void orderV_3(OrderBuilder builder, ResultListener resultListener) {
        LOGGER.debug(new StringBuilder("EshoppingExecuter orderV_3 builder:[").append(JSON.toJSONString(builder)).append("]").toString());

        JSONObject requestData = builder.bothEncryptBuild();

        LOGGER.debug(new StringBuilder("EshoppingExecuter orderV_3 requestData:[").append(requestData.toJSONString()).append("]").toString());

        String responseStr = HttpClientUtils.post3(ConfigurationUtils.getEshoppingOrderUrl(), requestData);

        LOGGER.debug(new StringBuilder("EshoppingExecuter orderV_3 responseStr:[").append(responseStr).append("]").toString());

        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);

        String status = responseData.getString(Constants.STATUS);

        if (Constants.ERROR.equals(status)) {
            throw new ResponseException(responseData);
        }

        responseData = CipherWrapper.bothDecryptWrap(responseData);

        LOGGER.debug(new StringBuilder("responseStr:[").append(responseData).append("]").toString());

        bothVerifyHmacOrder(responseData);

        if (Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
            resultListener.success(responseData);
        } else {
            throw new ResponseException(responseData);
        }
    }

    /**
     * Same sequence as getPolicyV_3, but posts to the pay URL.
     */
    public void payV_3(PayBuilder builder, ResultListener resultListener) {
        LOGGER.debug(new StringBuilder("EshoppingExecuter payV_3 builder:[").append(JSON.toJSONString(builder)).append("]").toString());

        JSONObject requestData = builder.bothEncryptBuild();

        LOGGER.debug(new StringBuilder("EshoppingExecuter payV_3 requestData:[").append(requestData.toJSONString()).append("]").toString());

        String responseStr = HttpClientUtils.post3(ConfigurationUtils.getEshoppingPayUrl(), requestData);

        LOGGER.debug(new StringBuilder("EshoppingExecuter payV_3 responseStr:[").append(responseStr).append("]").toString());

        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);

        String status = responseData.getString(Constants.STATUS);

        if (Constants.ERROR.equals(status)) {
            throw new ResponseException(responseData);
        }

        responseData = CipherWrapper.bothDecryptWrap(responseData);

        LOGGER.debug(new StringBuilder("EshoppingExecuter payV_3 responseStr:[").append(responseData).append("]").toString());

        bothVerifyHmacOrder(responseData);

        if (Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
            resultListener.success(responseData);
        } else {
            throw new ResponseException(responseData);
        }
    }

    /**
     * Decrypts and verifies the given reply, then calls exactly one listener method chosen by the
     * status in ticketOrderVO. When that object is absent it only logs and returns normally.
     */
    public void callbackV_3(JSONObject responseData, ResultListener listener) {

        LOGGER.info(new StringBuilder("EshoppingExecuter callbackV_3 responseData:[").append(responseData).append("]").toString());

        // The listener is checked before any decryption, so a null listener fails before any work
        // is done.
        if (listener == null) {
            throw new NullPointerException();
        }

        JSONObject data = CipherWrapper.bothDecryptWrap(responseData);

        LOGGER.info(new StringBuilder("EshoppingExecuter callbackV_3 data:[").append(data).append("]").toString());

        // Verification runs on the whole decrypted object before any status is read, so a bad
        // signature never reaches the listener.
        bothVerifyHmacOrder(data);

        // The status that decides the outcome is read from this nested object, not from the
        // top-level status used by the other methods.
        JSONObject paymentJson = data.getJSONObject("ticketOrderVO");

        if (paymentJson != null) {

            String status = paymentJson.getString(Constants.STATUS);

            // The mapping is SUCCESS to success, FAILED or CANCEL to failure, INIT to pending. Any
            // other value, including a null status, falls to the ResponseException branch.
            if (Constants.SUCCESS.equals(status)) {
                listener.success(data);
            } else if (Constants.FAILED.equals(status) || Constants.CANCEL.equals(status)) {
                listener.failure(data);
            } else if (Constants.INIT.equals(status)) {
                listener.pending(data);
            } else {
                throw new ResponseException(data);
            }
        }

        if (paymentJson == null) {
            LOGGER.info("EshoppingExecuter callbackV_3 do nothing.", responseData);
        }

    }

    /**
     * Posts a query and resolves the reply through callbackV_3, so a query result reaches the same
     * listener methods as a callback.
     */
    public void queryV_3(QueryBuilder builder, ResultListener listener) {
        // This check sits outside the try, so a null listener surfaces as NullPointerException
        // rather than UnknownException.
        if (listener == null) {
            throw new NullPointerException();
        }

        // Every exception raised inside, including ResponseException, HmacVerifyException and
        // anything thrown by the listener itself, is rethrown as UnknownException. Callers must
        // unwrap its cause to tell those apart.
        try {
            JSONObject requestData = builder.bothEncryptBuild();

            LOGGER.debug(new StringBuilder("EshoppingExecuter queryV_3 requestData:[").append(requestData).append("]").toString());

            String responseStr = HttpClientUtils.post3(ConfigurationUtils.getEshoppingQueryUrl(), requestData);

            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);

            LOGGER.debug(new StringBuilder("EshoppingExecuter queryV_3 responseStr:[").append(responseStr).append("]").toString());

            // The raw reply is not checked for an error status here; bothVerifyHmacOrder inside
            // callbackV_3 rejects ERROR only after decryption.
            callbackV_3(responseData, listener);

        } catch (Exception e) {
            LOGGER.error("EshoppingExecuter queryv_3 exception", e);
            throw new UnknownException(e);
        }
    }

}
