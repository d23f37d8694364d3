/*
 * Fixed settings for the payment client: the request base address, the paths of the merchant key
 * store and its password, the merchant public certificate, and the platform public certificate.
 */
package com.talnevel.mpos.utils;

public class EnvironmentConstants {


	//请求地址
	public static final String BASE_URL = "https://apis.csdnpay.com";
	
	//用户生成的私钥
	public static final String MER_PRIVATE_CER_PATH = "/secretFiles/server-rsa-2048.pfx";
	
	//用户生成的私钥秘钥
	public static final String MER_PRIVATE_CER_PATH_PASSWORD = "YOUR_PFX_PASSWORD";
	
	//供商户使用的公钥
	public static final String MER_PUBLIC_CER_PATH = "/secretFiles/public-rsa-2048.cer";
	
	
	
	//支付平台提供的公钥
	public static final String PAY_PUBLIC_CER_PATH = "/secretFiles/csdnpay.cer";
}
