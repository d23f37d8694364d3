/*
 * Carries a merchant application as nested blocks on top of MerchantCommonRequest. The operation
 * type and notify URL are strings. BaseInfo, BankCardInfo, DesireAuthInfo, CertificateInfo and
 * ContractInfo appear as single objects, while CertificateContacts and PaymentProfile entries come
 * as lists. The accessors hand back and store the same references, so a caller that changes a
 * returned block or list changes the request itself. Every field starts as null.
 */
package com.talnevel.feign.post.model.req;

import com.talnevel.feign.post.model.BankCardInfo;
import com.talnevel.feign.post.model.BaseInfo;
import com.talnevel.feign.post.model.CertificateContacts;
import com.talnevel.feign.post.model.CertificateInfo;
import com.talnevel.feign.post.model.ContractInfo;
import com.talnevel.feign.post.model.DesireAuthInfo;
import com.talnevel.feign.post.model.PaymentProfile;

import java.util.List;

public class MerchantApplyRequest extends MerchantCommonRequest {

    private String operationType;

    private String notifyUrl;

    private BaseInfo baseInfo;

    private BankCardInfo bankCardInfo;

    private DesireAuthInfo desireAuthInfo;

    private CertificateInfo certificateInfo;

    /**
     * The list is stored exactly as passed in. A null list, an empty list and a list with
     * duplicate entries are all accepted and kept unchanged.
     */
    private List<CertificateContacts> certificateContacts;

    private ContractInfo contractInfo;

    /**
     * Follows the same rule as certificateContacts: the setter neither copies nor checks the list.
     */
    private List<PaymentProfile> paymentProfiles;

    /**
     * A single string. Any extra parameters must already be encoded into one value by the caller.
     */
    private String extendedParameters;

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public BankCardInfo getBankCardInfo() {
        return bankCardInfo;
    }

    public void setBankCardInfo(BankCardInfo bankCardInfo) {
        this.bankCardInfo = bankCardInfo;
    }

    public DesireAuthInfo getDesireAuthInfo() {
        return desireAuthInfo;
    }

    public void setDesireAuthInfo(DesireAuthInfo desireAuthInfo) {
        this.desireAuthInfo = desireAuthInfo;
    }

    public CertificateInfo getCertificateInfo() {
        return certificateInfo;
    }

    public void setCertificateInfo(CertificateInfo certificateInfo) {
        this.certificateInfo = certificateInfo;
    }

    /**
     * Returns the live list, not a copy. Adding to it changes what this request carries.
     */
    public List<CertificateContacts> getCertificateContacts() {
        return certificateContacts;
    }

    public void setCertificateContacts(List<CertificateContacts> certificateContacts) {
        this.certificateContacts = certificateContacts;
    }

    public ContractInfo getContractInfo() {
        return contractInfo;
    }

    public void setContractInfo(ContractInfo contractInfo) {
        this.contractInfo = contractInfo;
    }

    public List<PaymentProfile> getPaymentProfiles() {
        return paymentProfiles;
    }

    public void setPaymentProfiles(List<PaymentProfile> paymentProfiles) {
        this.paymentProfiles = paymentProfiles;
    }

    public String getExtendedParameters() {
        return extendedParameters;
    }

    public void setExtendedParameters(String extendedParameters) {
        this.extendedParameters = extendedParameters;
    }
}
