/*
 * Collects the settings read from keys under payease.post: merchant identity and key pair, HTTP
 * request settings, SFTP connection details, an image path and a callback address for each kind of
 * platform notification. Spring binds each field through its setter using relaxed names, so
 * merchantId is filled from payease.post.merchant-id or payease.post.merchantId, and unknown keys
 * under the prefix are skipped. With @RefreshScope, a context refresh recreates the bean, and
 * callers going through the injected proxy see new values on their next call. Any key that is not
 * configured leaves its field null.
 */
package com.talnevel.mpos.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

/**
 * @Descrpition: 自动读取配置文件中的Payease相关配置
 */

@Component
@ConfigurationProperties(prefix = "payease.post",ignoreUnknownFields = true)
@RefreshScope
public class PayeaseProperties {
    /**
     * 商户ID
     */
    private String merchantId;
    /**
     * 通用url
     */
    private String commonUrl;

    /**
     * 通知URL地址
     */
    private String notifyUrl;

    /**
     * 商户私钥
     */
    private String privateKey;

    /**
     * 公钥
     */
    private String publicKey;

    /**
     * post提交的contentType
     */
    private String contentType;

    /**
     * 连接超时时间
     */
    private String connectTimeout;

    /**
     * 读取超时时间
     */
    private String readTimeout;


    /**
     * sftp主机名
     */
    private String sftpHostName;

    /**
     * sftp端口
     */
    private String sftpPort;

    /**
     * sftp私钥
     */
    private String sftpPrivateKey;

    /**
     * sftp已知主机(known_hosts格式, 校验服务端主机密钥)
     */
    private String sftpKnownHosts;

    /**
     * 图片路径
     */
    private String imagePath;

    /**
     * 开放平台(开户)回调
     */
    private String xsOpenMerchantNotifyUrl;

    /**
     * 开放平台(支付)回调
     */
    private String openPayCallbackUrl;

    /**
     * 开放平台(转账)回调
     */
    private String transferAccountCallbackUrl;

    /**
     * 开放平台(分账)回调
     */
    private String tradeSplitCallbackUrl;

    /**
     * 开放平台(提现)回调
     */
    private String openWithdrawCallbackUrl;

    /**
     * 开放平台(代付)回调
     */
    private String openChannelDefrayCallbackUrl;

    /**
     * 电签重签回调
     */
    private String xsOpenMerchantElecReSignNotifyUrl;

    /**
     * 代付退款回调
     */
    private String openDefrayRefundNotifyUrl;

    /**
     * 绑卡回调
     */
    private String openBindCardCallbackUrl;

    /**
     * 代理提现回调
     */
    private String openAgentWithdrawCallbackUrl;

    /**
     * 开放平台(退款)回调
     */
    private String openRefundCallbackUrl;

    /**
     * Spring binds through these JavaBean setters, so renaming a setter changes which
     * configuration key fills its field; a field without a matching setter would stay null.
     */
    public String getTradeSplitCallbackUrl() {
        return tradeSplitCallbackUrl;
    }

    public void setTradeSplitCallbackUrl(String tradeSplitCallbackUrl) {
        this.tradeSplitCallbackUrl = tradeSplitCallbackUrl;
    }

    public String getXsOpenMerchantElecReSignNotifyUrl() {
        return xsOpenMerchantElecReSignNotifyUrl;
    }

    /**
     * In kebab form the key is payease.post.xs-open-merchant-elec-re-sign-notify-url; each capital
     * letter in the field name becomes a hyphen boundary when Spring matches it.
     */
    public void setXsOpenMerchantElecReSignNotifyUrl(String xsOpenMerchantElecReSignNotifyUrl) {
        this.xsOpenMerchantElecReSignNotifyUrl = xsOpenMerchantElecReSignNotifyUrl;
    }

    public String getTransferAccountCallbackUrl() {
        return transferAccountCallbackUrl;
    }

    public void setTransferAccountCallbackUrl(String transferAccountCallbackUrl) {
        this.transferAccountCallbackUrl = transferAccountCallbackUrl;
    }

    public String getOpenPayCallbackUrl() {
        return openPayCallbackUrl;
    }

    public void setOpenPayCallbackUrl(String openPayCallbackUrl) {
        this.openPayCallbackUrl = openPayCallbackUrl;
    }

    public String getXsOpenMerchantNotifyUrl() {
        return xsOpenMerchantNotifyUrl;
    }

    public void setXsOpenMerchantNotifyUrl(String xsOpenMerchantNotifyUrl) {
        this.xsOpenMerchantNotifyUrl = xsOpenMerchantNotifyUrl;
    }

    /**
     * The merchant id is returned exactly as configured; this class checks neither its presence
     * nor its format.
     */
    public String getMerchantId() {
        return merchantId;
    }
    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
    public String getCommonUrl() {
        return commonUrl;
    }
    public void setCommonUrl(String commonUrl) {
        this.commonUrl = commonUrl;
    }
    public String getNotifyUrl() {
        return notifyUrl;
    }
    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
    /**
     * Both keys are held as plain configured text; nothing here parses them, so a malformed key is
     * only noticed wherever it is turned into a key object.
     */
    public String getPrivateKey() {
        return privateKey;
    }
    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }
    public String getPublicKey() {
        return publicKey;
    }
    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
    public String getContentType() {
        return contentType;
    }
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
    /**
     * The timeout is kept as text, so any value binds without error; it must be parsed into a
     * number before an HTTP client can use it, and a non-numeric value is rejected only there, if
     * at all.
     */
    public String getConnectTimeout() {
        return connectTimeout;
    }
    public void setConnectTimeout(String connectTimeout) {
        this.connectTimeout = connectTimeout;
    }
    /**
     * Like connectTimeout, this is a string with no unit or range enforced at binding.
     */
    public String getReadTimeout() {
        return readTimeout;
    }
    public void setReadTimeout(String readTimeout) {
        this.readTimeout = readTimeout;
    }
    public String getSftpHostName() {
        return sftpHostName;
    }
    public void setSftpHostName(String sftpHostName) {
        this.sftpHostName = sftpHostName;
    }
    /**
     * The port is a string too, so text such as 22 must be converted to an integer before a
     * connection is opened.
     */
    public String getSftpPort() {
        return sftpPort;
    }
    public void setSftpPort(String sftpPort) {
        this.sftpPort = sftpPort;
    }
    public String getSftpPrivateKey() {
        return sftpPrivateKey;
    }
    public void setSftpPrivateKey(String sftpPrivateKey) {
        this.sftpPrivateKey = sftpPrivateKey;
    }
    /**
     * Holds known_hosts-format lines as one string; content with several lines needs a YAML block
     * scalar or escaped newlines in a properties file to survive binding.
     */
    public String getSftpKnownHosts() {
        return sftpKnownHosts;
    }
    public void setSftpKnownHosts(String sftpKnownHosts) {
        this.sftpKnownHosts = sftpKnownHosts;
    }
    public String getImagePath() {
        return imagePath;
    }
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Each callback URL is independent: when one is unset it stays null, and this class does not
     * substitute notifyUrl or any other address.
     */
    public String getOpenWithdrawCallbackUrl() {
        return openWithdrawCallbackUrl;
    }

    public void setOpenWithdrawCallbackUrl(String openWithdrawCallbackUrl) {
        this.openWithdrawCallbackUrl = openWithdrawCallbackUrl;
    }

    public String getOpenChannelDefrayCallbackUrl() {
        return openChannelDefrayCallbackUrl;
    }

    public void setOpenChannelDefrayCallbackUrl(String openChannelDefrayCallbackUrl) {
        this.openChannelDefrayCallbackUrl = openChannelDefrayCallbackUrl;
    }

    /**
     * Kept on one line, but it is an ordinary getter and setter pair bound from
     * payease.post.open-refund-callback-url.
     */
    public String getOpenRefundCallbackUrl() { return openRefundCallbackUrl; }

    public void setOpenRefundCallbackUrl(String openRefundCallbackUrl) { this.openRefundCallbackUrl = openRefundCallbackUrl; }

    public String getOpenDefrayRefundNotifyUrl() {
        return openDefrayRefundNotifyUrl;
    }

    public void setOpenDefrayRefundNotifyUrl(String openDefrayRefundNotifyUrl) {
        this.openDefrayRefundNotifyUrl = openDefrayRefundNotifyUrl;
    }

    public String getOpenBindCardCallbackUrl() {
        return openBindCardCallbackUrl;
    }

    public void setOpenBindCardCallbackUrl(String openBindCardCallbackUrl) {
        this.openBindCardCallbackUrl = openBindCardCallbackUrl;
    }

    public String getOpenAgentWithdrawCallbackUrl() {
        return openAgentWithdrawCallbackUrl;
    }

    public void setOpenAgentWithdrawCallbackUrl(String openAgentWithdrawCallbackUrl) {
        this.openAgentWithdrawCallbackUrl = openAgentWithdrawCallbackUrl;
    }
}
