/*
 * Order creation request that adds a merchant serial number, product id, spec id, quantity and
 * account to the inherited common fields.
 */
package com.talnevel.feign.post.model.req.vas.zhainiu;

/**
 * 创建订单
 */
public class ZhainiuCreateOrderRequest extends ZhainiuCommonRequest {

    /**
     * 商户流水号
     */
    private String out_trade_no;

    /**
     * 商品编号
     */
    private Integer product_id;

    /**
     * 商品规格编号
     */
    private Integer spec_id;

    /**
     * 商品数量
     */
    private Integer quantity;

    /**
     * 充值号码
     */
    private String account;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    /**
     * product_id, spec_id and quantity are boxed Integers, so an unset value stays null instead of
     * defaulting to 0. Unboxing an unset one throws NullPointerException.
     */
    public Integer getProduct_id() {
        return product_id;
    }

    public void setProduct_id(Integer product_id) {
        this.product_id = product_id;
    }

    public Integer getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(Integer spec_id) {
        this.spec_id = spec_id;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    /**
     * The account to top up is kept as a String, so leading zeros in a number are preserved.
     */
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
