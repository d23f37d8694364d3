/*
 * Lists the states of a transfer order; each code equals its constant name, and with no setters it
 * cannot change, so name() and getCode() give the same string.
 */
package com.selbevo.xsop.enums.trade;

/** 
 * @ClassName: TransferStatusEnum 
 * @Description: (转账订单交易状态) 
 *  
 */
public enum TransferStatusEnum {
	WAIT("WAIT", "待处理"),
    INIT("INIT", "初始化"),
    PROCESS("PROCESS", "处理中"),
    SUCCESS("SUCCESS", "成功"),
    FAIL("FAIL", "失败");
    
    private String code;
    private String desc;
    
    private TransferStatusEnum(String code, String desc) {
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
