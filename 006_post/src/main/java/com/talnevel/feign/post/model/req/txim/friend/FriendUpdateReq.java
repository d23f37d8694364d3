/*
 * Request body for updating friends: fastjson maps fromAccount to From_Account and the Friend list
 * to UpdateItem, so the wire keys differ from the Java names. Each item names the friend and the
 * values to change, and the setters store the given list reference with no checks.
 */
package com.talnevel.feign.post.model.req.txim.friend;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class FriendUpdateReq {

    /**
     * 用户A的UserID，不可以是管理员
     */
    @JSONField(name = "From_Account")
    private String fromAccount;

    /**
     * 更新好友列表
     * 如更新用户A好友B的好友备注，填写B的UserID和Remark
     */
    @JSONField(name = "UpdateItem")
    private List<Friend> updateItem;

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public List<Friend> getUpdateItem() {
        return updateItem;
    }

    public void setUpdateItem(List<Friend> updateItem) {
        this.updateItem = updateItem;
    }
}
