/*
 * SMS request that adds mobile, template id and content to the base fields. Only mobile is marked
 * WfmOpenAESEncrypt.
 */
package com.talnevel.feign.post.model.req.wfmopen;

import com.talnevel.feign.post.annotation.WfmOpenAESEncrypt;

/**
 * 发送短信
 */
public class SmsRequest extends WfmOpenBaseRequest {

    /**
     * 手机号
     */
    @WfmOpenAESEncrypt
    private String mobile;

    /**
     * 模板编号
     */
    private String templateId;

    /**
     * 短信内容
     */
    private String content;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * Content is plain text with no length check here. This class requires neither content nor
     * templateId, so either can stay null.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
