/*
 * Holds a friend removal for one user: From_Account, a list of target ids under To_Account and a
 * DeleteType string chosen by the caller.
 */
package com.talnevel.feign.post.model.req.txim.friend;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.List;

/**
 * 删除好友（friend_delete）
 */
public class FriendDeleteReq {

    /**
     * 需要删除该 UserID 的好友
     */
    @JSONField(name = "From_Account")
    private String fromAccount;

    /**
     * 待删除的好友 UserID
     */
    @JSONField(name = "To_Account")
    private List<String> toAccount;

    /**
     * 删除模式
     */
    @JSONField(name = "DeleteType")
    private String deleteType;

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
     * Stores the list reference itself. An empty list or null passes unchecked, and repeated ids
     * are kept.
     */
    public void setToAccount(List<String> toAccount) {
        this.toAccount = toAccount;
    }

    public String getDeleteType() {
        return deleteType;
    }

    /**
     * No default is set, so if the caller never sets it the field stays null.
     */
    public void setDeleteType(String deleteType) {
        this.deleteType = deleteType;
    }
}
