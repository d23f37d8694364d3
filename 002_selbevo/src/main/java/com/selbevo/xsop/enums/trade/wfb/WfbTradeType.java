/*
 * Tags trade types with the codes "0" to "5" plus "PAY", each with a label; there is no reverse
 * lookup, so callers match codes themselves.
 */
package com.selbevo.xsop.enums.trade.wfb;

/**
 * 交易类型
 *
 * @ClassName: WfbTradeType
 * @Description: (交易类型) tradeType,0：wfbp：扫码快捷交易，1微信支付交易,2：支付宝交易,
 * 3：银联支付,4：尤恩刷卡交易,5:转账,PAY:消费
 */
public enum WfbTradeType {
	/**
	 * wfbp：扫码快捷交易
	 */
	TRADE_TYPE_WFBP("0", "新闪扫码快捷交易"),
	/**
	 * 微信支付交易
	 */
	TRADE_TYPE_WEIXIN("1", "微信支付交易"),
	/**
	 * 支付宝交易
	 */
	TRADE_TYPE_ALIPAY("2", "支付宝交易"),
	/**
	 * 银联支付
	 */
	TRADE_TYPE_CHINAPAY("3", "银联支付交易"),
	/**
	 * 尤恩刷卡交易
	 */
	TRADE_TYPE_TALNEVEL("4", "尤恩刷卡交易"),
	
	/**
	 * 转账
	 */
	TRADE_TYPE_TRANSFER("5", "转账"),
	
	/**
	 * 消费
	 */
	PAY("PAY","消费");
	
	/**
	 * Codes are strings, not numbers, so a comparison needs equals, and PAY's code lies outside
	 * the digit range.
	 */
	private String code;
	private String desc;

	private WfbTradeType(String code, String desc) {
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
