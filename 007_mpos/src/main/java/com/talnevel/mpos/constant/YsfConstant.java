package com.talnevel.mpos.constant;

/**
 * 云闪付常量
 *
 */
public class YsfConstant {

	/**
	 * SymmetricKey 参数名称
	 */
	public static final String YSF_SYMMETRICKEY_PARAM = "symmetricKey";
	/**
	 * Signature 参数名称
	 */
	public static final String YSF_SIGNATURE_PARAM = "signature";
	/**
	 * Secret 参数名称
	 */
	public static final String YSF_SECRET_PARAM = "secret";
	/**
	 * 云闪付获取访问后台票据地址
	 */
	public static final String YSF_BACKEND_TOKEN_URL = "backendToken";
	/**
	 * 云闪付用户绑定平台地址
	 */
	public static final String YSF_USER_RELATION_SAVE_URL = "user.relation.save";
	/**
	 * 云闪付获取用户绑定关系详情
	 */
	public static final String YSF_USER_RELATION_DETAIL_URL = "user.relation.detail";
	/**
	 * 云闪付后台访问令牌redis key
	 */
	public static final String YSF_REDIS_KEY_BACKEND_TOKEN = "ysf_backendToken";
}
