/*
 * Request fields for a merchant settlement-card call: the merchant's code, mobile, ID number and
 * name, the settlement card and its bank, a request time window, a handling mode, an RSA signature
 * with its type, and the merchant's unique serial number. Every field is a String held exactly as
 * set. Nothing here derives, validates or signs a value, so the caller fills in all the fields.
 */
package com.talnevel.feign.post.model.req.vas.dyws;

public class DywsRequest {

    /**
     * 商户号
     */
    private String merCode;

    /**
     * 商户绑定手机号
     */
    private String merMobile;

    /**
     * 商户本人身份证号码
     */
    private String merIdentityNo;

    /**
     * 商户本人真实姓名
     */
    private String merName;

    /**
     * 绑定银行卡号
     */
    private String bankCardId;

    /**
     * 通道商定义的卡bin，打款平台需要提供该信息给商户，查询商户上传的结算账号属于该平台的哪个银行
     */
    private String bankId;

    /**
     * 业务处理请求时间,上传交易发出的实际时间
     */
    private String startTime;

    /**
     * 接口请求的结束时间
     */
    private String endTime;

    /**
     * 0:实时
     * 1:提交待审批
     */
    private String handelStatus;

    /**
     * 商户私钥加签signature=base64(sha256WithRSAEncr
     merCode=商户号&merMobile=商户结算手机号&merIdentityNo=商户身份证号&merName=商户真实姓名
     &bankCardId=商户结算卡号&merCode=商户号&startTime=请求时间&endTime=请求结束时间
     &handelStatus=0&key=商户私钥)
     */
    private String chkValue;

    /**
     * 签名类型：“RSA”
     */
    private String chkType;

    /**
     * 商户的业务流水号（唯一）使流水号可以唯一返回给上游商户
     */
    private String externalRecord;

    public String getMerCode() {
        return merCode;
    }

    public void setMerCode(String merCode) {
        this.merCode = merCode;
    }

    public String getMerMobile() {
        return merMobile;
    }

    public void setMerMobile(String merMobile) {
        this.merMobile = merMobile;
    }

    public String getMerIdentityNo() {
        return merIdentityNo;
    }

    public void setMerIdentityNo(String merIdentityNo) {
        this.merIdentityNo = merIdentityNo;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public String getBankCardId() {
        return bankCardId;
    }

    /**
     * The card number is one of the values listed in the chkValue signature string, so it must
     * equal the value that was signed.
     */
    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * No format check is done here; startTime and endTime both appear in the signed string, so
     * they must match what was signed.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getHandelStatus() {
        return handelStatus;
    }

    /**
     * Takes the mode as a string, "0" for real-time or "1" for submit-for-approval per the field
     * comment; any other string is stored unchecked.
     */
    public void setHandelStatus(String handelStatus) {
        this.handelStatus = handelStatus;
    }

    public String getChkValue() {
        return chkValue;
    }

    /**
     * Stores the signature as given and never builds or verifies it, so any change to a signed
     * field after this is set leaves the signature stale.
     */
    public void setChkValue(String chkValue) {
        this.chkValue = chkValue;
    }

    public String getChkType() {
        return chkType;
    }

    public void setChkType(String chkType) {
        this.chkType = chkType;
    }

    public String getExternalRecord() {
        return externalRecord;
    }

    public void setExternalRecord(String externalRecord) {
        this.externalRecord = externalRecord;
    }
}
