/*
 * Holds the message field names and status values used by the cross-border transfer code, as
 * string constants. The private constructor blocks instances.
 */
package com.galriria.sdk.transfer;

/**
 * 跨境汇款常量: 报文字段名与状态
 */
public final class ConstantsTransfer {

    private ConstantsTransfer() {
    }

    /**
     * Field-name keys as they appear in request and reply JSON.
     */
    public static final String MERCHANT_ID = "merchantId";
    public static final String REQUEST_ID = "requestId";
    public static final String STATUS = "status";
    public static final String SERIAL_NUMBER = "serialNumber";
    public static final String DETAIL_PATH = "detailPath";
    public static final String CREDITED_CURRENCY = "creditedCurrency";
    public static final String SINGLE_RECEIVE_ACCOUNT = "singleReceiveAccount";
    public static final String VALIDATE_ID = "validateId";

    /**
     * Status values, compared as exact upper-case strings.
     */
    public static final String SUCCESS = "SUCCESS";
    public static final String FAILED = "FAILED";
    public static final String CANCEL = "CANCEL";
    public static final String INIT = "INIT";
    public static final String PROCESSING = "PROCESSING";
    public static final String PAID = "PAID";
    public static final String REMITTED = "REMITTED";
}
