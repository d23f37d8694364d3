package com.galriria.sdk.foreignexchange.executer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.galriria.sdk.CipherWrapper;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.Constants;
import com.galriria.sdk.HttpClientUtils;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.exception.UnknownException;
import com.galriria.sdk.executer.Executer;
import com.galriria.sdk.executer.HmacArray;
import com.galriria.sdk.executer.ResultListener;
import com.galriria.sdk.onlinepay.builder.OrderBuilder;
import com.galriria.sdk.onlinepay.builder.QueryBuilder;
import com.galriria.sdk.foreignexchange.builder.RefundBuilder;
import com.galriria.sdk.foreignexchange.builder.RefundQueryBuilder;
import com.galriria.sdk.transfer.builder.ListpriceLockBuilder;
import com.galriria.sdk.transfer.ConstantsTransfer;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ForeignExchangeOrderExecuter extends Executer {

    static final Logger LOGGER = LoggerFactory.getLogger(ForeignExchangeOrderExecuter.class);

    /**
     * Hmac check fields
     */
    static final String ORDER_RESPONSE_HMAC_FIELDS[] = new String[] { Constants.MERCHANT_ID, Constants.REQUEST_ID,
            Constants.STATUS, "redirectUrl", Constants.SCANCODE, Constants.APPPARAMS };

    /**
     * An Object array because it mixes plain field names with an HmacArray entry that gives the
     * subOrders list its own per-element field list. The dotted entries refer to the nested
     * payment and foreignExchange objects that callback later reads. Only callback passes it to
     * verifyHmac, which also covers query, since query delegates there.
     */
    static final Object QUERY_RESPONSE_HMAC_FIELDS[] = new Object[] { Constants.MERCHANT_ID, Constants.REQUEST_ID,
            Constants.SERIAL_NUMBER, "totalRefundCount", "totalRefundAmount", "orderCurrency", "orderAmount", "remark",
            "payment.amount", "payment.currency", "payment.status", "payment.completeDateTime", "payment.bindCardId",
            "foreignExchange.amount", "foreignExchange.currency", "foreignExchange.status",
            "foreignExchange.listprice", "foreignExchange.deductionAmount", "foreignExchange.completeDateTime",
            HmacArray.create("subOrders",
                    new String[] { Constants.REQUEST_ID, "orderAmount", Constants.SERIAL_NUMBER }) };

    /**
     * Shared by refund and refundCallback, and through refundCallback also by refundQuery, so
     * changing it affects the direct refund reply and the refund-query reply alike.
     */
    static final String REFUND_RESPONSE_HMAC_FIELDS[] = new String[] { Constants.MERCHANT_ID, Constants.REQUEST_ID,
            Constants.SERIAL_NUMBER, "orderId", Constants.STATUS, "errorCode", "errorMessage", "amount", "currency",
            "completeDateTime" };

    /**
     * Used only by lock.
     */
    static final String LISTPRICE_LOCK_RESPONSE_HMAC_FIELDS[] = new String[] { Constants.MERCHANT_ID, "serialNumber",
            "listprice", "validity", "effective", Constants.STATUS };

    /**
     * Keyed by ConstantsTransfer names rather than Constants, and used only by transferOrder.
     */
    static final String TRANSFER_ORDER_RESPONSE_HMAC_FIELDS[] = new String[] { ConstantsTransfer.MERCHANT_ID,
            ConstantsTransfer.REQUEST_ID, ConstantsTransfer.STATUS };

    /**
     * Declared as Object[] but holds only field names, with no nested HmacArray entry.
     * transferCallback uses it, so transferQuery is covered too.
     */
    static final Object TRANSFER_QUERY_RESPONSE_HMAC_FIELDS[] = new Object[] { Constants.MERCHANT_ID,
            Constants.REQUEST_ID, Constants.SERIAL_NUMBER, "currency", "amount", Constants.STATUS,
            "completeDateTime" };

    /**
     * order
     * 
     * @param requestData
     * @param resultListener
     */
    public void order(JSONObject requestData, ResultListener resultListener) {
        // Only IOException is caught here, so the ResponseException thrown for an unexpected
        // status reaches the caller unwrapped.
        try {
            LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
            // The request object is serialized to a string here and posted to the order URL. The
            // same serialization is logged just above.
            String responseStr = HttpClientUtils.post(ConfigurationUtils.getForeignExchangeOrderUrl(),
                    requestData.toJSONString());
            LOGGER.debug("responseStr:[" + responseStr + "]");
            // The parsed object is what every later step reads. A null or unparsable reply is not
            // handled here before the HMAC check.
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);

            // The field check runs before the status is read, so no listener is called until
            // verifyHmac has returned. This list includes redirectUrl, the value handed to
            // redirect below.
            verifyHmac(ORDER_RESPONSE_HMAC_FIELDS, responseData);

            // REDIRECT takes precedence over SUCCESS. The redirect callback receives the whole
            // response plus its redirectUrl field.
            if (Constants.REDIRECT.equals(responseData.getString(Constants.STATUS))) {
                resultListener.redirect(responseData, responseData.getString("redirectUrl"));
            } else if (Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
                resultListener.success(responseData);
            } else {
                // Any other status, including a missing one (getString yields null, which equals
                // neither constant), ends the call with the full response attached to the
                // exception.
                throw new ResponseException(responseData);
            }
        } catch (IOException e) {
            LOGGER.error("request order exception", e);
            // IOException is converted to the unchecked UnknownException after logging, so callers
            // never see a checked exception from this method.
            throw new UnknownException(e);
        }
    }

    /**
     * orderV_2
     * 
     * @param orderBuilder
     * @param resultListener
     */
    public void orderV_2(OrderBuilder orderBuilder, ResultListener resultListener) {
        try {

            // The builder produces the whole request body. Any validation inside encryptBuild
            // happens before anything is sent.
            JSONObject requestData = orderBuilder.encryptBuild();

            LOGGER.debug("ForeignExchangeOrderExecuter orderV_2 requestData:[" + requestData.toJSONString()
                    + "],ForeignExchangeOrderUrl:[" + ConfigurationUtils.getForeignExchangeOrderUrl() + "]");
            // post2 takes the JSONObject itself, whereas post takes a string.
            String responseStr = HttpClientUtils.post2(ConfigurationUtils.getForeignExchangeOrderUrl(), requestData);
            LOGGER.debug("ForeignExchangeOrderExecuter orderV_2 responseStr:[" + responseStr + "]");

            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);

            // ERROR is checked on the reply as received, before decryptWrap. A reply carrying
            // ERROR is therefore never passed to the unwrapping step or the HMAC check.
            String status = responseData.getString(Constants.STATUS);
            if (Constants.ERROR.equals(status)) {
                throw new ResponseException(responseData);
            }

            // The object returned by decryptWrap replaces responseData, so the HMAC check, the
            // status dispatch and the listener all see the unwrapped content, not the outer reply.
            responseData = CipherWrapper.decryptWrap(responseData);
            LOGGER.debug("responseStr:[" + responseData + "]");

            // Unlike verifyHmac, verifyHmacOrder takes no field list. The static arrays play no
            // part in this path.
            verifyHmacOrder(responseData);

            // Same dispatch as order: REDIRECT goes to redirect, SUCCESS to success, anything else
            // to ResponseException. That exception escapes unwrapped because only IOException is
            // caught.
            if (Constants.REDIRECT.equals(responseData.getString(Constants.STATUS))) {
                resultListener.redirect(responseData, responseData.getString("redirectUrl"));
            } else if (Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
                resultListener.success(responseData);
            } else {
                throw new ResponseException(responseData);
            }
        } catch (IOException e) {
            LOGGER.error("request order exception", e);
            throw new UnknownException(e);
        }
    }

    /**
     * 
     * query
     * 
     * @param requestData
     * @param paymentListener
     * @param foreignExchangeListener
     */
    public void query(JSONObject requestData, ResultListener paymentListener, ResultListener foreignExchangeListener) {
        // Both listeners are required even when the reply later turns out to hold only one of the
        // payment and foreignExchange sections.
        if (paymentListener == null || foreignExchangeListener == null) {
            throw new NullPointerException();
        }
        LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
        // No try block here, so failures from posting, parsing or the callback propagate to the
        // caller exactly as thrown.
        String responseStr = HttpClientUtils.post(ConfigurationUtils.getForeignExchangeQueryUrl(),
                requestData.toJSONString());
        LOGGER.debug("responseStr:[" + responseStr + "]");

        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);

        // All HMAC checking and status mapping happens in callback, which is also callable
        // directly with an already received response.
        callback(responseData, paymentListener, foreignExchangeListener);
    }

    /**
     * 
     * queryV_2
     * 
     * @param queryBuilder
     * @param paymentListener
     * @param foreignExchangeListener
     */
    public void queryV_2(QueryBuilder queryBuilder, ResultListener paymentListener,
            ResultListener foreignExchangeListener) {

        if (paymentListener == null || foreignExchangeListener == null) {
            throw new NullPointerException();
        }

        // Every Exception in this block is rethrown as UnknownException, including
        // ResponseException from callbackV_2 and anything thrown by a listener.
        try {
            JSONObject requestData = queryBuilder.encryptBuild();
            LOGGER.debug("ForeignExchangeOrderExecuter queryV_2 requestData:[" + requestData + "]");
            String responseStr = HttpClientUtils.post2(ConfigurationUtils.getForeignExchangeQueryUrl(), requestData);

            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            LOGGER.debug("ForeignExchangeOrderExecuter queryV_2 responseStr:[" + responseStr + "]");
            // The raw reply goes to callbackV_2, which does the unwrapping itself. This method
            // does no ERROR pre-check of its own.
            callbackV_2(responseData, paymentListener, foreignExchangeListener);
        } catch (Exception e) {
            LOGGER.error("ForeignExchangeOrderExecuter queryv_2 exception", e);
            throw new UnknownException(e);
        }
    }

    /**
     * 
     * callback
     * 
     * @param responseData
     * @param paymentListener
     * @param foreignExchangeListener
     */
    public void callback(JSONObject responseData, ResultListener paymentListener, ResultListener foreignExchangeListener) {
        // Repeated here because callback is public and can be called without going through query.
        if (paymentListener == null || foreignExchangeListener == null) {
            throw new NullPointerException();
        }
        LOGGER.info("ForeignExchangeOrderExecuter responseData:[" + responseData + "]");
        // Checked against the query field list, which includes subOrders and the nested payment
        // and foreignExchange fields, before either section is read.
        verifyHmac(QUERY_RESPONSE_HMAC_FIELDS, responseData);

        // The payment section is handled first. Only a SUCCESS status lets control fall through to
        // the foreignExchange section. FAILED, CANCEL and INIT return early, so the
        // foreignExchange listener is skipped. For example, payment SUCCESS with foreignExchange
        // INIT calls paymentListener.success and then foreignExchangeListener.pending, both with
        // the whole response, while payment CANCEL calls only paymentListener.failure.
        JSONObject paymentJSON = responseData.getJSONObject("payment");
        if (paymentJSON != null) {

            String status = paymentJSON.getString(Constants.STATUS);
            if (Constants.SUCCESS.equals(status)) {
                paymentListener.success(responseData);
            } else if (Constants.FAILED.equals(status) || Constants.CANCEL.equals(status)) {
                paymentListener.failure(responseData);
                return;
            } else if (Constants.INIT.equals(status)) {
                paymentListener.pending(responseData);
                return;
            } else {
                // An unrecognised payment status throws before the foreignExchange section is
                // inspected, so neither listener hears about the foreign-exchange result.
                throw new ResponseException(responseData);
            }
        }

        // Reached when payment is absent or SUCCESS. Each branch here ends the method, so at most
        // one foreignExchange callback fires.
        JSONObject foreignExchangeJSON = responseData.getJSONObject("foreignExchange");
        if (foreignExchangeJSON != null) {
            String status = foreignExchangeJSON.getString(Constants.STATUS);
            if (Constants.SUCCESS.equals(status)) {
                foreignExchangeListener.success(responseData);
            } else if (Constants.FAILED.equals(status) || Constants.CANCEL.equals(status)) {
                foreignExchangeListener.failure(responseData);
            } else if (Constants.INIT.equals(status)) {
                foreignExchangeListener.pending(responseData);
            } else {
                throw new ResponseException(responseData);
            }
        }

        // With neither section present, both listeners stay silent and the call returns normally
        // after logging.
        if (paymentJSON == null && foreignExchangeJSON == null) {
            LOGGER.info("do nothing.", responseData);
        }
    }

    /**
     * 
     * callbackV_2
     * 
     * @param responseData
     * @param paymentListener
     * @param foreignExchangeListener
     */
    public void callbackV_2(JSONObject responseData, ResultListener paymentListener,
            ResultListener foreignExchangeListener) {

        LOGGER.info("ForeignExchangeOrderExecuter callbackV_2 responseData:[" + responseData + "]");
        // The response is logged before the null check, so it is logged even when the call is then
        // rejected.
        if (paymentListener == null || foreignExchangeListener == null) {
            throw new NullPointerException();
        }

        // The listeners below receive this unwrapped object, not the responseData argument.
        JSONObject data = CipherWrapper.decryptWrap(responseData);
        LOGGER.info("ForeignExchangeOrderExecuter callbackV_2 data:[" + data + "]");
        // verifyHmacOrder runs on the unwrapped data, mirroring the order flow.
        verifyHmacOrder(data);

        // Same early-return rule as callback: only a payment SUCCESS lets the foreignExchange
        // section be dispatched as well.
        JSONObject paymentJSON = data.getJSONObject("payment");
        if (paymentJSON != null) {

            String status = paymentJSON.getString(Constants.STATUS);
            if (Constants.SUCCESS.equals(status)) {
                paymentListener.success(data);
            } else if (Constants.FAILED.equals(status) || Constants.CANCEL.equals(status)) {
                paymentListener.failure(data);
                return;
            } else if (Constants.INIT.equals(status)) {
                paymentListener.pending(data);
                return;
            } else {
                // The exception carries the unwrapped data rather than the raw argument.
                throw new ResponseException(data);
            }
        }

        JSONObject foreignExchangeJSON = data.getJSONObject("foreignExchange");
        if (foreignExchangeJSON != null) {
            String status = foreignExchangeJSON.getString(Constants.STATUS);
            if (Constants.SUCCESS.equals(status)) {
                foreignExchangeListener.success(data);
            } else if (Constants.FAILED.equals(status) || Constants.CANCEL.equals(status)) {
                foreignExchangeListener.failure(data);
            } else if (Constants.INIT.equals(status)) {
                foreignExchangeListener.pending(data);
            } else {
                throw new ResponseException(data);
            }
        }

        if (paymentJSON == null && foreignExchangeJSON == null) {
            // Reached only when the unwrapped data has neither section. The raw argument is what
            // is passed to the logger here.
            LOGGER.info("do nothing.", responseData);
        }
    }

    /**
     * 
     * refund
     * 
     * @param requestData
     * @param listener
     */
    public void refund(JSONObject requestData, ResultListener listener) {
        // The listener check happens before any request is sent.
        if (listener == null) {
            throw new NullPointerException();
        }
        LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
        String responseStr = HttpClientUtils.post(ConfigurationUtils.getForeignExchangeRefundUrl(),
                requestData.toJSONString());
        LOGGER.debug("responseStr:[" + responseStr + "]");

        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);

        // The refund field list includes errorCode and errorMessage, so those are covered by the
        // check on failed refunds too.
        verifyHmac(REFUND_RESPONSE_HMAC_FIELDS, responseData);

        // Only FAILED maps to failure here. A CANCEL status in a direct refund reply falls to
        // ResponseException, whereas refundCallback treats CANCEL as failure.
        String status = responseData.getString(Constants.STATUS);
        if (Constants.SUCCESS.equals(status)) {
            listener.success(responseData);
        } else if (Constants.FAILED.equals(status)) {
            listener.failure(responseData);
        } else if (Constants.INIT.equals(status)) {
            // INIT means the refund has not settled yet. The listener gets pending and the outcome
            // has to come from refundCallback or refundQuery later.
            listener.pending(responseData);
        } else {
            throw new ResponseException(responseData);
        }
    }

    /**
     * 
     * refundV_2
     * 
     * @param refundBuilder
     * @param listener
     */
    public void refundV_2(RefundBuilder refundBuilder, ResultListener listener) {

        if (listener == null) {
            throw new NullPointerException();
        }
        try {
            // The builder supplies the whole request body, as in orderV_2.
            JSONObject requestData = refundBuilder.encryptBuild();
            LOGGER.info("ForeignExchangeOrderExecuter refundV_2 requestData:[" + requestData + "]");
            String responseStr = HttpClientUtils.post2(ConfigurationUtils.getForeignExchangeRefundUrl(), requestData);
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            LOGGER.info("responseData:[" + responseData + "]");
            // Unlike orderV_2 and transferOrderV_2, there is no ERROR pre-check before
            // decryptWrap. An error reply goes straight into the unwrapping step.
            JSONObject data = CipherWrapper.decryptWrap(responseData);
            verifyHmacOrder(data);

            // Same mapping as refund: CANCEL is not a failure here. The resulting
            // ResponseException is caught below and surfaces as UnknownException.
            String status = data.getString(Constants.STATUS);
            if (Constants.SUCCESS.equals(status)) {
                listener.success(data);
            } else if (Constants.FAILED.equals(status)) {
                listener.failure(data);
            } else if (Constants.INIT.equals(status)) {
                listener.pending(data);
            } else {
                throw new ResponseException(data);
            }
        } catch (Exception e) {
            // The catch covers every Exception, so listener errors and ResponseException both
            // reach the caller as UnknownException.
            LOGGER.error("ForeignExchangeOrderExecuter refundv_2 exception", e);
            throw new UnknownException(e);
        }
    }

    /**
     * 
     * refundCallback
     * 
     * @param responseData
     * @param listener
     */
    public void refundCallback(JSONObject responseData, ResultListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }

        // The same check serves refundQuery, which passes its parsed reply here.
        verifyHmac(REFUND_RESPONSE_HMAC_FIELDS, responseData);

        String status = responseData.getString(Constants.STATUS);
        if (Constants.SUCCESS.equals(status)) {
            listener.success(responseData);
        } else if (Constants.FAILED.equals(status) || Constants.CANCEL.equals(status)) {
            listener.failure(responseData);
        } else if (Constants.INIT.equals(status)) {
            listener.pending(responseData);
        } else {
            throw new ResponseException(responseData);
        }
    }

    /**
     * 
     * refundCallbackV_2
     * 
     * @param responseData
     * @param listener
     */
    public void refundCallbackV_2(JSONObject responseData, ResultListener listener) {

        if (listener == null) {
            throw new NullPointerException();
        }
        // The unwrapped object is what gets checked and what the listener receives.
        JSONObject data = CipherWrapper.decryptWrap(responseData);
        verifyHmacOrder(data);

        String status = data.getString(Constants.STATUS);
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

    /**
     * 
     * refundQuery
     * 
     * @param requestData
     * @param listener
     */
    public void refundQuery(JSONObject requestData, ResultListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
        String responseStr = HttpClientUtils.post(ConfigurationUtils.getForeignExchangeRefundQueryUrl(),
                requestData.toJSONString());
        LOGGER.debug("responseStr:[" + responseStr + "]");

        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);

        // Refund-query replies are therefore checked with the refund field list and get the
        // CANCEL-as-failure mapping.
        refundCallback(responseData, listener);
    }

    /**
     * 
     * refundQueryV_2
     * 
     * @param refundQueryBuilder
     * @param listener
     */
    public void refundQueryV_2(RefundQueryBuilder refundQueryBuilder, ResultListener listener) {

        if (listener == null) {
            throw new NullPointerException();
        }

        // Not wrapped in try, so exceptions from the builder, the post or refundCallbackV_2
        // propagate unchanged, unlike refundV_2.
        JSONObject requestData = refundQueryBuilder.encryptBuild();
        LOGGER.debug("ForeignExchangeOrderExecuter refundVQuery_2 requestData:[" + requestData + "]");
        String responseStr = HttpClientUtils.post2(ConfigurationUtils.getForeignExchangeRefundQueryUrl(), requestData);

        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
        // The raw parsed reply is passed on. Unwrapping and the HMAC check happen inside
        // refundCallbackV_2.
        refundCallbackV_2(responseData, listener);
    }

    /**
     * 
     * lock
     * 
     * @param requestData
     * @param listener
     */
    public void lock(JSONObject requestData, ResultListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }

        LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
        String responseStr = HttpClientUtils.post(ConfigurationUtils.getForeignExchangeListpriceLockUrl(),
                requestData.toJSONString());
        LOGGER.debug("responseStr:[" + responseStr + "]");

        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);

        // The lock field list covers listprice, validity and effective, the values a caller would
        // read from the successful response.
        verifyHmac(LISTPRICE_LOCK_RESPONSE_HMAC_FIELDS, responseData);

        String status = responseData.getString(Constants.STATUS);
        // Only SUCCESS is accepted. A lock never reports failure or pending; every other status
        // becomes ResponseException.
        if (Constants.SUCCESS.equals(status)) {
            listener.success(responseData);
        } else {
            throw new ResponseException(responseData);
        }
    }

    /**
     * 
     * lockV_2
     * 
     * @param listpriceLockBuilder
     * @param listener
     */
    public void lockV_2(ListpriceLockBuilder listpriceLockBuilder, ResultListener listener) {

        if (listener == null) {
            throw new NullPointerException();
        }
        // The list-price lock builder comes from the transfer builder package and is used here for
        // the foreign-exchange lock URL.
        JSONObject requestData = listpriceLockBuilder.encryptBuild();
        LOGGER.info("ForeignExchangeOrderExecuter lockV_2 requestData:[" + requestData + "]");
        String responseStr = HttpClientUtils.post2(ConfigurationUtils.getForeignExchangeListpriceLockUrl(),
                requestData);

        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
        LOGGER.info("responseStr:[" + responseData + "]");
        // No ERROR pre-check. The reply always goes through decryptWrap before its status is read.
        JSONObject data = CipherWrapper.decryptWrap(responseData);
        LOGGER.info("ForeignExchangeOrderExecuter lockV_2 data:[" + data + "]");

        // The HMAC check must run on the unwrapped data so that the status read next has been
        // verified.
        verifyHmacOrder(data);

        String status = data.getString(Constants.STATUS);
        // As in lock, anything but SUCCESS throws. There is no try here, so the ResponseException
        // reaches the caller directly.
        if (Constants.SUCCESS.equals(status)) {
            listener.success(data);
        } else {
            throw new ResponseException(data);
        }
    }

    /**
     * 
     * transferOrder
     * 
     * @param requestData
     * @param resultListener
     */
    public void transferOrder(JSONObject requestData, ResultListener resultListener) {

        LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
        String responseStr = HttpClientUtils.post(ConfigurationUtils.getForeignExchangeTransferOrderUrl(),
                requestData.toJSONString());
        LOGGER.debug("responseStr:[" + responseStr + "]");
        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);

        // Uses the transfer-order field list, whose keys come from ConstantsTransfer.
        verifyHmac(TRANSFER_ORDER_RESPONSE_HMAC_FIELDS, responseData);

        // Status key and SUCCESS value both come from ConstantsTransfer. Any other status,
        // including a pending one, throws here rather than reaching a listener.
        if (ConstantsTransfer.SUCCESS.equals(responseData.getString(ConstantsTransfer.STATUS))) {
            resultListener.success(responseData);
        } else {
            throw new ResponseException(responseData);
        }
    }

    /**
     * 
     * transferOrderV_2
     * 
     * @param transferOrderBuilder
     * @param resultListener
     */
    public void transferOrderV_2(com.galriria.sdk.transfer.builder.OrderBuilder transferOrderBuilder, ResultListener resultListener) {

        try {
            // The OrderBuilder here is the transfer one from the transfer builder package, fully
            // qualified because the online-pay OrderBuilder is imported.
            JSONObject requestData = transferOrderBuilder.encryptBuild();

            LOGGER.debug("ForeignExchangeOrderExecuter transferOrderV_2 requestData:[" + requestData.toJSONString()
                    + "],ForeignExchangeTransferOrderUrl:[" + ConfigurationUtils.getForeignExchangeTransferOrderUrl()
                    + "]");
            String responseStr = HttpClientUtils.post2(ConfigurationUtils.getForeignExchangeTransferOrderUrl(),
                    requestData);
            LOGGER.debug("ForeignExchangeOrderExecuter transferOrderV_2 responseStr:[" + responseStr + "]");

            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);

            // ERROR on the outer reply is raised before unwrapping, as in orderV_2. Because the
            // catch below covers every Exception, it reaches the caller as UnknownException.
            String status = responseData.getString(Constants.STATUS);
            if (Constants.ERROR.equals(status)) {
                throw new ResponseException(responseData);
            }

            // Later reads use the unwrapped object that replaces responseData.
            responseData = CipherWrapper.decryptWrap(responseData);
            LOGGER.debug("responseStr:[" + responseData + "]");

            verifyHmacOrder(responseData);

            // Only SUCCESS reaches the listener. There is no redirect branch for transfers.
            if (Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
                resultListener.success(responseData);
            } else {
                throw new ResponseException(responseData);
            }

        } catch (Exception e) {
            // The broad catch also wraps the ResponseException from the SUCCESS check, so callers
            // see UnknownException for a rejected transfer as well as for I/O failures.
            LOGGER.error("request transferOrderV_2 exception", e);
            throw new UnknownException(e);
        }
    }

    /**
     * 
     * transferQuery
     * 
     * @param requestData
     * @param listener
     */
    public void transferQuery(JSONObject requestData, ResultListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }

        // Unlike refundQuery, this wraps every failure, including ResponseException from
        // transferCallback, in UnknownException.
        try {

            LOGGER.debug("requestData:[" + requestData.toJSONString() + "]");
            String responseStr = HttpClientUtils.post(ConfigurationUtils.getForeignExchangeTransferQueryUrl(),
                    requestData.toJSONString());
            LOGGER.debug("responseStr:[" + responseStr + "]");
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            // Status mapping and the HMAC check live in transferCallback, which is also callable
            // on its own with a received response.
            transferCallback(responseData, listener);
        } catch (Exception e) {
            LOGGER.error("request order exception", e);
            throw new UnknownException(e);
        }
    }

    /**
     * 
     * transferQueryV_2
     * 
     * @param transferQueryBuilder
     * @param listener
     */
    public void transferQueryV_2(com.galriria.sdk.transfer.builder.QueryBuilder transferQueryBuilder, ResultListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }

        try {
            // Builds the body with the transfer QueryBuilder, fully qualified because the
            // online-pay QueryBuilder is imported.
            JSONObject requestData = transferQueryBuilder.encryptBuild();
            LOGGER.debug("ForeignExchangeOrderExecuter transferQueryV_2 requestData:[" + requestData + "]");
            String responseStr = HttpClientUtils.post2(ConfigurationUtils.getForeignExchangeTransferQueryUrl(),
                    requestData);

            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            LOGGER.debug("ForeignExchangeOrderExecuter transferQueryV_2 responseStr:[" + responseStr + "]");
            // The raw reply goes to transferCallbackV_2, which unwraps it before checking it.
            transferCallbackV_2(responseData, listener);
        } catch (Exception e) {
            LOGGER.error("ForeignExchangeOrderExecuter transferQueryV_2 exception", e);
            throw new UnknownException(e);
        }
    }

    /**
     * 
     * transferCallback
     * 
     * @param responseData
     * @param listener
     */
    public void transferCallback(JSONObject responseData, ResultListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }

        // Checked against the transfer-query list of currency, amount, status and
        // completeDateTime.
        verifyHmac(TRANSFER_QUERY_RESPONSE_HMAC_FIELDS, responseData);

        // The status key is read through Constants while the values are compared with
        // ConstantsTransfer constants.
        String status = responseData.getString(Constants.STATUS);
        if (ConstantsTransfer.SUCCESS.equals(status)) {
            listener.success(responseData);
        } else if (ConstantsTransfer.FAILED.equals(status) || ConstantsTransfer.CANCEL.equals(status)) {
            listener.failure(responseData);
        } else if (ConstantsTransfer.INIT.equals(status) || ConstantsTransfer.PROCESSING.equals(status)
                || ConstantsTransfer.PAID.equals(status) || ConstantsTransfer.REMITTED.equals(status)) {
            listener.pending(responseData);
        } else {
            // Any status outside the seven handled ones, or a missing status, throws with the
            // response attached.
            throw new ResponseException(responseData);
        }
    }

    /**
     * 
     * transferCallbackV_2
     * 
     * @param responseData
     * @param listener
     */
    public void transferCallbackV_2(JSONObject responseData, ResultListener listener) {
        LOGGER.info("ForeignExchangeOrderExecuter transferCallbackV_2 responseData:[" + responseData + "]");
        if (listener == null) {
            throw new NullPointerException();
        }

        // The listener receives this unwrapped object rather than the raw argument.
        JSONObject data = CipherWrapper.decryptWrap(responseData);
        LOGGER.info("ForeignExchangeOrderExecuter transferCallbackV_2 data:[" + data + "]");
        // Verification precedes the status read, matching the other _V_2 callbacks.
        verifyHmacOrder(data);

        // Same seven-status mapping as transferCallback, applied to the unwrapped data.
        String status = data.getString(Constants.STATUS);
        if (ConstantsTransfer.SUCCESS.equals(status)) {
            listener.success(data);
        } else if (ConstantsTransfer.FAILED.equals(status) || ConstantsTransfer.CANCEL.equals(status)) {
            listener.failure(data);
        } else if (ConstantsTransfer.INIT.equals(status) || ConstantsTransfer.PROCESSING.equals(status)
                || ConstantsTransfer.PAID.equals(status) || ConstantsTransfer.REMITTED.equals(status)) {
            listener.pending(data);
        } else {
            throw new ResponseException(data);
        }
    }

    /**
     * 
     * orderV_3
     * 
     * @param orderBuilder
     * @param resultListener
     */
    public void orderV_3(OrderBuilder orderBuilder, ResultListener resultListener) {
        try {

            // The builder itself is serialized with fastjson for the log, before bothEncryptBuild
            // turns it into the request body.
            LOGGER.debug("ForeignExchangeOrderExecuter orderV_3 builder:[" + JSON.toJSONString(orderBuilder) + "]");

            // The _V_3 methods pair bothEncryptBuild with post3 and bothDecryptWrap. A builder
            // output sent through the _V_2 path is not read the same way.
            JSONObject requestData = orderBuilder.bothEncryptBuild();

            LOGGER.debug("ForeignExchangeOrderExecuter orderV_3 requestData:[" + requestData.toJSONString()
                    + "],ForeignExchangeOrderUrl:[" + ConfigurationUtils.getForeignExchangeOrderUrl() + "]");
            // post3 is the posting call used by every _V_3 method.
            String responseStr = HttpClientUtils.post3(ConfigurationUtils.getForeignExchangeOrderUrl(), requestData);
            LOGGER.debug("ForeignExchangeOrderExecuter orderV_3 responseStr:[" + responseStr + "]");

            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);

            // As in orderV_2, ERROR on the outer reply is thrown before any unwrapping, and only
            // IOException is caught here, so it escapes unwrapped.
            String status = responseData.getString(Constants.STATUS);
            if (Constants.ERROR.equals(status)) {
                throw new ResponseException(responseData);
            }

            // bothDecryptWrap pairs with bothEncryptBuild. Its result replaces responseData for
            // all later steps.
            responseData = CipherWrapper.bothDecryptWrap(responseData);
            LOGGER.debug("responseStr:[" + responseData + "]");

            // bothVerifyHmacOrder is the check used throughout the _V_3 family.
            bothVerifyHmacOrder(responseData);

            // Same REDIRECT, SUCCESS or ResponseException dispatch as order and orderV_2.
            if (Constants.REDIRECT.equals(responseData.getString(Constants.STATUS))) {
                resultListener.redirect(responseData, responseData.getString("redirectUrl"));
            } else if (Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
                resultListener.success(responseData);
            } else {
                throw new ResponseException(responseData);
            }
        } catch (IOException e) {
            LOGGER.error("request order exception", e);
            throw new UnknownException(e);
        }
    }

    /**
     * 
     * lockV_3
     * 
     * @param listpriceLockBuilder
     * @param listener
     */
    public void lockV_3(ListpriceLockBuilder listpriceLockBuilder, ResultListener listener) {

        if (listener == null) {
            throw new NullPointerException();
        }
        // Uses the lock builder's bothEncryptBuild, matching post3 and the both-prefixed unwrap
        // and check below.
        JSONObject requestData = listpriceLockBuilder.bothEncryptBuild();
        LOGGER.info("ForeignExchangeOrderExecuter lockV_3 requestData:[" + requestData + "]");
        String responseStr = HttpClientUtils.post3(ConfigurationUtils.getForeignExchangeListpriceLockUrl(),
                requestData);

        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
        LOGGER.info("responseStr:[" + responseData + "]");
        // No ERROR pre-check, as in lockV_2. Every reply goes through bothDecryptWrap.
        JSONObject data = CipherWrapper.bothDecryptWrap(responseData);
        LOGGER.info("ForeignExchangeOrderExecuter lockV_3 data:[" + data + "]");

        // The check runs on the unwrapped data before the status decides between success and an
        // exception.
        bothVerifyHmacOrder(data);

        String status = data.getString(Constants.STATUS);
        // Only SUCCESS is accepted. There is no try block, so ResponseException reaches the caller
        // directly.
        if (Constants.SUCCESS.equals(status)) {
            listener.success(data);
        } else {
            throw new ResponseException(data);
        }
    }

    /**
     * 
     * callbackV_3
     * 
     * @param responseData
     * @param paymentListener
     * @param foreignExchangeListener
     */
    public void callbackV_3(JSONObject responseData, ResultListener paymentListener,
            ResultListener foreignExchangeListener) {

        LOGGER.info("ForeignExchangeOrderExecuter callbackV_2 responseData:[" + responseData + "]");
        if (paymentListener == null || foreignExchangeListener == null) {
            throw new NullPointerException();
        }

        // The listeners below get this unwrapped object.
        JSONObject data = CipherWrapper.bothDecryptWrap(responseData);
        LOGGER.info("ForeignExchangeOrderExecuter callbackV_2 data:[" + data + "]");
        // Verification uses the both-prefixed check, matching bothDecryptWrap above.
        bothVerifyHmacOrder(data);

        // Same early-return rule as callback: only payment SUCCESS lets the foreignExchange
        // section be dispatched too.
        JSONObject paymentJSON = data.getJSONObject("payment");
        if (paymentJSON != null) {

            String status = paymentJSON.getString(Constants.STATUS);
            if (Constants.SUCCESS.equals(status)) {
                paymentListener.success(data);
            } else if (Constants.FAILED.equals(status) || Constants.CANCEL.equals(status)) {
                paymentListener.failure(data);
                return;
            } else if (Constants.INIT.equals(status)) {
                paymentListener.pending(data);
                return;
            } else {
                throw new ResponseException(data);
            }
        }

        // Reached only when payment is absent or SUCCESS. Each branch here ends the method.
        JSONObject foreignExchangeJSON = data.getJSONObject("foreignExchange");
        if (foreignExchangeJSON != null) {
            String status = foreignExchangeJSON.getString(Constants.STATUS);
            if (Constants.SUCCESS.equals(status)) {
                foreignExchangeListener.success(data);
            } else if (Constants.FAILED.equals(status) || Constants.CANCEL.equals(status)) {
                foreignExchangeListener.failure(data);
            } else if (Constants.INIT.equals(status)) {
                foreignExchangeListener.pending(data);
            } else {
                throw new ResponseException(data);
            }
        }

        // Neither section present: no listener is called and the raw argument is logged.
        if (paymentJSON == null && foreignExchangeJSON == null) {
            LOGGER.info("do nothing.", responseData);
        }
    }

    /**
     * 
     * refundV_3
     * 
     * @param refundBuilder
     * @param listener
     */
    public void refundV_3(RefundBuilder refundBuilder, ResultListener listener) {

        if (listener == null) {
            throw new NullPointerException();
        }
        try {
            // _V_3 body built by bothEncryptBuild and sent with post3.
            JSONObject requestData = refundBuilder.bothEncryptBuild();
            LOGGER.info("ForeignExchangeOrderExecuter refundV_2 requestData:[" + requestData + "]");
            String responseStr = HttpClientUtils.post3(ConfigurationUtils.getForeignExchangeRefundUrl(), requestData);
            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            LOGGER.info("responseData:[" + responseData + "]");
            // No ERROR pre-check. The reply is unwrapped before its status is read.
            JSONObject data = CipherWrapper.bothDecryptWrap(responseData);
            bothVerifyHmacOrder(data);

            // Same mapping as refund: FAILED is a failure and CANCEL falls to ResponseException,
            // which the catch then wraps.
            String status = data.getString(Constants.STATUS);
            if (Constants.SUCCESS.equals(status)) {
                listener.success(data);
            } else if (Constants.FAILED.equals(status)) {
                listener.failure(data);
            } else if (Constants.INIT.equals(status)) {
                listener.pending(data);
            } else {
                throw new ResponseException(data);
            }
        } catch (Exception e) {
            // Every Exception, including listener errors and ResponseException, surfaces as
            // UnknownException.
            LOGGER.error("ForeignExchangeOrderExecuter refundv_2 exception", e);
            throw new UnknownException(e);
        }
    }

    /**
     * 
     * queryV_3
     * 
     * @param queryBuilder
     * @param paymentListener
     * @param foreignExchangeListener
     */
    public void queryV_3(QueryBuilder queryBuilder, ResultListener paymentListener,
            ResultListener foreignExchangeListener) {

        if (paymentListener == null || foreignExchangeListener == null) {
            throw new NullPointerException();
        }

        try {
            // Body built by the online-pay QueryBuilder's bothEncryptBuild.
            JSONObject requestData = queryBuilder.bothEncryptBuild();
            LOGGER.debug("ForeignExchangeOrderExecuter queryV_3 requestData:[" + requestData + "]");
            String responseStr = HttpClientUtils.post3(ConfigurationUtils.getForeignExchangeQueryUrl(), requestData);

            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            LOGGER.debug("ForeignExchangeOrderExecuter queryV_3 responseStr:[" + responseStr + "]");
            // The raw parsed reply is passed on. callbackV_3 does the unwrapping, HMAC check and
            // two-section dispatch, and its ResponseException is wrapped by the catch below.
            callbackV_3(responseData, paymentListener, foreignExchangeListener);
        } catch (Exception e) {
            LOGGER.error("ForeignExchangeOrderExecuter queryv_3 exception", e);
            throw new UnknownException(e);
        }
    }

    /**
     * 
     * refundCallbackV_3
     * 
     * @param responseData
     * @param listener
     */
    public void refundCallbackV_3(JSONObject responseData, ResultListener listener) {

        if (listener == null) {
            throw new NullPointerException();
        }
        // The unwrapped object is what is checked and what the listener receives.
        JSONObject data = CipherWrapper.bothDecryptWrap(responseData);
        bothVerifyHmacOrder(data);

        String status = data.getString(Constants.STATUS);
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

    /**
     * 
     * refundQueryV_3
     * 
     * @param refundQueryBuilder
     * @param listener
     */
    public void refundQueryV_3(RefundQueryBuilder refundQueryBuilder, ResultListener listener) {

        if (listener == null) {
            throw new NullPointerException();
        }

        // No try block, so failures from building, posting or refundCallbackV_3 propagate
        // unchanged.
        JSONObject requestData = refundQueryBuilder.bothEncryptBuild();
        LOGGER.debug("ForeignExchangeOrderExecuter refundVQuery_3 requestData:[" + requestData + "]");
        String responseStr = HttpClientUtils.post3(ConfigurationUtils.getForeignExchangeRefundQueryUrl(), requestData);

        JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
        // Shares refundCallbackV_3's status mapping, including CANCEL as failure.
        refundCallbackV_3(responseData, listener);
    }

    /**
     * 
     * transferOrderV_3
     * 
     * @param transferOrderBuilder
     * @param resultListener
     */
    public void transferOrderV_3(com.galriria.sdk.transfer.builder.OrderBuilder transferOrderBuilder, ResultListener resultListener) {

        try {
            // Transfer OrderBuilder from the transfer package, built with bothEncryptBuild for
            // post3.
            JSONObject requestData = transferOrderBuilder.bothEncryptBuild();

            LOGGER.debug("ForeignExchangeOrderExecuter transferOrderV_3 requestData:[" + requestData.toJSONString()
                    + "],ForeignExchangeTransferOrderUrl:[" + ConfigurationUtils.getForeignExchangeTransferOrderUrl()
                    + "]");
            String responseStr = HttpClientUtils.post3(ConfigurationUtils.getForeignExchangeTransferOrderUrl(),
                    requestData);
            LOGGER.debug("ForeignExchangeOrderExecuter transferOrderV_3 responseStr:[" + responseStr + "]");

            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);

            // ERROR on the outer reply is thrown before bothDecryptWrap. The broad catch below
            // turns it into UnknownException.
            String status = responseData.getString(Constants.STATUS);
            if (Constants.ERROR.equals(status)) {
                throw new ResponseException(responseData);
            }

            // Later reads use the unwrapped object that replaces responseData.
            responseData = CipherWrapper.bothDecryptWrap(responseData);
            LOGGER.debug("responseStr:[" + responseData + "]");

            bothVerifyHmacOrder(responseData);

            // Only SUCCESS reaches the listener. Every other status throws and is then wrapped by
            // the catch.
            if (Constants.SUCCESS.equals(responseData.getString(Constants.STATUS))) {
                resultListener.success(responseData);
            } else {
                throw new ResponseException(responseData);
            }

        } catch (Exception e) {
            // Every Exception ends as UnknownException, matching transferOrderV_2.
            LOGGER.error("request transferOrderV_3 exception", e);
            throw new UnknownException(e);
        }
    }

    /**
     * 
     * transferQueryV_3
     * 
     * @param transferQueryBuilder
     * @param listener
     */
    public void transferQueryV_3(com.galriria.sdk.transfer.builder.QueryBuilder transferQueryBuilder, ResultListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }

        try {
            // Transfer QueryBuilder from the transfer package, built with bothEncryptBuild for
            // post3.
            JSONObject requestData = transferQueryBuilder.bothEncryptBuild();
            LOGGER.debug("ForeignExchangeOrderExecuter transferQueryV_3 requestData:[" + requestData + "]");
            String responseStr = HttpClientUtils.post3(ConfigurationUtils.getForeignExchangeTransferQueryUrl(),
                    requestData);

            JSONObject responseData = JSONObject.parseObject(responseStr, Feature.SortFeidFastMatch);
            LOGGER.debug("ForeignExchangeOrderExecuter transferQueryV_3 responseStr:[" + responseStr + "]");
            // The raw parsed reply goes to transferCallbackV_3, which unwraps and verifies it.
            transferCallbackV_3(responseData, listener);
        } catch (Exception e) {
            LOGGER.error("ForeignExchangeOrderExecuter transferQueryV_3 exception", e);
            throw new UnknownException(e);
        }
    }

    /**
     * 
     * transferCallbackV_3
     * 
     * @param responseData
     * @param listener
     */
    public void transferCallbackV_3(JSONObject responseData, ResultListener listener) {
        LOGGER.info("ForeignExchangeOrderExecuter transferCallbackV_3 responseData:[" + responseData + "]");
        if (listener == null) {
            throw new NullPointerException();
        }

        // The listener receives this unwrapped object rather than the raw argument.
        JSONObject data = CipherWrapper.bothDecryptWrap(responseData);
        LOGGER.info("ForeignExchangeOrderExecuter transferCallbackV_3 data:[" + data + "]");
        // Verification precedes the status read, as in every callback here.
        bothVerifyHmacOrder(data);

        // Same seven-status transfer mapping: SUCCESS to success, FAILED or CANCEL to failure,
        // INIT, PROCESSING, PAID or REMITTED to pending, anything else to ResponseException.
        String status = data.getString(Constants.STATUS);
        if (ConstantsTransfer.SUCCESS.equals(status)) {
            listener.success(data);
        } else if (ConstantsTransfer.FAILED.equals(status) || ConstantsTransfer.CANCEL.equals(status)) {
            listener.failure(data);
        } else if (ConstantsTransfer.INIT.equals(status) || ConstantsTransfer.PROCESSING.equals(status)
                || ConstantsTransfer.PAID.equals(status) || ConstantsTransfer.REMITTED.equals(status)) {
            listener.pending(data);
        } else {
            throw new ResponseException(data);
        }
    }
}
