package com.selbevo.xsop.util;

/**
 * @ClassName: CommonCodes
 * @Description: 系统响应码
 */
public class CommonCodes {

	// 000000	成功
	public static final String SUCCESS = "000000";
	// E00000	系统错误
	public static final String E00000 = "E00000";
	// E00401	尚未登录或会话已经过期
	public static final String E00401 = "E00401";
	// E00403	无权访问
	public static final String E00403 = "E00403";
	// E00010	网络异常
	public static final String E00010 = "E00010";
	// E00011	请勿重复提交请求
	public static final String E00011 = "E00011";
	//E00021	域名未备案
	public static final String E00021 = "E00021";
	//E00022	签名错误
	public static final String E00022 = "E00022";
	//E00023	请求超时
	public static final String E00023 = "E00023";
	//E00024	ip 在白名单之外,谨慎重试
	public static final String E00024 = "E00024";
	// E00099	未知错误
	public static final String E00099 = "E00099";

	//E00100	参数错误
	public static final String E00100 = "E00100";
	//E00110	支付初始化失败
	public static final String E00110 = "E00110";
	//E00111	请求的支付订单编号已经存在
	public static final String E00111 = "E00111";
	//E00112	支付已被挂起，请联系商户
	public static final String E00112 = "E00112";
	//E00113	退款已被挂起，请联系商户
	public static final String E00113 = "E00113";
	//E00114	代付已被挂起，请联系商户
	public static final String E00114 = "E00114";
	// V00000	验证错误
	public static final String V00000 = "V00000";
	// V00001	业务错误
	public static final String V00001 = "V00001";
}
