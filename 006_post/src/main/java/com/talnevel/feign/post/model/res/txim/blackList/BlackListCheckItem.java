/*
 * One result entry, mapped through JSONField to the keys To_Account, Relation, ResultCode and
 * ResultInfo.
 */
package com.talnevel.feign.post.model.res.txim.blackList;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 黑名单校验结果项
 */
public class BlackListCheckItem {

    /**
     * 被校验的 UserID
     */
    @JSONField(name = "To_Account")
    private String toAccount;

    /**
     * 黑名单关系
     */
    @JSONField(name = "Relation")
    private String relation;

    /**
     * 处理结果，0 成功
     */
    @JSONField(name = "ResultCode")
    private Integer resultCode;

    /**
     * 错误描述
     */
    @JSONField(name = "ResultInfo")
    private String resultInfo;

    public String getToAccount() {
        return toAccount;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    /**
     * relation stays a raw string; nothing here maps it to fixed values.
     */
    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    /**
     * resultCode is a boxed Integer, so a missing code reads as null rather than 0. Compare it
     * with equals, or unbox it only after a null check.
     */
    public Integer getResultCode() {
        return resultCode;
    }

    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }
}
