/*
 * Holds one user's add-friend call: From_Account, a list of Friend entries under AddFriendItem and
 * an AddType string, each written by fastjson under that key.
 */
package com.talnevel.feign.post.model.req.txim.friend;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.List;

/**
 * 添加好友（friend_add）
 */
public class FriendAddReq {

    /**
     * 为该 UserID 添加好友
     */
    @JSONField(name = "From_Account")
    private String fromAccount;

    /**
     * 好友列表
     */
    @JSONField(name = "AddFriendItem")
    private List<Friend> addFriendItem;

    /**
     * 加好友方式
     */
    @JSONField(name = "AddType")
    private String addType;

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public List<Friend> getAddFriendItem() {
        return addFriendItem;
    }

    /**
     * Stores the list reference itself. An empty list or null is accepted, and duplicate entries
     * are kept.
     */
    public void setAddFriendItem(List<Friend> addFriendItem) {
        this.addFriendItem = addFriendItem;
    }

    public String getAddType() {
        return addType;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }
}
