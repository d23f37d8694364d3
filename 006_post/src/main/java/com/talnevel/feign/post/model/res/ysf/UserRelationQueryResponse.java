/*
 * Holds a user relation query reply: the related mobile number, the channel number and the
 * relation status, all Strings set and returned unchanged. The status is not validated, so any
 * value, including null, passes through.
 */
package com.talnevel.feign.post.model.res.ysf;

/**
 * 用户关系查询返回数据
 */
public class UserRelationQueryResponse {

    /**
     * 关联手机号
     */
    private String relatedMobile;

    /**
     * 渠道号
     */
    private String channelNo;

    /**
     * 关系状态
     */
    private String status;

    public String getRelatedMobile() {
        return relatedMobile;
    }

    public void setRelatedMobile(String relatedMobile) {
        this.relatedMobile = relatedMobile;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
