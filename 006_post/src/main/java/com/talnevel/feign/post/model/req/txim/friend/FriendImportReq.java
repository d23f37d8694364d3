/*
 * Request body for importing friends: fastjson maps fromAccount to the key From_Account and the
 * list of Friend items to AddFriendItem, so the Java names differ from the wire keys. The setters
 * store the given list reference itself and check nothing, so null or empty lists pass through.
 */
package com.talnevel.feign.post.model.req.txim.friend;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class FriendImportReq {
    /**
     * 用户A：用户A的UserID，不可以是管理员
     */
    @JSONField(name = "From_Account")
    private String fromAccount;

    /**
     * 数组参数，添加好友列表：如加用户A为好友，填写B的UserID
     */
    @JSONField(name = "AddFriendItem")
    private List<Friend> addFriendItem;

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public List<Friend> getAddFriendItem() {
        return addFriendItem;
    }

    public void setAddFriendItem(List<Friend> addFriendItem) {
        this.addFriendItem = addFriendItem;
    }
}
