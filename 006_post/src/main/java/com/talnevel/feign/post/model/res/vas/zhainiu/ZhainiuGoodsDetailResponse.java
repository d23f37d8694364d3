/*
 * Wraps a goods detail reply as a list of ZhainiuGoodsInfo held in the property product, in the
 * singular, unlike products in ZhainiuGoodsListResponse; toString prints the fields by reflection.
 */
package com.talnevel.feign.post.model.res.vas.zhainiu;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 商品信息详情
 *
 * 
 */
public class ZhainiuGoodsDetailResponse {
    /**
     * 商品信息列表
     */
    private List<ZhainiuGoodsInfo> product;

    public List<ZhainiuGoodsInfo> getProduct() {
        return product;
    }

    public void setProduct(List<ZhainiuGoodsInfo> product) {
        this.product = product;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
