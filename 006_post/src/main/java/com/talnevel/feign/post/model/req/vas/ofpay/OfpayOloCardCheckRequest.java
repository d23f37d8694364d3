/*
 * Carries the two inputs of a card account check, card number and card type, as plain strings with
 * getter and setter pairs and no validation; both start out null.
 */
package com.talnevel.feign.post.model.req.vas.ofpay;

/**
 * 加油卡账号校验
 */
public class OfpayOloCardCheckRequest {

    /**
     * 加油卡号
     */
    private String cardNo;

    /**
     * 卡类型
     */
    private String cardType;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
