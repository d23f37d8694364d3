/*
 * Paging request that adds page and page_size to the common Zhainiu fields.
 */
package com.talnevel.feign.post.model.req.vas.zhainiu;

/**
 * 订单列表
 */
public class ZhainiuOrderListRequest extends ZhainiuCommonRequest {

    /**
     * 页码
     */
    private Integer page;

    /**
     * 每页条数
     */
    private Integer page_size;

    /**
     * Both paging values are boxed Integers with no defaults and no bounds checks here, so unset
     * values stay null.
     */
    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPage_size() {
        return page_size;
    }

    public void setPage_size(Integer page_size) {
        this.page_size = page_size;
    }
}
