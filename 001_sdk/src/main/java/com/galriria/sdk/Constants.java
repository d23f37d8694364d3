/*
 * Holds the JSON field names and status strings used across the SDK, so body fields, request
 * headers and reply checks compare equal strings. The values are case-sensitive.
 */
package com.galriria.sdk;

/**
 * 常量: 报文字段名与订单状态
 */
public final class Constants {

    private Constants() {
    }

    // 字段名
    public static final String STATUS = "status";
    public static final String MERCHANT_ID = "merchantId";
    /**
     * Also copied to the top level of double-key envelopes and sent as a request header by post3,
     * so its value affects both the body and the header.
     */
    public static final String REQUEST_ID = "requestId";
    public static final String SERIAL_NUMBER = "serialNumber";
    public static final String PAY_SERIAL_NUMBER = "paySerialNumber";
    public static final String AUTH_TYPE = "authType";
    public static final String NAME = "name";
    public static final String ID_CARD_NUM = "idCardNum";
    public static final String BANK_CARD_NUMBER = "bankCardNumber";
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String PHOTO = "photo";
    public static final String SCANCODE = "scanCode";
    public static final String APPPARAMS = "appParams";
    public static final String JSSTRING = "jsString";

    // 状态
    public static final String SUCCESS = "SUCCESS";
    public static final String FAILED = "FAILED";
    public static final String CANCEL = "CANCEL";
    public static final String INIT = "INIT";
    /**
     * The class comment of CipherWrapper cites an ERROR reply as one that carries no ciphertext
     * and is returned as received.
     */
    public static final String ERROR = "ERROR";
    public static final String REDIRECT = "REDIRECT";
    public static final String PROCESSING = "PROCESSING";
}
