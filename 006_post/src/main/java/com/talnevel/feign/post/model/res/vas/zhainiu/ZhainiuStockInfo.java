/*
 * Holds one shipped item of an order: stock id, card number, card password and shipping time,
 * stored exactly as set. The stock id and the time are boxed Integers that may be null. The card
 * number and password are plain Strings with no masking or encoding here.
 */
package com.talnevel.feign.post.model.res.vas.zhainiu;

/**
 * 订单发货信息
 */
public class ZhainiuStockInfo {

    /**
     * 发货编号
     */
    private Integer stock_id;

    /**
     * 卡号
     */
    private String card_no;

    /**
     * 卡密
     */
    private String card_password;

    /**
     * 发货时间
     */
    private Integer shipping_time;

    public Integer getStock_id() {
        return stock_id;
    }

    public void setStock_id(Integer stock_id) {
        this.stock_id = stock_id;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getCard_password() {
        return card_password;
    }

    public void setCard_password(String card_password) {
        this.card_password = card_password;
    }

    public Integer getShipping_time() {
        return shipping_time;
    }

    public void setShipping_time(Integer shipping_time) {
        this.shipping_time = shipping_time;
    }
}
