/*
 * Holds two user ids, and fastjson reads and writes them under the keys From_Account and
 * To_Account rather than the Java field names.
 */
package com.talnevel.feign.post.model.req.txim;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 关系链回调中的一对用户
 */
public class PairList {

    /**
     * 用户 A
     */
    @JSONField(name = "From_Account")
    private String fromAccount;

    /**
     * 用户 B
     */
    @JSONField(name = "To_Account")
    private String toAccount;

    public String getFromAccount() {
        return fromAccount;
    }

    /**
     * Both ids are plain nullable strings that this class leaves unchecked.
     */
    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getToAccount() {
        return toAccount;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }
}
