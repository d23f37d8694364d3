/*
 * Plain holder for a contact person tied to an identity document: contact type, name, phone,
 * email, document type and document number. All fields are Strings with setters that do no checks.
 */
package com.talnevel.feign.post.model;

/**
 * 证件联系人
 */
public class CertificateContacts {

    /**
     * 联系人类型
     */
    private String contactType;

    /**
     * 姓名
     */
    private String name;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 证件类型
     */
    private String idType;

    /**
     * 证件号
     */
    private String idNo;

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIdType() {
        return idType;
    }

    /**
     * idType and idNo are set separately, and nothing here checks that the number fits the chosen
     * document type.
     */
    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNo() {
        return idNo;
    }

    /**
     * The document number is kept as text, so leading zeros and letters in it are preserved.
     */
    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }
}
