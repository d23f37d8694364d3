/*
 * Constants for one payment client: account class, message delimiters, and the PEM markers and
 * line feed that YlCertUtil.genCertificateByStr strips. It also holds the CN marker, "@" separator
 * and owner name used in the ownership check, the provider, store, algorithm and certificate type
 * names for parsing and path building, and the success code and message.
 */
package com.talnevel.mpos.utils.ylkh;

/**
 * 
 * 常量信息工具类
 * 
 */
public class YlkhConstants {

	// 卡片账户类型
	public static final String DEFAULT_ACCTCLASS = "1";

	// 报文前缀
	public static final String PREFIX = "{";

	// 报文后缀
	public static final String SUFFIX = "}";

	// 证书公钥公共前缀
	public static final String CERT_PREFIX = "-----BEGIN CERTIFICATE-----";

	// 证书公钥公共后缀
	public static final String CERT_SUFFIX = "-----END CERTIFICATE-----";

	// 换行
	public static final String LINE_FEED = "\n";

	// 空串
	public static final String BLANK = "";


	// 证书主题CN标识
	public static final String UNIONPAY_CNNAME_FLAG = "CN=";

	// 中国银联签名EMAIL
	public static final String MAIL = "@";

	// ----------- 证书验签常量
	public static final String PROVIDER_BC = "BC";

	// 加密算法
	public static final String RSA_ALGORITHM = "RSA";

	// 签名算法
	public static final String SIGN_ALGORITHMS = "SHA1withRSA";

	/**
	 * The type name passed to CertStore.getInstance for an in-memory collection of certificates.
	 */
	public static final String CERT_TYPE_COLLECTION = "Collection";

	public static final String ALGORITHM_PKIX = "PKIX";
	
	
	/**
	 * Compared by equality with the owner piece taken from the certificate subject, so it must
	 * match that piece exactly.
	 */
	public static final String UNIONPAY_CNNAME = "中国银联股份有限公司";

	public static final String CERT_TYPE_X_509 = "X.509";

	// 判断返回结果码
	public static final String SUCCESS_CODE = "00";

	// 返回成功公共描述
	public static final String SUCCESS_MSG = "成功[0000000]";

}
