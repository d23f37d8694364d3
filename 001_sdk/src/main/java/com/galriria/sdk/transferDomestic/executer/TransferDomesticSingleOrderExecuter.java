/*
 * Sends domestic transfer orders and status queries to configured endpoints, then turns each
 * response into a listener callback or an exception. It does this in three parallel wire formats.
 * The plain methods post JSON text and check replies with verifyHmac against a field list. The
 * encrypted pair uses encryptBuild, post2, decryptWrap and verifyHmacOrder. The "both" pair uses
 * bothEncryptBuild, post3, bothDecryptWrap and bothVerifyHmacOrder. Each query method passes its
 * parsed reply to its matching callback method, which maps the status to success, failure or
 * pending, while the order methods report only success and throw on anything else.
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
import com.galriria.sdk.transferDomestic.builder.QueryBuilder;
import com.galriria.sdk.transferDomestic.builder.SingleOrderBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransferDomesticSingleOrderExecuter extends Executer {

    final static Logger LOGGER = LoggerFactory.getLogger(TransferDomesticSingleOrderExecuter.class);

    /**
     * Response fields passed to verifyHmac when the plain order method checks its reply.
     */
    final static String[] ORDER_RESPONSE_HMAC_FIELDS = new String[] { Constants.MERCHANT_ID, Constants.REQUEST_ID, Constants.STATUS };

    /**
     * Field list passed to verifyHmac by callback for plain query replies; literal keys sit beside
     * Constants entries, so each entry must match the reply's key spelling exactly.
     */
    final static Object[] QUERY_RESPONSE_HMAC_FIELDS = new Object[] {
            Constants.MERCHANT_ID,
            Constants.REQUEST_ID,
            Constants.SERIAL_NUMBER,
            "amount",
            "currency",
            Constants.STATUS,
            "completeDateTime",
            "remark"
    };

    /**
     * Posts an already built JSON order as text and checks the reply before reading its status;
     * only SUCCESS reaches the listener, and every other status, including ones that callback
     * would treat as pending, is thrown as ResponseException.
     */
    public void order(JSONObject requestData, ResultListener resultListener) {
        LOGGER.debug("requestData:[" + requestData.toJSONString() + "],transferDomesticSingleOrderUrl:["
                + ConfigurationUtils.getTransferDomesticSingleOrderUrl() + "]");
        String responseStr = HttpClientUtils.post(ConfigurationUtils.getTransferDomesticSingleOrderUrl(),
                requestData.toJSONString());
        LOGGER.debug("responseStr:[" + responseStr + "]");
        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
        // Runs before the status is read, so whatever verifyHmac does on a mismatch happens before
        // any listener call.
        verifyHmac(ORDER_RESPONSE_HMAC_FIELDS, responseData);
        if (Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
            resultListener.success(responseData);
        } else {
            throw new ResponseException(responseData);
        }
    }

    /**
     * Maps a plain reply's status: SUCCESS calls success, FAILED or CANCEL calls failure, INIT or
     * REMITING calls pending, and any other non-empty status throws ResponseException with the
     * reply attached.
     */
    public void callback(JSONObject responseData, ResultListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        verifyHmac(QUERY_RESPONSE_HMAC_FIELDS, responseData);
        String status = responseData.getString(Constants.STATUS);
        // A null or empty status returns without calling the listener, so a caller waiting on the
        // listener gets no signal for such a reply.
        if (status == null || status.equals("")) {
            return;
        }
        if (Constants.SUCCESS.equals(status)) {
            listener.success(responseData);
        } else if (Constants.FAILED.equals(status) || Constants.CANCEL.equals(status)) {
            listener.failure(responseData);
        } else if (Constants.INIT.equals(status) || "REMITING".equals(status)) {
            listener.pending(responseData);
        } else {
            throw new ResponseException(responseData);
        }
    }

    /**
     * Every exception inside the try block is logged and rethrown wrapped in UnknownException,
     * including the ResponseException that callback throws for an unknown status, so callers of
     * this method only ever catch UnknownException.
     */
    public void query(JSONObject requestData, ResultListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        try {
            LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
            String responseStr = HttpClientUtils.post(
                    ConfigurationUtils.getTransferDomesticSingleQueryUrl(), requestData.toJSONString());
            LOGGER.debug("responseStr:[" + responseStr + "]");
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            callback(responseData, listener);
        } catch (Exception e) {
            LOGGER.error("request order exception", e);
            throw new UnknownException(e);
        }
    }

    /**
     * Encrypted order: the builder produces the request object and post2 sends that object rather
     * than JSON text.
     */
    public void order(SingleOrderBuilder builder, ResultListener resultListener) {
        JSONObject requestData = builder.encryptBuild();
        LOGGER.debug("TransferDomesticSingleOrderExecuter orderV_2 requestData:[" + requestData.toJSONString() + "],transferDomesticSingleOrderUrl:["
                + ConfigurationUtils.getTransferDomesticSingleOrderUrl() + "]");
        String responseStr = HttpClientUtils.post2(ConfigurationUtils.getTransferDomesticSingleOrderUrl(), requestData);
        LOGGER.debug("TransferDomesticSingleOrderExecuter orderV_2 responseStr:[" + responseStr + "]");
        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
        // Status is read from the reply as received, before decryptWrap, so an ERROR reply is
        // thrown as is, without being decrypted or verified.
        String status = responseData.getString(Constants.STATUS);
        if (Constants.ERROR.equals(status)) {
            throw new ResponseException(responseData);
        }
        // From here on, the decrypted object replaces the raw reply, so the verification, the
        // status check and the listener all see decrypted data.
        responseData = CipherWrapper.decryptWrap(responseData);
        LOGGER.debug("TransferDomesticSingleOrderExecuter orderV_2 responseStr:[" + responseData + "]");
        verifyHmacOrder(responseData);
        if (Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
            resultListener.success(responseData);
        } else {
            throw new ResponseException(responseData);
        }
    }

    /**
     * Same flow as the plain query, but an ERROR status on the raw reply is thrown inside the try
     * block, so it also reaches callers wrapped in UnknownException.
     */
    public void query(QueryBuilder builder, ResultListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        try {
            JSONObject requestData = builder.encryptBuild();
            LOGGER.debug("TransferDomesticSingleOrderExecuter queryV_2 requestData:[" + requestData + "]");
            String responseStr = HttpClientUtils.post2(ConfigurationUtils.getTransferDomesticSingleQueryUrl(), requestData);
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            String status = responseData.getString(Constants.STATUS);
            if (Constants.ERROR.equals(status)) {
                LOGGER.debug("TransferDomesticSingleOrderExecuter queryV_2 decrypt responseData : {}", responseData);
                throw new ResponseException(responseData);
            }
            LOGGER.debug("TransferDomesticSingleOrderExecuter queryV_2 responseStr:[" + responseStr + "]");
            cipherCallback(responseData, listener);
        } catch (Exception e) {
            LOGGER.error("request order exception", e);
            throw new UnknownException(e);
        }
    }

    /**
     * Decrypts first, then verifies, then maps the status exactly as callback does; the listener
     * receives the decrypted object, not the responseData argument.
     */
    public void cipherCallback(JSONObject responseData, ResultListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        JSONObject data = CipherWrapper.decryptWrap(responseData);
        verifyHmacOrder(data);
        String status = data.getString(Constants.STATUS);
        if (status == null || status.equals("")) {
            return;
        }
        if (Constants.SUCCESS.equals(status)) {
            listener.success(data);
        } else if (Constants.FAILED.equals(status) || Constants.CANCEL.equals(status)) {
            listener.failure(data);
        } else if (Constants.INIT.equals(status) || "REMITING".equals(status)) {
            listener.pending(data);
        } else {
            throw new ResponseException(data);
        }
    }

    /**
     * Same steps as the encrypted order, using the "both" builder, post3, bothDecryptWrap and
     * bothVerifyHmacOrder; the ERROR check again runs on the undecrypted reply.
     */
    public void bothOrder(SingleOrderBuilder builder, ResultListener resultListener) {
        JSONObject requestData = builder.bothEncryptBuild();
        LOGGER.debug("TransferDomesticSingleOrderExecuter orderV_3 requestData:[" + requestData.toJSONString() + "],transferDomesticSingleOrderUrl:["
                + ConfigurationUtils.getTransferDomesticSingleOrderUrl() + "]");
        String responseStr = HttpClientUtils.post3(ConfigurationUtils.getTransferDomesticSingleOrderUrl(), requestData);
        LOGGER.debug("TransferDomesticSingleOrderExecuter orderV_3 responseStr:[" + responseStr + "]");
        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
        String status = responseData.getString(Constants.STATUS);
        if (Constants.ERROR.equals(status)) {
            throw new ResponseException(responseData);
        }
        responseData = CipherWrapper.bothDecryptWrap(responseData);
        LOGGER.debug("TransferDomesticSingleOrderExecuter orderV_3 responseStr:[" + responseData + "]");
        bothVerifyHmacOrder(responseData);
        if (Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
            resultListener.success(responseData);
        } else {
            throw new ResponseException(responseData);
        }
    }

    /**
     * Same structure as the encrypted query, so any failure, including an ERROR reply, surfaces as
     * UnknownException.
     */
    public void bothQuery(QueryBuilder builder, ResultListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        try {
            JSONObject requestData = builder.bothEncryptBuild();
            LOGGER.debug("TransferDomesticSingleOrderExecuter queryV_3 requestData:[" + requestData + "]");
            String responseStr = HttpClientUtils.post3(ConfigurationUtils.getTransferDomesticSingleQueryUrl(), requestData);
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            String status = responseData.getString(Constants.STATUS);
            if (Constants.ERROR.equals(status)) {
                LOGGER.debug("TransferDomesticSingleOrderExecuter queryV_3 decrypt responseData : {}", responseData);
                throw new ResponseException(responseData);
            }
            LOGGER.debug("TransferDomesticSingleOrderExecuter queryV_3 responseStr:[" + responseStr + "]");
            bothCipherCallback(responseData, listener);
        } catch (Exception e) {
            LOGGER.error("request order exception", e);
            throw new UnknownException(e);
        }
    }

    /**
     * Mirrors cipherCallback with bothDecryptWrap and bothVerifyHmacOrder; the same status mapping
     * and the silent return on an empty status apply.
     */
    public void bothCipherCallback(JSONObject responseData, ResultListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        JSONObject data = CipherWrapper.bothDecryptWrap(responseData);
        bothVerifyHmacOrder(data);
        String status = data.getString(Constants.STATUS);
        if (status == null || status.equals("")) {
            return;
        }
        if (Constants.SUCCESS.equals(status)) {
            listener.success(data);
        } else if (Constants.FAILED.equals(status) || Constants.CANCEL.equals(status)) {
            listener.failure(data);
        } else if (Constants.INIT.equals(status) || "REMITING".equals(status)) {
            listener.pending(data);
        } else {
            throw new ResponseException(data);
        }
    }
}
