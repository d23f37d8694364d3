/*
 * Holds the same charset, message field names, error-description regexes and certificate version
 * as PayConstants, with unprefixed regex names, plus a generic system-error message. The values
 * are copied rather than shared, so editing one class leaves the other unchanged.
 */
package com.talnevel.mpos.utils;

public class WtPayConstants {

    //字符集
    public static final String DEFAULT_CHARSET = "UTF-8";

    //商户号
    public static final String MERCHANT  = "MERCHANT";

    //证书版本号
    public static final String CER  = "CER";

    //加密后的数据
    public static final String DATA  = "DATA";

    //签名数据
    public static final String SIGN  = "SIGN";

    /** 系统错误正则 */
    public static final String RESPONSEDESC_REGEXSTR = "((系统内部错误【\\d{8}:)|(系统配置错误【\\d{8}:)|(】))";

    /** 失败错误正则 */
    public static final String FAIL_REGEXSTR = "(商户系统返回异常 获取商户分账标志失败)";

    /** 商户证书模式版本 v1 */
    public static final String MER_CERT_VERSION_V1 = "v1";

    /** 系统异常*/
    public static final String SYSTEM_ERROR = "系统异常";

}
