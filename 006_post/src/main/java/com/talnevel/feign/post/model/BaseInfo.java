/*
 * Plain holder for a sub-merchant's base details in three groups. The first is the signing
 * identity: full name, short name, type and business category. The second is a contact person with
 * email and phone, and the third a business address split into province, city, area and a detailed
 * line. Every field is a String behind a getter and setter pair with no validation, so null and
 * empty values pass through unchanged.
 */
package com.talnevel.feign.post.model;

/**
 * 子商户基本信息
 */
public class BaseInfo {

    /**
     * 签约名称
     */
    private String signedName;

    /**
     * 签约简称
     */
    private String signedShorthand;

    /**
     * 签约类型
     */
    private String signedType;

    /**
     * 经营类目
     */
    private String businessClassification;

    /**
     * 联系人
     */
    private String contactName;

    /**
     * 联系邮箱
     */
    private String contactEmail;

    /**
     * 联系电话
     */
    private String contactPhone;

    /**
     * 经营地址省
     */
    private String businessAddressProvince;

    /**
     * 经营地址市
     */
    private String businessAddressCity;

    /**
     * 经营地址区
     */
    private String businessAddressArea;

    /**
     * 详细经营地址
     */
    private String businessAddress;

    public String getSignedName() {
        return signedName;
    }

    public void setSignedName(String signedName) {
        this.signedName = signedName;
    }

    public String getSignedShorthand() {
        return signedShorthand;
    }

    /**
     * The short name is stored on its own; nothing here derives it from signedName or checks it
     * against that field.
     */
    public void setSignedShorthand(String signedShorthand) {
        this.signedShorthand = signedShorthand;
    }

    public String getSignedType() {
        return signedType;
    }

    /**
     * signedType is free text, and this class enforces no set of allowed values.
     */
    public void setSignedType(String signedType) {
        this.signedType = signedType;
    }

    public String getBusinessClassification() {
        return businessClassification;
    }

    public void setBusinessClassification(String businessClassification) {
        this.businessClassification = businessClassification;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    /**
     * The email is stored as given, with no format check.
     */
    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    /**
     * The phone is kept as text, so leading zeros, a plus sign or separators stay as entered.
     */
    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getBusinessAddressProvince() {
        return businessAddressProvince;
    }

    /**
     * Province, city, area and the detailed address are set one by one, and nothing in this class
     * keeps them consistent with each other.
     */
    public void setBusinessAddressProvince(String businessAddressProvince) {
        this.businessAddressProvince = businessAddressProvince;
    }

    public String getBusinessAddressCity() {
        return businessAddressCity;
    }

    public void setBusinessAddressCity(String businessAddressCity) {
        this.businessAddressCity = businessAddressCity;
    }

    public String getBusinessAddressArea() {
        return businessAddressArea;
    }

    public void setBusinessAddressArea(String businessAddressArea) {
        this.businessAddressArea = businessAddressArea;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }
}
