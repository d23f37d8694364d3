/*
 * Holds one certificate information block as plain mutable strings: legal person details,
 * certificate details, business profile, online presence and a set of file path fields.
 * MerchantApplyRequest carries one of these. Every setter stores its argument unchanged, null
 * included, and every getter returns the stored value. No field is validated, trimmed or
 * defaulted, so all of them start as null.
 */
package com.talnevel.feign.post.model;

public class CertificateInfo {
    /**
     * These identity values are free text. Nothing here checks that the id type and the id number
     * fit each other, or that the phone value has any given shape.
     */
    private String legalPersonName;
    private String profession;
    private String legalPersonPhone;
    private String legalPersonIdType;
    private String legalPersonIdNo;
    /**
     * The validity bounds are strings. This class never parses them and never compares start
     * against end, so a start later than its end is kept as it is.
     */
    private String idEffectiveDateStart;
    private String idEffectiveDateEnd;
    /**
     * The certificate type and number are set on their own. Changing one leaves the other as it
     * was.
     */
    private String cerNoType;
    private String cerNo;
    /**
     * The business profile values are text. staffSize is a String, so no numeric range or
     * non-negative rule applies at this level.
     */
    private String sellingArea;
    private String staffSize;
    private String tradingScenarios;
    private String appName;
    /**
     * From here on, most fields whose names end in Path hold a string reference to a file.
     * MerchantModifyRequest declares the same fourteen path names, so values can be matched
     * between the two by name. Nothing in either class copies them across.
     */
    private String businessLicensePath;
    private String openAccountPath;
    private String legalIdCardProsPath;
    private String legalIdCardConsPath;
    private String holdingIdCardPath;
    private String appPath;
    private String legalPersonBankCardPath;
    private String storeHeaderPath;
    private String storeIndoorPath;
    /**
     * The web site, ICP and applet details sit apart from their matching path fields further down,
     * such as webSitePath and wechatAppletPath. Setting one field never sets the other.
     */
    private String webSite;
    private String webSiteName;
    private String icp;
    private String wechatAppletName;
    /**
     * A single string. Any structure inside it, such as several accounts, must already be packed
     * into one value by whoever sets it.
     */
    private String testAccountInfo;
    /**
     * These two auth path fields are independent. Setting the Other one does not mean the main one
     * is filled, and each may be null on its own.
     */
    private String desireAuthPath;
    private String desireAuthOtherPath;
    private String webSitePath;
    private String wechatAppletPath;
    private String otherCerPath;

    /**
     * The accessors below pass values straight through. Reading an unset field gives null, so a
     * consumer must null-check before using a value.
     */
    public String getLegalPersonName() {
        return legalPersonName;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getLegalPersonPhone() {
        return legalPersonPhone;
    }

    public void setLegalPersonPhone(String legalPersonPhone) {
        this.legalPersonPhone = legalPersonPhone;
    }

    public String getLegalPersonIdType() {
        return legalPersonIdType;
    }

    public void setLegalPersonIdType(String legalPersonIdType) {
        this.legalPersonIdType = legalPersonIdType;
    }

    public String getLegalPersonIdNo() {
        return legalPersonIdNo;
    }

    public void setLegalPersonIdNo(String legalPersonIdNo) {
        this.legalPersonIdNo = legalPersonIdNo;
    }

    /**
     * Returns the start exactly as stored, with no parsing. An empty string and null stay distinct
     * here.
     */
    public String getIdEffectiveDateStart() {
        return idEffectiveDateStart;
    }

    public void setIdEffectiveDateStart(String idEffectiveDateStart) {
        this.idEffectiveDateStart = idEffectiveDateStart;
    }

    public String getIdEffectiveDateEnd() {
        return idEffectiveDateEnd;
    }

    public void setIdEffectiveDateEnd(String idEffectiveDateEnd) {
        this.idEffectiveDateEnd = idEffectiveDateEnd;
    }

    public String getCerNoType() {
        return cerNoType;
    }

    public void setCerNoType(String cerNoType) {
        this.cerNoType = cerNoType;
    }

    public String getCerNo() {
        return cerNo;
    }

    public void setCerNo(String cerNo) {
        this.cerNo = cerNo;
    }

    public String getSellingArea() {
        return sellingArea;
    }

    public void setSellingArea(String sellingArea) {
        this.sellingArea = sellingArea;
    }

    public String getStaffSize() {
        return staffSize;
    }

    public void setStaffSize(String staffSize) {
        this.staffSize = staffSize;
    }

    public String getTradingScenarios() {
        return tradingScenarios;
    }

    public void setTradingScenarios(String tradingScenarios) {
        this.tradingScenarios = tradingScenarios;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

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

    public String getHoldingIdCardPath() {
        return holdingIdCardPath;
    }

    public void setHoldingIdCardPath(String holdingIdCardPath) {
        this.holdingIdCardPath = holdingIdCardPath;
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

    public String getStoreHeaderPath() {
        return storeHeaderPath;
    }

    public void setStoreHeaderPath(String storeHeaderPath) {
        this.storeHeaderPath = storeHeaderPath;
    }

    public String getStoreIndoorPath() {
        return storeIndoorPath;
    }

    public void setStoreIndoorPath(String storeIndoorPath) {
        this.storeIndoorPath = storeIndoorPath;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public String getWebSiteName() {
        return webSiteName;
    }

    public void setWebSiteName(String webSiteName) {
        this.webSiteName = webSiteName;
    }

    public String getIcp() {
        return icp;
    }

    public void setIcp(String icp) {
        this.icp = icp;
    }

    public String getWechatAppletName() {
        return wechatAppletName;
    }

    public void setWechatAppletName(String wechatAppletName) {
        this.wechatAppletName = wechatAppletName;
    }

    public String getTestAccountInfo() {
        return testAccountInfo;
    }

    public void setTestAccountInfo(String testAccountInfo) {
        this.testAccountInfo = testAccountInfo;
    }

    public String getDesireAuthPath() {
        return desireAuthPath;
    }

    public void setDesireAuthPath(String desireAuthPath) {
        this.desireAuthPath = desireAuthPath;
    }

    public String getDesireAuthOtherPath() {
        return desireAuthOtherPath;
    }

    public void setDesireAuthOtherPath(String desireAuthOtherPath) {
        this.desireAuthOtherPath = desireAuthOtherPath;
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

    /**
     * The last accessor pair behaves like the rest: null in, null out.
     */
    public String getOtherCerPath() {
        return otherCerPath;
    }

    public void setOtherCerPath(String otherCerPath) {
        this.otherCerPath = otherCerPath;
    }
}
