/*
 * Plain holder for the authorizing person: name, phone, document type and document number, each a
 * String with a getter, a setter and no checks.
 */
package com.talnevel.feign.post.model;

/**
 * 授权人信息
 */
public class DesireAuthInfo {

    /**
     * 授权人姓名
     */
    private String desireAuthName;

    /**
     * 授权人手机号
     */
    private String desireAuthPhone;

    /**
     * 授权人证件类型
     */
    private String desireAuthIdType;

    /**
     * 授权人证件号
     */
    private String desireAuthIdNo;

    public String getDesireAuthName() {
        return desireAuthName;
    }

    public void setDesireAuthName(String desireAuthName) {
        this.desireAuthName = desireAuthName;
    }

    public String getDesireAuthPhone() {
        return desireAuthPhone;
    }

    public void setDesireAuthPhone(String desireAuthPhone) {
        this.desireAuthPhone = desireAuthPhone;
    }

    public String getDesireAuthIdType() {
        return desireAuthIdType;
    }

    /**
     * Type and number are set independently, and no rule here ties one to the other.
     */
    public void setDesireAuthIdType(String desireAuthIdType) {
        this.desireAuthIdType = desireAuthIdType;
    }

    public String getDesireAuthIdNo() {
        return desireAuthIdNo;
    }

    /**
     * The number is stored as text, so leading zeros and letters in it are kept.
     */
    public void setDesireAuthIdNo(String desireAuthIdNo) {
        this.desireAuthIdNo = desireAuthIdNo;
    }
}
