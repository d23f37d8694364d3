/*
 * Wraps a single order detail under the property order; it is the element type of both the order
 * list reply and the confirmation reply.
 */
package com.talnevel.feign.post.model.res.vas.zhainiu;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ZhainiuOrderDetailResponse {
    /**
     * 摘牛返回的订单详情
     */
    private ZhainiuOrderDetail order;


    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

	public ZhainiuOrderDetail getOrder() {
		return order;
	}

	public void setOrder(ZhainiuOrderDetail order) {
		this.order = order;
	}
    
    
}
