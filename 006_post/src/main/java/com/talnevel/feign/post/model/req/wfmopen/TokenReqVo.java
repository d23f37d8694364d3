/*
 * Token request that adds an application ID and a free-form appSN string to the WfmOpenBaseRequest
 * fields; both are stored as given.
 */
package com.talnevel.feign.post.model.req.wfmopen;

public class TokenReqVo extends WfmOpenBaseRequest {
    /**
     * appID
     */
    private String  appID;

    /**
     * 自定义
     */
    private String appSN;

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getAppSN() {
        return appSN;
    }

    public void setAppSN(String appSN) {
        this.appSN = appSN;
    }
}
