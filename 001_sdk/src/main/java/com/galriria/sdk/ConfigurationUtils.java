/*
 * Loads one UTF-8 properties file from the classpath when the class initialises and answers every
 * later lookup from that single in-memory copy. Values are trimmed, and blank ones read as null.
 * Merchant settings live under merchant.<id>.<name>, with a null id meaning the default merchant.
 * Endpoint settings are joined to server.url unless they are already absolute. Key-file settings
 * may carry a classpath: prefix and are turned into real file paths. CipherWrapper,
 * HttpClientUtils and PrepayConfigurationUtils read their settings through these methods.
 */
package com.galriria.sdk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;

/**
 * SDK 配置: 读取类路径上的 galriria-sdk.properties.
 * 私钥按商户配置(hmac 密钥, PKCS12 路径与密码); 平台证书共用; 接口地址 = server.url + 路径.
 */
public final class ConfigurationUtils {

    static final String CONFIG_FILE = "galriria-sdk.properties";

    private static final String CLASSPATH_PREFIX = "classpath:";

    /**
     * Filled during class initialisation. If the file is missing or unreadable, the
     * IllegalStateException fails initialisation, so the first use throws
     * ExceptionInInitializerError and every later use throws NoClassDefFoundError.
     */
    static final Properties PROPERTIES = load();

    private ConfigurationUtils() {
    }

    private static Properties load() {
        Properties properties = new Properties();
        try (InputStream in = ConfigurationUtils.class.getClassLoader().getResourceAsStream(CONFIG_FILE)) {
            if (in == null) {
                throw new IllegalStateException(CONFIG_FILE + " not found on classpath");
            }
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return properties;
    }

    static String get(String key) {
        // trimToNull lets callers test a single case: a missing, empty or whitespace-only value
        // gives null, and " 30000 " gives "30000".
        return StringUtils.trimToNull(PROPERTIES.getProperty(key));
    }

    private static String merchant(String merchantId, String key) {
        // Only null is replaced by the default merchant. An empty id is kept and builds a key such
        // as merchant..hmacKey.
        if (merchantId == null) {
            merchantId = getDefaultMerchantId();
        }
        // Example: merchant 1001 and key hmacKey read the property merchant.1001.hmacKey.
        return get("merchant." + merchantId + "." + key);
    }

    private static String url(String key) {
        String path = get(key);
        // A value starting with http, which includes https, is taken as a full URL; a missing
        // value stays null.
        if (path == null || path.startsWith("http")) {
            return path;
        }
        // One trailing slash is dropped from server.url before the path is appended, so base "S/"
        // and path "/p" give "S/p"; the path must start with "/" itself. If server.url is unset,
        // the text "null" is prepended.
        return StringUtils.removeEnd(get("server.url"), "/") + path;
    }

    /**
     * 类路径资源解析为文件路径(在 jar 中时复制到临时文件); 其余原样返回
     */
    static String resolvePath(String path) {
        // Plain file paths and null pass through unchanged; only classpath: values are resolved.
        if (path == null || !path.startsWith(CLASSPATH_PREFIX)) {
            return path;
        }
        // The remainder is looked up as a class-loader resource name, which has no leading slash:
        // classpath:keys/a.p12 finds keys/a.p12.
        String name = path.substring(CLASSPATH_PREFIX.length());
        URL url = ConfigurationUtils.class.getClassLoader().getResource(name);
        if (url == null) {
            throw new IllegalStateException("classpath resource not found: " + name);
        }
        try {
            // A resource in an unpacked directory is already a file, so its absolute path is
            // returned without copying.
            if ("file".equals(url.getProtocol())) {
                return new File(url.toURI()).getAbsolutePath();
            }
            // A resource inside a jar has no file path, so its bytes are copied to a temp file
            // whose name ends with the resource's file name, e.g. sdk-<random>-a.p12. Each call
            // makes a new copy.
            File tmp = File.createTempFile("sdk-", "-" + new File(name).getName());
            // Copies are deleted only when the JVM exits normally.
            tmp.deleteOnExit();
            try (InputStream in = url.openStream()) {
                Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return tmp.getAbsolutePath();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 通知中未带商户号时使用的商户 */
    public static String getDefaultMerchantId() {
        return get("merchantId");
    }

    public static String getHmacKey(String merchantId) {
        // Read per merchant from merchant.<id>.hmacKey, falling back to the default merchant when
        // the id is null.
        return merchant(merchantId, "hmacKey");
    }

    /** 商户 PKCS12 文件路径 */
    public static String getClientPrivateKeyPath(String merchantId) {
        // The configured PKCS12 path may be a file path or a classpath: resource, which is
        // resolved to a file.
        return resolvePath(merchant(merchantId, "privateKeyPath"));
    }

    public static String getClientPrivateKeyPassword(String merchantId) {
        // Returned as configured, with no path resolution.
        return merchant(merchantId, "privateKeyPassword");
    }

    /** 平台 X.509 证书文件路径 */
    public static String getServerPublicKey() {
        // One certificate for all merchants; unlike the private-key settings, it takes no merchant
        // id. It may also use the classpath: prefix.
        return resolvePath(get("serverPublicKey"));
    }

    /** 预付卡私钥: Base64 文本, 或 classpath:/文件路径 指向该文本 */
    static String getPrepayPrivateKey(String merchantId) {
        // Returned without resolution, because PrepayConfigurationUtils decides whether the value
        // is key text or a path.
        return merchant(merchantId, "prepayPrivateKey");
    }

    public static String getCashierBindCardUrl() {
        // Every endpoint getter below reads one property through url, so each value may be a full
        // URL or a path under server.url, and an unset property gives null.
        return url("cashierBindCardUrl");
    }

    public static String getCashierBindCardConfirmUrl() {
        return url("cashierBindCardConfirmUrl");
    }

    public static String getCashierBindCardQueryUrl() {
        return url("cashierBindCardQueryUrl");
    }

    public static String getCashierUnBindCardUrl() {
        return url("cashierUnBindCardUrl");
    }

    public static String getCashierReceiptPaymentUrl() {
        return url("cashierReceiptPaymentUrl");
    }

    public static String getPhoenixBindCardUrl() {
        return url("phoenixBindCardUrl");
    }

    public static String getPhoenixBindCardConfirmUrl() {
        return url("phoenixBindCardConfirmUrl");
    }

    public static String getPhoenixBindCardQueryUrl() {
        return url("phoenixBindCardQueryUrl");
    }

    public static String getPhoenixUnBindCardUrl() {
        return url("phoenixUnBindCardUrl");
    }

    public static String getPhoenixOrderUrl() {
        return url("phoenixOrderUrl");
    }

    public static String getPhoenixQueryUrl() {
        return url("phoenixQueryUrl");
    }

    public static String getPhoenixRefundUrl() {
        return url("phoenixRefundUrl");
    }

    public static String getPhoenixRefundQueryUrl() {
        return url("phoenixRefundQueryUrl");
    }

    public static String getPhoenixUserCreateUrl() {
        return url("phoenixUserCreateUrl");
    }

    public static String getPhoenixUserQueryUrl() {
        return url("phoenixUserQueryUrl");
    }

    public static String getPhoenixReportUrl() {
        return url("phoenixReportUrl");
    }

    public static String getReportModifyUrl() {
        // Reads the property phoenixReportModifyUrl, whose name differs from the method name.
        return url("phoenixReportModifyUrl");
    }

    public static String getConsumerFinanceOrderUrl() {
        return url("consumerFinanceOrderUrl");
    }

    public static String getConsumerFinanceOrderQueryUrl() {
        return url("consumerFinanceOrderQueryUrl");
    }

    public static String getConsumerFinanceRepaymentQueryUrl() {
        return url("consumerFinanceRepaymentQueryUrl");
    }

    public static String getMemberBalanceQueryUrl() {
        return url("memberBalanceQueryUrl");
    }

    public static String getTransferDomesticOrderUrl() {
        return url("transferDomesticOrderUrl");
    }

    public static String getTransferDomesticQueryUrl() {
        return url("transferDomesticQueryUrl");
    }

    public static String getTransferDomesticSingleOrderUrl() {
        return url("transferDomesticSingleOrderUrl");
    }

    public static String getTransferDomesticSingleQueryUrl() {
        return url("transferDomesticSingleQueryUrl");
    }

    public static String getTransferDomesticAccountAvailableBalanceUrl() {
        return url("transferDomesticAccountAvailableBalanceUrl");
    }

    public static String getTransferOrderUrl() {
        return url("transferOrderUrl");
    }

    public static String getTransferQueryUrl() {
        return url("transferQueryUrl");
    }

    public static String getTransferListpriceLockUrl() {
        return url("transferListpriceLockUrl");
    }

    public static String getTransferValidateUrl() {
        return url("transferValidateUrl");
    }

    public static String getTransferValidateQueryUrl() {
        return url("transferValidateQueryUrl");
    }

    public static String getForeignExchangeOrderUrl() {
        return url("foreignExchangeOrderUrl");
    }

    public static String getForeignExchangeQueryUrl() {
        return url("foreignExchangeQueryUrl");
    }

    public static String getForeignExchangeRefundUrl() {
        return url("foreignExchangeRefundUrl");
    }

    public static String getForeignExchangeRefundQueryUrl() {
        return url("foreignExchangeRefundQueryUrl");
    }

    public static String getForeignExchangeListpriceLockUrl() {
        return url("foreignExchangeListpriceLockUrl");
    }

    public static String getForeignExchangeTransferOrderUrl() {
        return url("foreignExchangeTransferOrderUrl");
    }

    public static String getForeignExchangeTransferQueryUrl() {
        return url("foreignExchangeTransferQueryUrl");
    }

    public static String getCustomsOrderUrl() {
        return url("customsOrderUrl");
    }

    public static String getCustomsQueryUrl() {
        return url("customsQueryUrl");
    }

    public static String getHgOrderUrl() {
        return url("hgOrderUrl");
    }

    public static String getHgQueryUrl() {
        return url("hgQueryUrl");
    }

    public static String getHgPayOrderUrl() {
        return url("hgPayOrderUrl");
    }

    public static String getHgPayOrderQueryUrl() {
        return url("hgPayOrderQueryUrl");
    }

    public static String getHgMemberUrl() {
        return url("hgMemberUrl");
    }

    public static String getHgMemberQueryUrl() {
        return url("hgMemberQueryUrl");
    }

    public static String getHgTransferOrderURl() {
        // Reads hgTransferOrderUrl.
        return url("hgTransferOrderUrl");
    }

    public static String getHgTransferQueryUrl() {
        return url("hgTransferQueryUrl");
    }

    public static String getHgAccountQueryUrl() {
        return url("hgAccountQueryUrl");
    }

    public static String getRechareUrl() {
        // Reads rechargeUrl, and the next getter reads rechargeQueryUrl.
        return url("rechargeUrl");
    }

    public static String getRechareQueryUrl() {
        return url("rechargeQueryUrl");
    }

    public static String getPrepaySellOrderURl() {
        return url("prepaySellOrderUrl");
    }

    public static String getPrepaySellQueryURl() {
        return url("prepaySellQueryUrl");
    }

    public static String getDestroyOrderUrl() {
        return url("destroyOrderUrl");
    }

    public static String getDestroyQueryUrl() {
        return url("destroyQueryUrl");
    }

    public static String getRzOrderUrl() {
        return url("rzOrderUrl");
    }

    public static String getRzQueryUrl() {
        return url("rzQueryUrl");
    }

    public static String getDeclarationSubMerchantDeclareUrl() {
        return url("declarationSubMerchantDeclareUrl");
    }

    public static String getDeclarationSubMerchantQueryUrl() {
        return url("declarationSubMerchantQueryUrl");
    }

    public static String getBillingOrderUrl() {
        return url("billingOrderUrl");
    }

    public static String getSettlementOrderUrl() {
        return url("settlementOrderUrl");
    }

    public static String getSettlementRuleQueryUrl() {
        return url("settlementRuleQueryUrl");
    }

    public static String getNewRetailOrderUrl() {
        return url("newRetailOrderUrl");
    }

    public static String getNewRetailOrderQueryUrl() {
        return url("newRetailOrderQueryUrl");
    }

    public static String getNewRetailOrderRefundUrl() {
        return url("newRetailOrderRefundUrl");
    }

    public static String getNewRetailOrderRefundQueryUrl() {
        return url("newRetailOrderRefundQueryUrl");
    }

    public static String getNewRetailOrderExtendGuaranteeUrl() {
        return url("newRetailOrderExtendGuaranteeUrl");
    }

    public static String getNewRetailQueryAccountUrl() {
        return url("newRetailQueryAccountUrl");
    }

    public static String getNewRetailGuaranteeFinishUrl() {
        return url("newRetailGuaranteeFinishUrl");
    }

    public static String getNewRetailSplitOrderUrl() {
        return url("newRetailSplitOrderUrl");
    }

    public static String getJointaccountQueryCreateUrl() {
        // Reads jointaccountQueryUrl.
        return url("jointaccountQueryUrl");
    }

    public static String getJointUploadQualificationUrl() {
        return url("jointUploadQualificationUrl");
    }

    public static String getEshoppingGetPolicyUrl() {
        return url("eshoppingGetPolicyUrl");
    }

    public static String getEshoppingOrderUrl() {
        return url("eshoppingOrderUrl");
    }

    public static String getEshoppingPayUrl() {
        return url("eshoppingPayUrl");
    }

    public static String getEshoppingQueryUrl() {
        return url("eshoppingQueryUrl");
    }
}
