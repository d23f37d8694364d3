/*
 * Holds a blacklist check: one user in From_Account, a list of ids in To_Account and a CheckType
 * string. Fastjson writes each field under those capitalised keys.
 */
package com.talnevel.feign.post.model.req.txim.blackList;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.List;

/**
 * 校验黑名单（black_list_check）
 */
public class BlackListCheckReq {

    /**
     * 需要校验该 UserID 的黑名单
     */
    @JSONField(name = "From_Account")
    private String fromAccount;

    /**
     * 待校验的 UserID 列表
     */
    @JSONField(name = "To_Account")
    private List<String> toAccount;

    /**
     * 校验模式
     */
    @JSONField(name = "CheckType")
    private String checkType;

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public List<String> getToAccount() {
        return toAccount;
    }

    /**
     * Stores the caller's list itself. Null and empty lists are both accepted here, and duplicate
     * ids are not removed.
     */
    public void setToAccount(List<String> toAccount) {
        this.toAccount = toAccount;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }
}
