/*
 * Carries the fields for changing a sub-merchant's settlement card: the sub-merchant id, a change
 * type, the new card as a BankCardInfo object and two path strings. The request id comes from
 * MerchantCommonRequest. Every field is a plain private value with a getter and a setter. Nothing
 * is checked or defaulted, so each unset field stays null.
 */
package com.talnevel.feign.post.model.req;

import com.talnevel.feign.post.model.BankCardInfo;

/**
 * 子商户结算卡变更（/serviceprovider/declaration/modifyBankCard）
 */
public class MerchantBankInfoModifyRequest extends MerchantCommonRequest {

    /**
     * 子商户编号
     */
    private String subMerchantId;

    /**
     * 变更类型
     */
    private String modifyType;

    /**
     * 新的结算卡
     */
    private BankCardInfo bankCardInfo;

    /**
     * 开户许可证
     */
    private String openAccountPath;

    /**
     * 法人银行卡
     */
    private String legalPersonBankCardPath;

    public String getSubMerchantId() {
        return subMerchantId;
    }

    public void setSubMerchantId(String subMerchantId) {
        this.subMerchantId = subMerchantId;
    }

    public String getModifyType() {
        return modifyType;
    }

    public void setModifyType(String modifyType) {
        this.modifyType = modifyType;
    }

    public BankCardInfo getBankCardInfo() {
        return bankCardInfo;
    }

    /**
     * Stores the given BankCardInfo reference itself, so later changes the caller makes to that
     * object also show in this request.
     */
    public void setBankCardInfo(BankCardInfo bankCardInfo) {
        this.bankCardInfo = bankCardInfo;
    }

    public String getOpenAccountPath() {
        return openAccountPath;
    }

    public void setOpenAccountPath(String openAccountPath) {
        this.openAccountPath = openAccountPath;
    }

    public String getLegalPersonBankCardPath() {
        return legalPersonBankCardPath;
    }

    public void setLegalPersonBankCardPath(String legalPersonBankCardPath) {
        this.legalPersonBankCardPath = legalPersonBankCardPath;
    }
}
