/*
 * String constants shared by payment messages: the charset; the field names for merchant number,
 * certificate version, encrypted data and signature; and the certificate version tag. The first
 * regex matches either error prefix followed by eight digits and a colon, or a lone closing
 * bracket. The second matches one fixed failure text.
 */
package com.talnevel.mpos.utils;

public class PayConstants {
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
	
	/** 百联系统错误正则 */
	public static final String BAILIAN_RESPONSEDESC_REGEXSTR = "((系统内部错误【\\d{8}:)|(系统配置错误【\\d{8}:)|(】))";
	
	/** 百联失败错误正则 */
	public static final String BAILIAN_FAIL_REGEXSTR = "(商户系统返回异常 获取商户分账标志失败)";
	
	/** 商户证书模式版本 v1 */
	public static final String MER_CERT_VERSION_V1 = "v1";
}
