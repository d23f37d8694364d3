package com.talnevel.mpos.constant;

/**
 * Redis key
 *
 */
public class RedisConstant {

	/**
	 * 商户最新版本号
	 *
	 */
	public static final String merchantCertVersionKey = "xspayBailian_merCertVersion:%s";
	/**
	 * 是否显示银行卡功能开关
	 */
	public static final String DYWS_SHOW_CARD_KEY = "dywsShowCardKey";
}
