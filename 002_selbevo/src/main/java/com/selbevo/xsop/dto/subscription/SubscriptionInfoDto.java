/*
 * Serializable bean describing a subscription account: names, audit status and remark, category
 * codes, contact details, images, status strings, its change details and a follow flag. Every
 * accessor just reads or writes its field with no checks, conversion or copying.
 */
package com.selbevo.xsop.dto.subscription;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding or
 * changing fields changes that value, and older serialized forms then fail to load.
 */
public class SubscriptionInfoDto implements Serializable {
    /**
     * 商户名称
     */
    private String subscriptionName;

    /**
     * 商家名称
     */
    private String busiName;

    /**
     * 外部关联标识
     */
    private String relationNo;

    /**
     * 商户类型
     */
    private String busiType;

    /**
     * 审核状态
     */
    private String auditStatus;
    /**
     * 审核备注
     */
    private String auditRemark;

    //驳回步骤
    private String rejectionStep;

    /**
     * Status, type and category values are free strings; nothing here restricts them to a fixed
     * set.
     */
    private String openStatus;

    /**
     * Date is mutable and both accessors hand over the same object, so changing a returned Date
     * also changes this bean.
     */
    private Date createTime;

    /**
     * id is a boxed Long and reads null until set.
     */
    private Long id;

    /**
     * Three user identifiers sit side by side with different types: imUserId is a String, while
     * userId and xsUserId are Longs. They are separate fields, and none is derived from another.
     */
    private String imUserId;

    private Long userId;

    private String contactName;

    private String phoneNo;

    /**
     * mccCode and mccName are set independently, so nothing keeps the name in step with the code.
     */
    private String mccCode;

    private String mccName;

    private String firstMccCategory;

    private String secondaryMccCategory;

    /**
     * The list is stored and returned by reference, with no copy, so callers share it with this
     * bean. A null list stays null.
     */
    private List<String> certUrlArr;

    private String headImg;

    private String bgImg;

    private String briefIntroduction;

    private String updateUser;

    private String subscriptionType;

    private String dataStatus;

    /**
     * Like certUrlArr, this list is shared by reference and may be null.
     */
    private List<SubscriptionChangeDetailDto> changeInfoArr;
    private Long xsUserId;

    /**
     * Primitive boolean, so it reads false when never set and cannot be null.
     */
    private boolean followFlag;

    public String getSecondaryMccCategory() {
        return secondaryMccCategory;
    }

    public void setSecondaryMccCategory(String secondaryMccCategory) {
        this.secondaryMccCategory = secondaryMccCategory;
    }

    public String getFirstMccCategory() {
        return firstMccCategory;
    }

    public void setFirstMccCategory(String firstMccCategory) {
        this.firstMccCategory = firstMccCategory;
    }

    public String getRejectionStep() {
        return rejectionStep;
    }

    public void setRejectionStep(String rejectionStep) {
        this.rejectionStep = rejectionStep;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getMccName() {
        return mccName;
    }

    public void setMccName(String mccName) {
        this.mccName = mccName;
    }

    /**
     * The is prefix makes JavaBeans-style tools see this as the property followFlag.
     */
    public boolean isFollowFlag() {
        return followFlag;
    }

    public void setFollowFlag(boolean followFlag) {
        this.followFlag = followFlag;
    }

    public Long getXsUserId() {
        return xsUserId;
    }

    public void setXsUserId(Long xsUserId) {
        this.xsUserId = xsUserId;
    }

    public List<SubscriptionChangeDetailDto> getChangeInfoArr() {
        return changeInfoArr;
    }

    public void setChangeInfoArr(List<SubscriptionChangeDetailDto> changeInfoArr) {
        this.changeInfoArr = changeInfoArr;
    }

    public List<String> getCertUrlArr() {
        return certUrlArr;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to it show up here.
     */
    public void setCertUrlArr(List<String> certUrlArr) {
        this.certUrlArr = certUrlArr;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getMccCode() {
        return mccCode;
    }

    public void setMccCode(String mccCode) {
        this.mccCode = mccCode;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }



    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Stores the given Date itself rather than a copy.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubscriptionName() {
        return subscriptionName;
    }

    public void setSubscriptionName(String subscriptionName) {
        this.subscriptionName = subscriptionName;
    }

    public String getBusiName() {
        return busiName;
    }

    public void setBusiName(String busiName) {
        this.busiName = busiName;
    }

    public String getRelationNo() {
        return relationNo;
    }

    public void setRelationNo(String relationNo) {
        this.relationNo = relationNo;
    }

    public String getBusiType() {
        return busiType;
    }

    public void setBusiType(String busiType) {
        this.busiType = busiType;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public void setSubscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public String getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public String getImUserId() {
        return imUserId;
    }

    /**
     * No format check is made here; any String, including null, is stored.
     */
    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }


}
