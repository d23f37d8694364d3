/*
 * Lists the kinds of merchant balance change, each with a code equal to its constant name and a
 * text label, and getDesc resolves a code to its label.
 */
package com.selbevo.xsop.enums.trade;

import me.ralnonor.gluon.util.Strings;

/** 
 * @ClassName: MercAccChangeType 
 * @Description: 余额变动类型枚举
 *  
 */
public enum MercAccChangeType {
	
	TRADE("TRADE", "交易"),
	SHARE("SHARE", "分账"),
	SHARER("SHARER", "分账回退"),
	DRAW("DRAW", "商户D0提现"),
	DRAWT1("DRAWT1", "商户T1提现"),
	DEFRAY("DEFRAY", "代付"),
	REFUND("REFUND","退款");
	
	
    private String code;
    private String desc;
    
    /**
     * A blank code or a code no constant carries returns null; otherwise the first match in
     * declaration order wins, so "DRAWT1" returns DRAWT1's desc.
     */
    public static String getDesc(String code)
    {
    	if(Strings.isBlank(code)) {
    		return null;
    	}
        for (MercAccChangeType item : values()) {
            if (code.equals(item.getCode())) {
                return item.getDesc();
            }
        }
		return null;
    }
    
    
    private MercAccChangeType(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
    
	public String getCode() {
		return code;
	}
	/**
	 * The constant is shared by every caller, so a new code here changes what getDesc matches and
	 * makes getCode differ from name().
	 */
	public void setCode(String code) {
		this.code = code;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
    
}
