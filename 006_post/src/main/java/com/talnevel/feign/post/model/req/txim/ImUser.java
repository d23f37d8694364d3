/*
 * Describes one IM account. The fastjson annotations make the JSON keys UserID, Nick and FaceUrl
 * in place of the Java field names.
 */
package com.talnevel.feign.post.model.req.txim;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 腾讯 IM 账号，fastjson 按 IM REST 接口的字段名输出。
 */
public class ImUser {

    /**
     * 用户 ID
     */
    @JSONField(name = "UserID")
    private String userId;

    /**
     * 昵称
     */
    @JSONField(name = "Nick")
    private String nick;

    /**
     * 头像地址
     */
    @JSONField(name = "FaceUrl")
    private String faceUrl;

    public String getUserId() {
        return userId;
    }

    /**
     * The id is stored as given; no length or character check is made here.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
