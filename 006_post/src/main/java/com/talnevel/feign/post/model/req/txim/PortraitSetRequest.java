/*
 * Builds a profile update for one user. From_Account names the user and ProfileItem carries a list
 * of loosely typed maps, so the key and value types inside each item are not checked at compile
 * time.
 */
package com.talnevel.feign.post.model.req.txim;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.List;
import java.util.Map;

/**
 * 设置资料（portrait_set）
 */
public class PortraitSetRequest {

    /**
     * 要设置资料的用户
     */
    @JSONField(name = "From_Account")
    private String fromAccount;

    /**
     * 资料项，每项含 Tag 和 Value
     */
    @JSONField(name = "ProfileItem")
    private List<Map<String,Object>> profileItem;

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public List<Map<String,Object>> getProfileItem() {
        return profileItem;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setProfileItem(List<Map<String,Object>> profileItem) {
        this.profileItem = profileItem;
    }
}
