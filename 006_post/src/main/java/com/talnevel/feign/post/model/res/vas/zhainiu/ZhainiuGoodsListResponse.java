/*
 * Wraps a goods list reply as a list of ZhainiuGoodsInfo under the property products, with a
 * reflection-based toString for logging.
 */
package com.talnevel.feign.post.model.res.vas.zhainiu;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 商品列表信息
 *
 * 
 */
public class ZhainiuGoodsListResponse {
    /**
     * 商品列表
     */
    private List<ZhainiuGoodsInfo> products;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

	public List<ZhainiuGoodsInfo> getProducts() {
		return products;
	}

	public void setProducts(List<ZhainiuGoodsInfo> products) {
		this.products = products;
	}

	

}
