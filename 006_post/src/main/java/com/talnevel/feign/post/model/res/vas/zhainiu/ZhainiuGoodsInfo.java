/*
 * Describes one sellable product spec: product id, name and type, spec id and name, market and
 * discounted prices, and a listing status. The ids, type and status are boxed Integers and the
 * prices are BigDecimals, so any of them may be null when unset.
 */
package com.talnevel.feign.post.model.res.vas.zhainiu;

import java.math.BigDecimal;

/**
 * 商品信息
 */
public class ZhainiuGoodsInfo {

    /**
     * 商品编号
     */
    private Integer product_id;

    /**
     * 商品名称
     */
    private String product_name;

    /**
     * 商品类型：2 话费，3 流量，4 游戏
     */
    private Integer product_type;

    /**
     * 商品规格编号
     */
    private Integer spec_id;

    /**
     * 商品规格名称
     */
    private String specs_name;

    /**
     * 市场价
     */
    private BigDecimal market_price;

    /**
     * 折扣价
     */
    private BigDecimal selling_price;

    /**
     * 上下架状态
     */
    private Integer status;

    public Integer getProduct_id() {
        return product_id;
    }

    public void setProduct_id(Integer product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    /**
     * This getter returns the boxed value. A check like getProduct_type() == 2 unboxes it and
     * throws NullPointerException when the type was never set.
     * Integer.valueOf(2).equals(getProduct_type()) returns false instead.
     */
    public Integer getProduct_type() {
        return product_type;
    }

    public void setProduct_type(Integer product_type) {
        this.product_type = product_type;
    }

    public Integer getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(Integer spec_id) {
        this.spec_id = spec_id;
    }

    public String getSpecs_name() {
        return specs_name;
    }

    public void setSpecs_name(String specs_name) {
        this.specs_name = specs_name;
    }

    public BigDecimal getMarket_price() {
        return market_price;
    }

    public void setMarket_price(BigDecimal market_price) {
        this.market_price = market_price;
    }

    /**
     * The selling and market prices are separate BigDecimals, and no rule here ties them together,
     * so a selling price above the market price is stored as given.
     */
    public BigDecimal getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(BigDecimal selling_price) {
        this.selling_price = selling_price;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
