/*
 * Lists refund states, each with a long code, a description and a one-letter short code, plus a
 * lookup from the long code to its description.
 */
package com.selbevo.xsop.enums;

public enum RefundStatus {

    SUCCESS("SUCCESS","成功", "S"),
    FAIL("FAIL","失败", "F"),
    INIT("INIT","初始化", "I"),
    REFUNDING("REFUNDING","处理中", "R");


    private String code;
    private String desc;
    private String simpleCode;

    public String getSimpleCode() {
        return simpleCode;
    }

    RefundStatus(String code, String desc,String simpleCode){
        this.code=code;this.desc=desc;this.simpleCode=simpleCode;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The comparison is made from the constant's side, so a null argument matches nothing and
     * returns null instead of throwing. Only the long code is matched, so getDescByCode("S")
     * returns null while getDescByCode("SUCCESS") finds a match.
     */
    public static String getDescByCode(String code)
    {
        RefundStatus[] refundStatuses = RefundStatus.values();
        for (RefundStatus refundStatuse : refundStatuses) {
            if (refundStatuse.getCode().equals(code)){
                return refundStatuse.getDesc();
            }
        }
        return null;
    }


}
