/*
 * Describes the review states of an agent, coded as the digit strings "0" to "3", with a static
 * lookup that returns the description for a code or null.
 */
package com.selbevo.xsop.enums.agent;

import me.ralnonor.gluon.util.Strings;

public enum AgentAuthStatus {
    WAIT("0","待审核"),
    SUCCESS("1","审核成功"),
    FAIL("2","审核失败"),
    PROCESSING("3","审核中");

    private String code;
    private String desc;

    /**
     * Codes are compared as strings, so getDesc("1") gives the SUCCESS description but
     * getDesc("01") finds no constant and returns null. Blank input is rejected before the loop.
     */
    public static String getDesc(String code){
        if(Strings.isBlank(code)){
            return null;
        }
        for(AgentAuthStatus accountType: AgentAuthStatus.values()){
            if(code.equals(accountType.getCode())){
                return accountType.getDesc();
            }
        }
        return null;
    }

    AgentAuthStatus(String code, String desc) {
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
