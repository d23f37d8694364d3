/*
 * A custom sign request that adds a template name, a signing template and a notify URL to
 * MerchantCommonRequest.
 */
package com.talnevel.feign.post.model.req;

public class MerchantCustomSignRequest extends MerchantCommonRequest {

    /**
     * Each new instance starts with "TEMPLATE102". setTemplateName replaces it, and passing null
     * removes the default.
     */
    private String templateName = "TEMPLATE102";

    private String signingTemplate;

    private String notifyUrl;

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getSigningTemplate() {
        return signingTemplate;
    }

    public void setSigningTemplate(String signingTemplate) {
        this.signingTemplate = signingTemplate;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
