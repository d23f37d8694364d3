/*
 * Maps product codes to descriptions for payment, payout, refund, withdrawal, profit-sharing and
 * transfer products. The constants fix the codes, and the static getDesc turns a code received as
 * a string back into its text. Every code in the table is distinct, so a lookup can hit at most
 * one constant.
 */
package com.selbevo.xsop.enums;

import org.springframework.util.StringUtils;

public enum BailianProductCodeEnum {
	
	WX_H5("QBPPHSN011", "微信H5支付_实时"),
	WX_PAYCODE("QBPPUSN011", "微信付款码支付_实时"),
	WX_SCANPAY("QBPPMSN011", "微信扫码支付_实时"),
	WX_MINIPRO_PAY("QBPPSAN011", "微信小程序支付_实时"),
	PROTOCOLPAY_CREDIT("QBPPQAN112", "协议支付_贷记_实时"),
	PROTOCOLPAY_DEBDIT("QBPPQAN111", "协议支付_借记_实时"),
	PROTOCOLPAY_SEMICREDIT("QBPPQAN115", "协议支付_准贷记_实时"),
	PROTOCOLPAY_DEBDIT_DG("QBPPQAN113", "协议支付_借记_实时_订购"),
	PROTOCOLPAY_CREDIT_DG("QBPPQAN114", "协议支付_贷记_实时_订购"),
	PROTOCOLPAY_CREDIT_WTZ("QBPPQAN116", "协议_贷记_实时_无跳转"),
	PROTOCOLPAY_DEBDIT_WTZ("QBPPQAN117", "协议_借记_实时_无跳转"),
	PROTOCOLPAY_PROFITSHARING("QBPPQAN005", "协议支付分账"),
	ALIPAY_H5("QBPPHSN012", "支付宝H5支付_实时"),
	ALIPAY_PAYCODE("QBPPUSN012", "支付宝付款码支付_实时"),
	ALIPAY_SCANPAY("QBPPMSN012", "支付宝扫码支付_实时"),
    CHINAPAY_CREDIT("QBPPMAN114", "银联扫码支付_贷记_实时"),
	CHINAPAY_DEBDIT("QBPPMAN113", "银联扫码支付_借记_实时"),
	KHPAY_CREDIT("QBPPMAN224", "卡惠支付_贷记_实时"),
	KHPAY_DEBDIT("QBPPMAN223", "卡惠支付_借记_实时"),

	DEFRAY("QBPDDAN001", "对私代付"),
	DEFRAY_BC("QBPDDAN002", "对公代付"),
	NORMAL_REFUND("QBPRAAN000", "标准退款"),
	BASEACCOUNT_REFUND("QBPRAAN001", "基本户退款"),
	NORMAL_WITHDRAW("QBPWDAN000", "标准提现"),
	PROFITSHARING("QBPSYAN001", "标准分账"),
	TRANSFER_A("QBPTYAN002", "商户间转账"),
	TRANSFER_B("QBPTAAN001", "支付账户转到基本账户");
	
	private String code;
	
	private String desc;
	
    /**
     * Returns null for null or "" (Spring's StringUtils.isEmpty) and for any code not in the
     * table; otherwise it walks values() in order with a case-sensitive equals, so
     * getDesc("QBPRAAN000") returns the NORMAL_REFUND description.
     */
    public static String getDesc(String code) {
        if (StringUtils.isEmpty(code)) {
            return null;
        }
        for (BailianProductCodeEnum productCodeEnum : BailianProductCodeEnum.values()) {
            if (code.equals(productCodeEnum.getCode())) {
                return productCodeEnum.getDesc();
            }
        }
        return null;
    }
   
    private BailianProductCodeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }


    public String getCode() {
        return code;
    }

    /**
     * Overwrites the code on the shared constant, so every later getDesc call matches against the
     * new value.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
	
}
