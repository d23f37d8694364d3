/*
 * Lists review states keyed by the one-letter codes W, I, S and F, each with a description, and
 * provides a static lookup from code to description.
 */
package com.selbevo.xsop.enums;

import me.ralnonor.gluon.util.Strings;

public enum VasSignStatus {
    WAIT("W","初始化待提交资料"),
    INIT("I","待审核"),
    SUCCESS("S","审核成功"),
    FAIL("F","审核失败");

    private String code;
    private String desc;

    public static String getDesc(String code){
        // Strings.isBlank screens the input before the loop, so code is non-null by the time
        // code.equals runs. Any value other than the four letters falls through to null.
        if(Strings.isBlank(code)){
            return null;
        }
        for(VasSignStatus item: VasSignStatus.values()){
            if(code.equals(item.getCode())){
                return item.getDesc();
            }
        }
        return null;
    }

    VasSignStatus(String code, String desc) {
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
