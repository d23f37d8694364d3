/*
 * Holds the fields of an order callback: account, paid amount, create time, face value, order
 * number, serial number, status and a signature. The two money fields are BigDecimal and the rest
 * are strings. The class checks neither the signature nor any relation between the fields.
 */
package com.talnevel.feign.post.model.req.vas.aibao;

import java.math.BigDecimal;

/**
 * 爱宝订单回调参数
 */
public class AiBaoOrderCallbackRequest {

    /**
     * 充值账号
     */
    private String accountNo;

    /**
     * 实付金额
     */
    private BigDecimal amount;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 面值
     */
    private BigDecimal facePrice;

    /**
     * 爱宝订单号
     */
    private String orderNo;

    /**
     * 商户流水号
     */
    private String serialNo;

    /**
     * 订单状态
     */
    private String status;

    /**
     * 签名
     */
    private String sign;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * Paid amount and face value are separate fields, and nothing here requires them to be equal,
     * so an amount of 9.80 with a face value of 10 is held as is.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public BigDecimal getFacePrice() {
        return facePrice;
    }

    public void setFacePrice(BigDecimal facePrice) {
        this.facePrice = facePrice;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Only stores the signature text; this class does not verify it.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }
}
