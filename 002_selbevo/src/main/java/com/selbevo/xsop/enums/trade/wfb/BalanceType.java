/*
 * Pairs each source of a balance change with a three-digit type code and a message, held in final
 * fields so no constant changes at run time.
 */
package com.selbevo.xsop.enums.trade.wfb;

/**
 * 余额变动来源
 *
 * @ClassName: BalanceType
 * @Description: balance_type,balance_tran_type ,收款100,付款101,提现102,红包103,充值104，
 * 转账105，红包返回106，积分返还手续费107,活动红包108，冻结109,解冻110,退款111
 */
public enum BalanceType {
	/**
	 * 收款100
	 */
	RECEIPT("100", "收款"),
	/**
	 * 付款101
	 */
	PAYMENT("101", "付款"),
	/**
	 * 提现102
	 */
	WITHDRAW("102", "提现"),
	/**
	 * 红包103
	 */
	RED_PACKET("103", "红包"),
	/**
	 * 充值104
	 */
	RECHARGE("104", "充值"),
	/**
	 * 转账105
	 */
	TRANSFER("105", "转账"),
	/**
	 * 红包返回106
	 */
	RED_PACKET_RETURN("106", "红包退款"),
	/**
	 * 积分返还手续费107
	 */
	SCORE_RETURN_FEE("107", "积分返还手续费"),
	/**
	 * 活动红包108
	 */
	ACT_RED_PACKET("108", "活动红包"),
	/**
	 * 冻结109
	 */
	FREEZE("109", "冻结"),
	/**
	 * 解冻110
	 */
	UN_FREEZE("110", "解冻"),
	/**
	 * 退款111
	 */
	REFUND("111", "退款");
	/**
	 * Codes run from "100" to "111" without gaps in declaration order, so RECEIPT is "100" and
	 * REFUND, the twelfth constant, is "111"; they are strings, so comparisons need equals.
	 */
	private final String type;
	private final String message;

	private BalanceType(String type, String message) {
		this.type = type;
		this.message = message;
	}

	public String getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}
}
