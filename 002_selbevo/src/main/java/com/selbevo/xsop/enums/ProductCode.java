/*
 * Maps each product code string to a description and an optional channel code, with two static
 * lookups that turn a raw code into one of these values. In every constant the code equals the
 * constant's name. Both lookups scan values() in declaration order and compare each code with
 * String.equals, so each call is linear in the number of constants. Null, empty or unknown input
 * yields null rather than an exception.
 */
package com.selbevo.xsop.enums;

import org.springframework.util.StringUtils;

public enum ProductCode {
    EASE_APP_PAY("EASE_APP_PAY", "新闪付APP",""),
    EASE_PAY("EASE_PAY", "首信易大额",""),
    EASE_SMALL_PAY("EASE_SMALL_PAY", "首信易小额",""),
    XS_BIG_PAY("XS_BIG_PAY", "新闪大额",""),
    XS_SMALL_PAY("XS_SMALL_PAY", "新闪小额",""),
    XS_APP_PAY("XS_APP_PAY", "新闪APP",""),
    XS_JS_PAY("XS_JS_PAY", "新闪JSAPI",""),
    XS_WAP_PAY("XS_WAP_PAY", "新闪手机网页支付",""),
    XS_SCAN_PAY("XS_SCAN_PAY", "新闪扫码",""),
    XS_REFUND("XS_REFUND", "新闪退款",""),
    PROTOCOL_PAY("PROTOCOL_PAY", "协议支付","20201"),
    ALIPAY_PAY("ALIPAY_PAY", "支付宝","20205"),
    WECHAT_PAY("WECHAT_PAY", "微信","20204"),
    UNIONPAY_BIG_PAY("UNIONPAY_BIG_PAY", "云闪付大额",""),
    UNIONPAY_SMALL_PAY("UNIONPAY_SMALL_PAY", "云闪付小额",""),
    MERCHANT_DEFRAY("MERCHANT_DEFRAY", "商家代付","10250"),
    MERCHANT_DEFRAY_CUSTOM("MERCHANT_DEFRAY_CUSTOM", "商家代付(定制版)","10251"),
    EASE_PAY_WITHDRAW("EASE_PAY_WITHDRAW", "首信易支付提现费率",""),
    EASE_PAY_DECLARE("EASE_PAY_DECLARE", "首信易进件费率",""),
    MOBILE_PAY("MOBILE_PAY", "移动支付",""),
    PERSONAL_WITHDRAW("PERSONAL_WITHDRAW", "个人提现",""),
    MERCHANT_WITHDRAW("MERCHANT_WITHDRAW", "商户提现",""),
    AGENT_WITHDRAW("AGENT_WITHDRAW", "服务商提现",""),
    AGENT_DEFRAY("AGENT_DEFRAY", "服务商代付",""),
    CREATE_REFUND("CREATE_REFUND", "退款",""),
    ;

    private String code;
    private String desc;
    /**
     * Only five constants carry a non-empty channel code: PROTOCOL_PAY, ALIPAY_PAY, WECHAT_PAY,
     * MERCHANT_DEFRAY and MERCHANT_DEFRAY_CUSTOM. The rest hold an empty string, which callers
     * must keep apart from the null returned for an unknown code.
     */
    private String channelCode;

    ProductCode(String code, String desc,String channelCode){
        this.code=code;this.desc=desc;this.channelCode=channelCode;
    }

    public static String getDesc(String code){
        // StringUtils.isEmpty is true for both null and "", so either one returns null here before
        // code.equals could throw.
        if(StringUtils.isEmpty(code)){
            return null;
        }
        for(ProductCode productCode: ProductCode.values()){
            if(code.equals(productCode.getCode())){
                return productCode.getDesc();
            }
        }
        return null;
    }

    /**
     * For example, getChannelCode("MERCHANT_DEFRAY") returns "10250" and
     * getChannelCode("XS_REFUND") returns "". getChannelCode("UNKNOWN") returns null once the loop
     * finds no match.
     */
    public static String getChannelCode(String code){
        if(StringUtils.isEmpty(code)){
            return null;
        }
        for(ProductCode productCode: ProductCode.values()){
            if(code.equals(productCode.getCode())){
                return productCode.getChannelCode();
            }
        }
        return null;
    }

    ProductCode(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
