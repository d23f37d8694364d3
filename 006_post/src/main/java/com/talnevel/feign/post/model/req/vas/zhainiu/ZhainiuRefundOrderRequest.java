/*
 * Refund request that adds a trade number, a reason, and optional image and stock lists to the
 * shared ZhainiuCommonRequest fields. Both lists are single comma-joined strings, and toString
 * prints every field by reflection.
 */
package com.talnevel.feign.post.model.req.vas.zhainiu;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 订单退款
 */

public class ZhainiuRefundOrderRequest extends ZhainiuCommonRequest{

    /**
     * 交易编号
     */
    private String trade_no;

    /**
     * 若为自动处理订单该字段可不掺入, 格式:图片1,图片2
     */
    private String image_urls;

    /**
     * 退改原因
     */
    private String reason;

    /**
     * 退改的虚拟货存ID以,分割,如使用全部退改,则可以忽略掺数
     */
    private String stock_ids;

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getImage_urls() {
        return image_urls;
    }

    /**
     * Takes an already joined list, for example two images as "img1,img2"; nothing here splits or
     * trims it.
     */
    public void setImage_urls(String image_urls) {
        this.image_urls = image_urls;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStock_ids() {
        return stock_ids;
    }

    /**
     * Takes comma-joined stock IDs such as "11,12"; per the field comment, this can be left null
     * to refund everything.
     */
    public void setStock_ids(String stock_ids) {
        this.stock_ids = stock_ids;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
