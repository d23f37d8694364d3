/*
 * Plain data holder for a recharge order: six private fields, each with a getter and setter. There
 * is no validation and there are no defaults, so every field stays null until it is set.
 */
package com.talnevel.feign.post.model.req.vas.ofpay;

import java.util.Date;

/**
 * 欧飞充值下单；chargeType 1 话费、2 加油卡、3 加油卡（chargeType=2 上送）。
 */
public class OfpayChargeRequest {

    /**
     * 充值类型
     */
    private String chargeType;

    /**
     * 商品编号
     */
    private String cardId;

    /**
     * 数量或面值
     */
    private Integer chargeNum;

    /**
     * 商户订单号
     */
    private String orderNo;

    /**
     * 下单时间
     */
    private Date orderTime;

    /**
     * 充值账号
     */
    private String chargeAccount;

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * chargeNum is a boxed Integer, so an unset count or face value reads back as null rather than
     * 0. Check it before unboxing.
     */
    public Integer getChargeNum() {
        return chargeNum;
    }

    public void setChargeNum(Integer chargeNum) {
        this.chargeNum = chargeNum;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Returns the stored Date reference itself, not a copy, so a caller that changes the returned
     * object also changes this request.
     */
    public Date getOrderTime() {
        return orderTime;
    }

    /**
     * Stores the caller's Date without copying it, so later changes to that object show up here
     * too.
     */
    public void setOrderTime(Date orderTime) {
        this.orderTime = orderTime;
    }

    public String getChargeAccount() {
        return chargeAccount;
    }

    public void setChargeAccount(String chargeAccount) {
        this.chargeAccount = chargeAccount;
    }
}
