/*
 * Holds a top-up order: account number, serial number, a face value as BigDecimal, an order type
 * and a goods id. The class itself makes no choice between order types and checks nothing; each
 * field stays null until set.
 */
package com.talnevel.feign.post.model.req.vas.aibao;

import java.math.BigDecimal;

/**
 * 爱宝充值下单；goodsId 有值时走商品购买（buyOrder），否则按 orderType 话费充值（makeOrder）。
 */
public class AiBaoChargeRequest {

    /**
     * 充值账号
     */
    private String accountNo;

    /**
     * 商户流水号
     */
    private String serialNo;

    /**
     * 面值
     */
    private BigDecimal facePrice;

    /**
     * 订单类型：1、4
     */
    private String orderType;

    /**
     * 商品编号
     */
    private String goodsId;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public BigDecimal getFacePrice() {
        return facePrice;
    }

    /**
     * BigDecimal keeps the face value exact, with no float rounding. Scale is whatever the caller
     * gives, so 10 and 10.00 are held with different scales.
     */
    public void setFacePrice(BigDecimal facePrice) {
        this.facePrice = facePrice;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
