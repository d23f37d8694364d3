/*
 * Wraps an order confirmation reply as a list of ZhainiuOrderDetailResponse entries, each wrapping
 * one order detail; toString prints the fields by reflection.
 */
package com.talnevel.feign.post.model.res.vas.zhainiu;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 订单确认返回
 *
 * 
 */
public class ZhainiuConfirmOrderResponse {
    /**
     * 订单列表
     */
    private List<ZhainiuOrderDetailResponse> order;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

	public List<ZhainiuOrderDetailResponse> getOrder() {
		return order;
	}

	public void setOrder(List<ZhainiuOrderDetailResponse> order) {
		this.order = order;
	}
}
