/*
 * Carries a change to an existing sub-merchant on top of MerchantCommonRequest. It holds the
 * target merchant, the earlier signing references, the business address, the contact person, a
 * modify type and fourteen file path fields. All values are strings stored as given with no
 * checks. Each starts as null, so any field the caller leaves unset stays null.
 */
package com.talnevel.feign.post.model.req;

public class MerchantModifyRequest extends MerchantCommonRequest {

    /**
     * Names the sub-merchant to change. This is the same field name that MerchantQueryRequest and
     * MerchantElectronicReSignRequest declare.
     */
    private String subMerchantId;

    /**
     * The signed request id and shorthand are two independent strings. Setting one neither fills
     * nor checks the other.
     */
    private String signedRequestId;

    private String signedShorthand;

    /**
     * The address is split into province, city and area, plus a free-text line. Each part is set
     * on its own, so a request may carry a partial address.
     */
    private String businessAddressProvince;

    private String businessAddressCity;

    private String businessAddressArea;

    private String businessAddress;

    /**
     * The contact fields are free text. Neither the email nor the phone format is checked.
     */
    private String contactName;

    private String contactEmail;

    private String contactPhone;

    /**
     * The modify type is a plain string. This class defines no fixed set of values for it, and the
     * code that reads the request decides what each value selects.
     */
    private String modifyType;

    /**
     * The fourteen path fields from here on use the same names CertificateInfo declares, in a
     * different order. Declaration order does not affect their accessors.
     */
    private String businessLicensePath;

    private String openAccountPath;

    private String legalIdCardProsPath;

    private String legalIdCardConsPath;

    private String desireAuthPath;

    private String holdingIdCardPath;

    private String webSitePath;

    private String wechatAppletPath;

    private String appPath;

    private String legalPersonBankCardPath;

    private String desireAuthOtherPath;

    private String otherCerPath;

    private String storeHeaderPath;

    private String storeIndoorPath;


    /**
     * The accessors pass values straight through. An unset field reads back as null.
     */
    public String getSubMerchantId() {
        return subMerchantId;
    }

    public void setSubMerchantId(String subMerchantId) {
        this.subMerchantId = subMerchantId;
    }

    public String getSignedRequestId() {
        return signedRequestId;
    }

    public void setSignedRequestId(String signedRequestId) {
        this.signedRequestId = signedRequestId;
    }

    public String getSignedShorthand() {
        return signedShorthand;
    }

    public void setSignedShorthand(String signedShorthand) {
        this.signedShorthand = signedShorthand;
    }

    public String getBusinessAddressProvince() {
        return businessAddressProvince;
    }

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

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    /**
     * Returns the stored type unchanged. No value is mapped or defaulted here.
     */
    public String getModifyType() {
        return modifyType;
    }

    public void setModifyType(String modifyType) {
        this.modifyType = modifyType;
    }

    /**
     * The path accessors below each store their argument as given. An empty string and null stay
     * distinct.
     */
    public String getBusinessLicensePath() {
        return businessLicensePath;
    }

    public void setBusinessLicensePath(String businessLicensePath) {
        this.businessLicensePath = businessLicensePath;
    }

    public String getOpenAccountPath() {
        return openAccountPath;
    }

    public void setOpenAccountPath(String openAccountPath) {
        this.openAccountPath = openAccountPath;
    }

    public String getLegalIdCardProsPath() {
        return legalIdCardProsPath;
    }

    public void setLegalIdCardProsPath(String legalIdCardProsPath) {
        this.legalIdCardProsPath = legalIdCardProsPath;
    }

    public String getLegalIdCardConsPath() {
        return legalIdCardConsPath;
    }

    public void setLegalIdCardConsPath(String legalIdCardConsPath) {
        this.legalIdCardConsPath = legalIdCardConsPath;
    }

    public String getDesireAuthPath() {
        return desireAuthPath;
    }

    public void setDesireAuthPath(String desireAuthPath) {
        this.desireAuthPath = desireAuthPath;
    }

    public String getHoldingIdCardPath() {
        return holdingIdCardPath;
    }

    public void setHoldingIdCardPath(String holdingIdCardPath) {
        this.holdingIdCardPath = holdingIdCardPath;
    }

    public String getWebSitePath() {
        return webSitePath;
    }

    public void setWebSitePath(String webSitePath) {
        this.webSitePath = webSitePath;
    }

    public String getWechatAppletPath() {
        return wechatAppletPath;
    }

    public void setWechatAppletPath(String wechatAppletPath) {
        this.wechatAppletPath = wechatAppletPath;
    }

    public String getAppPath() {
        return appPath;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public String getLegalPersonBankCardPath() {
        return legalPersonBankCardPath;
    }

    public void setLegalPersonBankCardPath(String legalPersonBankCardPath) {
        this.legalPersonBankCardPath = legalPersonBankCardPath;
    }

    public String getDesireAuthOtherPath() {
        return desireAuthOtherPath;
    }

    public void setDesireAuthOtherPath(String desireAuthOtherPath) {
        this.desireAuthOtherPath = desireAuthOtherPath;
    }

    public String getOtherCerPath() {
        return otherCerPath;
    }

    public void setOtherCerPath(String otherCerPath) {
        this.otherCerPath = otherCerPath;
    }

    public String getStoreHeaderPath() {
        return storeHeaderPath;
    }

    public void setStoreHeaderPath(String storeHeaderPath) {
        this.storeHeaderPath = storeHeaderPath;
    }

    public String getStoreIndoorPath() {
        return storeIndoorPath;
    }

    /**
     * The last path setter behaves like the others and keeps null when given null.
     */
    public void setStoreIndoorPath(String storeIndoorPath) {
        this.storeIndoorPath = storeIndoorPath;
    }
}
