/*
 * Models an ID card OCR reply over WfmOpenBaseResponse: name, ID number, sex, ethnicity, birth
 * date, address, issuing authority and validity, all Strings. name, idCardNo and address carry the
 * WfmOpenAESDecrypt marker and the other five fields do not. Every accessor returns the stored
 * value unchanged.
 */
package com.talnevel.feign.post.model.res.wfmopen;

import com.talnevel.feign.post.annotation.WfmOpenAESDecrypt;

/**
 * 身份证识别返回
 */
public class OcrIdCardResponse extends WfmOpenBaseResponse {

    /**
     * 姓名
     */
    @WfmOpenAESDecrypt
    private String name;

    /**
     * 身份证号
     */
    @WfmOpenAESDecrypt
    private String idCardNo;

    /**
     * 性别
     */
    private String sex;

    /**
     * 民族
     */
    private String nation;

    /**
     * 出生日期
     */
    private String birth;

    /**
     * 住址
     */
    @WfmOpenAESDecrypt
    private String address;

    /**
     * 签发机关
     */
    private String issuedBy;

    /**
     * 有效期
     */
    private String validDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    /**
     * birth and validDate stay Strings with no date parsing or format check here, so an empty or
     * malformed value is accepted as is.
     */
    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIssuedBy() {
        return issuedBy;
    }

    public void setIssuedBy(String issuedBy) {
        this.issuedBy = issuedBy;
    }

    /**
     * validDate shares its name with OcrBankCardResponse.validDate. The two classes are related
     * only through the base class, so each keeps its own copy.
     */
    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
