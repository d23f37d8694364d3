/*
 * Holds the bind id and bind status of a quick bind-card reply as plain Strings, with no check on
 * the status value.
 */
package com.talnevel.feign.post.model.res.ysf;

/**
 * 快捷绑卡返回数据
 */
public class QuickBindCardResponse {

    /**
     * 绑卡编号
     */
    private String bindId;

    /**
     * 绑卡状态
     */
    private String bindStatus;

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public String getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }
}
