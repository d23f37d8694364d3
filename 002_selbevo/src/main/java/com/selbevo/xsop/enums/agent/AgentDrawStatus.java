/*
 * Names the payout states of an agent withdrawal, coded "0" to "4", including an error-account
 * state (3) and a hold state (4), with a lookup from code to description.
 */
package com.selbevo.xsop.enums.agent;

import me.ralnonor.gluon.util.Strings;

public enum AgentDrawStatus {
    WAIT("0","待打款"),
    SUCCESS("1","打款成功"),
    FAIL("2","打款失败"),
    ERROR("3","差错帐"),
    STOP("4","暂不打款");

    private String code;
    private String desc;

    /**
     * The loop returns on the first equal code, and all five codes are distinct. So getDesc("4")
     * returns the description of STOP, and any code outside "0" to "4" returns null.
     */
    public static String getDesc(String code){
        if(Strings.isBlank(code)){
            return null;
        }
        for(AgentDrawStatus item: AgentDrawStatus.values()){
            if(code.equals(item.getCode())){
                return item.getDesc();
            }
        }
        return null;
    }

    AgentDrawStatus(String code, String desc) {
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
