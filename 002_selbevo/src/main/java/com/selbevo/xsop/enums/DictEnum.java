/*
 * Keys for dictionary-table configuration entries, each code being the lookup key and each
 * description its label. No method maps a key back to a constant, so callers pass getCode() to
 * whatever reads the table.
 */
package com.selbevo.xsop.enums;

/**
 * 字典表数据项枚举 (有通过KEY来获取对应的配置项需求，每个数据项需添加对应的枚举)
 */
public enum DictEnum {

    // 支付密码错误次数
    PAY_ERR_COUNT("PAY_ERR_COUNT", "支付密码错误次数"),
    // - 单笔限额
    PAY_SINGLE_LIMIT("PAY_SINGLE_LIMIT", "单笔限额(元)"),
    // 单日限额
    PAY_DAY_LIMIT("PAY_DAY_LIMIT", "单日限额(元)"),
    // 新闪单笔最低金额
    XSPAY_MIN_AMOUNT("XSPAY_MIN_AMOUNT", "新闪单笔最低金额(元)"),
    // 云闪付大小额定义金额（单位:分）
    CHINAPAY_LADDER("cloudpay_size_definition_fee", "云闪付大小额定义金额（单位:分）"),
    // 新闪付大小额定义金额（单位:分）
    XSPAY_LADDER("xspay_size_definition_fee", "新闪大小额定义金额（单位:分）"),
    // 分账最大比例
    SHARING_MAX_RATIO("PROFIT_SHARING_MAX_RATIO", "分账最大比例"),
    // 分账最大数量
    SHARING_MAX_NUM("PROFIT_SHARING_MAX_PRESENTS", "分账最大数量"),
    
    //商户新闪付app费率系统
    MERC_XS_APP_PAY("MERC_XS_APP_PAY", "商户新闪付APP费率系统参数"),
    
    //商户新闪付扫码费率系统
    MERC_XS_SCAN_PAY("MERC_XS_SCAN_PAY", "商户新闪付扫码费率系统参数"),
    
    //商户新闪付JSAPI费率系统
    MERC_XS_JS_PAY("MERC_XS_JS_PAY", "商户新闪付JSAPI费率系统参数"),
    
    //商户新闪付手机网页支付费率系统
    MERC_XS_WAP_PAY("MERC_XS_WAP_PAY", "商户新闪付手机网页支付费率系统参数"),
    
    //商户微信扫码费率系统
    MERC_WECHAT_PAY("MERC_WECHAT_PAY", "商户微信费率系统参数"),
    
    //商户支付宝扫码费率系统
    MERC_ALIPAY_PAY("MERC_ALIPAY_PAY", "商户支付宝费率系统参数"),

    //商户云闪付小额费率系统
    MERC_UNIONPAY_SMALL_PAY("MERC_UNIONPAY_SMALL_PAY", "商户云闪付小额费率系统参数"),

    //商户云闪付大额费率系统
    MERC_UNIONPAY_BIG_PAY("MERC_UNIONPAY_BIG_PAY", "商户云闪付大额费率系统参数"),

    //商户新闪付小额费率系统
    MERC_XSPAY_SMALL_PAY("MERC_XSPAY_SMALL_PAY", "商户新闪付小额费率系统参数"),

    //商户新闪付大额费率系统
    MERC_XSPAY_BIG_PAY("MERC_XSPAY_BIG_PAY", "商户新闪付大额费率系统参数"),

    /**
     * Several keys differ from the constant name in spelling or case, as here and for
     * CHINAPAY_LADDER, XSPAY_LADDER, DIVIDETRADEAMOUNT and both SHARING entries, so reading the
     * table with name() instead of getCode() would miss them.
     */
    BUSLICNO_MODIFY_LIMIT("busLicNo_modify_limit", "营业执照限制注册同类账号次数"),
    
    /**
     * This boundary is described in yuan, while CHINAPAY_LADDER, XSPAY_LADDER and
     * EASE_PAY_DIVIDE_TRADE_AMOUNT are described in fen, so a value read for one needs converting
     * before it is compared with another.
     */
    DIVIDETRADEAMOUNT("divideTradeAmount", "大额小额分界点金额(元)"),

    //无跳转支持服务商(多条|分割)
    WTZ_SUPPORT_AGENT("WTZ_SUPPORT_AGENT", "无跳转支持服务商(多条|分割,暂时只有青禾)"),
    
    //退款支持天数：无跳转，协议，微信，支付宝，全渠道
    REFUND_SUPPORT_DAYS("REFUND_SUPPORT_DAYS", "退款支持天数：无跳转，协议，微信，支付宝，全渠道"),

    EASE_PAY_DIVIDE_TRADE_AMOUNT("EASE_PAY_DIVIDE_TRADE_AMOUNT", " 新闪付大小额分界值(分)"),

    EASE_PAY_DECLARE_RATE("EASE_PAY_DECLARE_RATE", "首信易进件费率"),

    CONTRACT_TYPE_SWITCH("CONTRACT_TYPE_SWITCH","首信易进件合同类型开关"),

    /**
     * The description gives the accepted values: Y means send and N means do not send.
     */
    EASE_PAY_SEND_EXPRESS_PAY_MSG("EASE_PAY_SEND_EXPRESS_PAY_MSG","首信易API快捷支付不发送短验Y:发送N:不发送");

    /**
     * 数据项编码
     */
    private String code;

    /**
     * 数据项说明
     */
    private String desc;

    DictEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
