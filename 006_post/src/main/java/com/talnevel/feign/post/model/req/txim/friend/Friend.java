/*
 * Describes one friend entry keyed by To_Account, with remark, group, source and wording strings
 * and an SnsItem list of untyped maps. FriendAddReq holds a list of these. Each field is nullable
 * and maps to its capitalised JSON key, so a single class serves whichever subset of fields the
 * caller fills in.
 */
package com.talnevel.feign.post.model.req.txim.friend;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.List;
import java.util.Map;

/**
 * 好友项：添加、导入时带备注、分组、来源和附言，更新时带 SnsItem。
 */
public class Friend {

    /**
     * 好友的 UserID
     */
    @JSONField(name = "To_Account")
    private String toAccount;

    /**
     * 好友备注
     */
    @JSONField(name = "Remark")
    private String remark;

    /**
     * 分组
     */
    @JSONField(name = "GroupName")
    private String groupName;

    /**
     * 加好友来源
     */
    @JSONField(name = "AddSource")
    private String addSource;

    /**
     * 加好友附言
     */
    @JSONField(name = "AddWording")
    private String addWording;

    /**
     * 要更新的关系链字段，每项含 Tag 和 Value
     */
    @JSONField(name = "SnsItem")
    private List<Map<String,Object>> snsItem;

    public String getToAccount() {
        return toAccount;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getAddSource() {
        return addSource;
    }

    /**
     * Takes the source text as given, with no check.
     */
    public void setAddSource(String addSource) {
        this.addSource = addSource;
    }

    public String getAddWording() {
        return addWording;
    }

    public void setAddWording(String addWording) {
        this.addWording = addWording;
    }

    public List<Map<String,Object>> getSnsItem() {
        return snsItem;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list also change this entry.
     */
    public void setSnsItem(List<Map<String,Object>> snsItem) {
        this.snsItem = snsItem;
    }
}
