/*
 * Holds fixed service-name strings under short constant names and supplies the message-code
 * resolver for responses. Each call to getPlatformMessageCodeResolver builds a new
 * ImmutableMessageCodeResolver from fixed values.
 */
package com.selbevo.xsop.util;

import me.ralnonor.gluon.soul.provider.MessageCodeResolver;
import me.ralnonor.gluon.soul.support.ImmutableMessageCodeResolver;

/**
 * Platform List
 */
public class Platforms {

	/**
	 * The values group by prefix, "fg-", "af-", "as-", "bg-", "bs-" and "ib-", and each is a plain
	 * compile-time constant, so code that uses these fields gets the exact string shown.
	 */
	public final static String G91="fg-oapi-gateway";
	
	public final static String F71="af-open-api";
	public final static String F72="af-oapi-web";
	public final static String F73="af-oapi-console";
	public final static String F74="af-oapi-job";
	
	public final static String A51="as-trade-service";
	public final static String A52="as-settlement-service";
	public final static String A53="as-dataprocess-service";
	public final static String A54="as-dataquery-service";
	public final static String P41="bg-post-service";

	public final static String B11="bs-merchant-service";
	public final static String B12="bs-terminal-service";
	public final static String B13="bs-agent-service";
	public final static String B14="bs-opuser-service";
	
	public final static String B15="bs-order-service";//充值订单
	public final static String B16="bs-activity-service";//积分、分享、红包、满减送
	public final static String B17="bs-accounting-service";
	public final static String B18="bs-settings-service";//附加表，城市区域，行业，身份证密钥
	public final static String B19="bs-channel-service";//第三方交互
	public final static String B20="bs-risk-service";
	public final static String B21="bs-reporting-service";
	public final static String B22="bs-appuser-service";
	public final static String B23="bs-oauser-service";
	public final static String B24="bs-cms-service";
	
	public final static String I01="ib-essential-service";
	public final static String I02="ib-storage-service";
	public final static String I03="ib-identi-service";
	public final static String I06="ib-sms-service";
	public final static String I07="ib-push-service";


	/**
	 * Response封装处理自定义错误代码
	 * 200 / 500 / 000000 / E00000 / E00401 / E00403 / V00000
	 *
	 * @return MessageCodeResolver
	 */
	public static MessageCodeResolver getPlatformMessageCodeResolver() {
		// The five strings after 200 and 500 have the same values as CommonCodes.SUCCESS, E00000,
		// E00401, E00403 and V00000 but are written as literals, so a change to one of those
		// constants does not reach this resolver.
		return new ImmutableMessageCodeResolver(200, 500, "000000", "E00000", "E00401", "E00403",
				"V00000");
	}
}
