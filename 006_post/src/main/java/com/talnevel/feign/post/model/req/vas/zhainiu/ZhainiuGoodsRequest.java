/*
 * Extends the common Zhainiu fields with a single Integer product_id, which is null until set.
 */
package com.talnevel.feign.post.model.req.vas.zhainiu;

/**
 * 商品详情
 */
public class ZhainiuGoodsRequest extends ZhainiuCommonRequest {

    /**
     * 商品编号
     */
    private Integer product_id;

    public Integer getProduct_id() {
        return product_id;
    }

    public void setProduct_id(Integer product_id) {
        this.product_id = product_id;
    }
}
