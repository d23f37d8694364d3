/*
 * Holds the transaction sequence id and the processing status of a user relation save reply as
 * plain Strings, returned unchanged.
 */
package com.talnevel.feign.post.model.res.ysf;

/**
 * 用户关系保存返回数据
 */
public class UserRelationSaveResponse {

    /**
     * 交易流水号
     */
    private String transSeqId;

    /**
     * 处理状态
     */
    private String status;

    public String getTransSeqId() {
        return transSeqId;
    }

    public void setTransSeqId(String transSeqId) {
        this.transSeqId = transSeqId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
