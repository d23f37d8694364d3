/*
 * Returns a merchant's prepaid-card private key as text, taken either directly from configuration
 * or from the file the configured value names.
 */
package com.galriria.sdk;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.lang3.StringUtils;

/**
 * 预付卡配置: 商户用于解密卡号、卡密的 RSA 私钥(Base64 PKCS#8)
 */
public final class PrepayConfigurationUtils {

    private PrepayConfigurationUtils() {
    }

    /**
     * 配置值为 Base64 私钥本身, 或以 classpath: 开头/文件系统中存在的路径(文件内容为 Base64 私钥)
     */
    public static String getPrivateKey(String merchantId) {
        String value = ConfigurationUtils.getPrepayPrivateKey(merchantId);
        if (value == null) {
            return null;
        }
        // A value that does not name an existing regular file is taken as the key text itself. A
        // classpath: value whose resource is missing throws from resolvePath instead.
        File file = new File(ConfigurationUtils.resolvePath(value));
        if (!file.isFile()) {
            return value;
        }
        try {
            // The file content is trimmed so that surrounding whitespace, such as a final newline,
            // does not reach the key decoder.
            return StringUtils.trim(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
