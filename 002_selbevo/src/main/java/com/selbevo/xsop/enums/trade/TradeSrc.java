/*
 * Names four trade sources whose codes equal their constant names, so valueOf(code) finds the same
 * constant a scan by code would.
 */
package com.selbevo.xsop.enums.trade;

public enum TradeSrc {
	XSOPEN("XSOPEN","新闪开放平台"),
	WMALL("WMALL","wfb商城"),
	EPAY("EPAY","新闪付交易"),
	VAS("VAS","商城交易");
	
    private String code;
    private String desc;
	
	public String getCode() {
		return code;
	}
	public String getDesc() {
		return desc;
	}
	
	private TradeSrc(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
