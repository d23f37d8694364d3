/*
 * Wraps an order list reply whose entries each wrap one ZhainiuOrderDetail; the list sits under
 * the property list, not order as in the confirmation reply.
 */
package com.talnevel.feign.post.model.res.vas.zhainiu;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 摘牛订单列表
 *
 * 
 */
public class ZhainiuOrderListResponse {
    private List<ZhainiuOrderDetailResponse> list;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

	public List<ZhainiuOrderDetailResponse> getList() {
		return list;
	}

	public void setList(List<ZhainiuOrderDetailResponse> list) {
		this.list = list;
	}
}
