/*
 * Names the status values of a payout and gives each one a description. getDesc turns a raw status
 * string into its description and returns null for null, empty or unrecognized input.
 */
package com.selbevo.xsop.enums;

import org.springframework.util.StringUtils;

public enum SxyDefrayStatusEnum {
    SUCCESS("SUCCESS","打款到账成功"),
    FAILED("FAILED","打款失败，重新发起"),
    CANCEL("CANCEL","打款取消，重新发起"),
    INIT("INIT","代付待处理"),
    ERROR("ERROR","此状态的返回参数见异常情况说明"),
    REMITING("REMITING","代付中")
    ;

    private String code;
    private String desc;

    /**
     * Matching is exact and case-sensitive through String.equals, so getDesc("success") returns
     * null while getDesc("SUCCESS") returns the first constant's description. The loop stops at
     * the first match.
     */
    public static String getDesc(String code){
        if(StringUtils.isEmpty(code)){
            return null;
        }
        for(SxyDefrayStatusEnum merchantStatus: SxyDefrayStatusEnum.values()){
            if(code.equals(merchantStatus.getCode())){
                return merchantStatus.getDesc();
            }
        }
        return null;
    }

    SxyDefrayStatusEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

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
