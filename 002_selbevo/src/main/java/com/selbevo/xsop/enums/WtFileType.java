/*
 * Gives each type of uploaded document image a two-digit string code, "01" to "12", with a
 * description. There is no lookup by code, so turning "05" back into BANK_SETTLE_CARD takes a scan
 * over values(). The codes are strings, so "5" does not match "05".
 */
package com.selbevo.xsop.enums;

public enum WtFileType {
    CER_FRONT("01", "身份证正面"),
    CER_BACK("02", "身份证反面"),
    HAND_CER("03", "手持身份证"),
    BUSINESS_LICENSE("04", "营业执照"),
    BANK_SETTLE_CARD("05", "结算银行行卡"),
    CASHIER("06", "收银台照片"),
    DOOR_HEADER("07", "门头照"),
    INDOOR_ONE("08", "门店照1"),
    INDOOR_TWO("09", "门店照2"),
    GSXT_PIC("10", "工商系统照片"),
    BENEFICIARY_CER_FRONT("11", "最终受益所有人身份证正面"),
    BENEFICIARY_CER_BACK("12", "最终受益所有人身份证反面")
    ;


    private String code;
    private String desc;

    WtFileType(String code, String desc) {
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
