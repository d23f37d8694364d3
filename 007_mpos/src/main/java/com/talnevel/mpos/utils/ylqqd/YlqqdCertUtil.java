/*
 * Parses Base64-encoded X.509 certificates and PKCS8 RSA private keys through the BouncyCastle
 * provider, and checks a signing certificate against a middle and a root certificate. The
 * encryption, middle and root certificates are cached in static fields the first time they parse,
 * so later calls ignore their key argument. verifyCertificate checks the validity period, builds a
 * PKIX path from the certificate to the root, and then compares an identity taken from the subject
 * name with a fixed organization name. Every certificate parse goes through getCertByCertKey,
 * which returns null on blank input or on any failure.
 */
package com.talnevel.mpos.utils.ylqqd;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertStore;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.PKIXCertPathBuilderResult;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class YlqqdCertUtil {

	public static final Logger LOG = LoggerFactory.getLogger(YlqqdCertUtil.class);

    static {
        // Registering the provider here lets every later getInstance call that names "BC" find it;
        // without it those calls throw NoSuchProviderException.
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * Each cache stays null until a parse succeeds, so a failed parse is retried on the next call.
     */
    private static X509Certificate encryptCert = null;
    private static X509Certificate middleCert = null;
    private static X509Certificate rootCert = null;

    public static PublicKey getEncryptCertPublicKey(String encryptCertKey) {
        // Only the first key that parses is kept; a different key passed later has no effect.
        if (encryptCert == null) {
            // 获取敏感信息加密公钥证书
            encryptCert = getCertByCertKey(encryptCertKey);
        }
        if (encryptCert != null) {
            return encryptCert.getPublicKey();
        }
        return null;
    }

    public static String getEncryptCertId(String encryptCertKey) {
        if (encryptCert == null) {
            // 获取敏感信息加密公钥证书
            encryptCert = getCertByCertKey(encryptCertKey);
        }
        if (encryptCert != null) {
            // The BigInteger serial number is returned as a decimal string.
            return encryptCert.getSerialNumber().toString();
        }
        return null;
    }

    /**
     * 将证书字符串转换为证书对象.
     * 
     * @param x509CertString
     *            证书字符串
     * @return 证书对象，字符串为空或解析失败时为null
     */
    public static X509Certificate genCertificateByStr(String x509CertString) {
        if (StringUtils.isNotBlank(x509CertString)) {
            // Removing newlines and the PEM header and footer leaves only the Base64 body; unlike
            // the getters above, the result is not cached.
            x509CertString = x509CertString.replaceAll("\n", "").replaceAll("-----BEGIN CERTIFICATE-----", "").replaceAll("-----END CERTIFICATE-----", "");
            return getCertByCertKey(x509CertString);
        }
        return null;
    }

    /**
     * 获取中间证书.
     * 
     * @param middleCertKey
     *            Base64编码的中间证书内容
     * @return 中间证书
     */
    public static X509Certificate getMiddleCert(String middleCertKey) {
        if (middleCert == null) {
            // 根据传入的证书内容获取中间证书
            middleCert = getCertByCertKey(middleCertKey);
        }
        return middleCert;
    }

    public static X509Certificate getRootCert(String rootCertKey) {
        if (rootCert == null) {
        	// 根据传入的证书内容获取根证书
            rootCert = getCertByCertKey(rootCertKey);
        }
        return rootCert;
    }

    /**
     * 从证书中获取身份标识.
     * 
     * @param cert
     * @return
     */
    private static String getIdentitiesFromCertficate(X509Certificate cert) {
        String tDN = cert.getSubjectDN().toString();
        if (tDN != null) {
            // The text from "CN=" onward is split on '@', and the third part is the identity; for
            // example "CN=a@b@Org@c" gives ["CN=a","b","Org","c"] and returns "Org".
            String[] tSplitStr = tDN.substring(tDN.indexOf("CN=")).split("@");
            if (tSplitStr != null && tSplitStr.length > 2 && tSplitStr[2] != null) {
                return tSplitStr[2];
            }
        }

        return null;
    }

    /**
     * 验证证书链.
     * 
     * @param cert
     *            待验证证书
     * @param middleCertKey
     *            Base64编码的中间证书内容
     * @param rootCertKey
     *            Base64编码的根证书内容
     * @return boolean.
     */
    private static boolean verifyCertificateChain(X509Certificate cert, String middleCertKey, String rootCertKey) {
        if (cert == null) {
        	LOG.error("cert must not null!");
            return false;
        }
        // This local variable hides the static field of the same name; getMiddleCert fills that
        // field on the first successful parse.
        X509Certificate middleCert = getMiddleCert(middleCertKey);
        if (middleCert == null) {
        	LOG.error("middleCert must not null!");
            return false;
        }
        X509Certificate rootCert = getRootCert(rootCertKey);
        if (rootCert == null) {
        	LOG.error("rootCert or cert must not null!");
            return false;
        }

        try {

            X509CertSelector selector = new X509CertSelector();
            selector.setCertificate(cert);
            Set<TrustAnchor> trustAnchors = new HashSet<TrustAnchor>();
            // The root is the only trust anchor, so the path must end at it; the null argument
            // means no name constraints.
            trustAnchors.add(new TrustAnchor(rootCert, null));
            PKIXBuilderParameters pkixParams = new PKIXBuilderParameters(trustAnchors, selector);

            // The builder finds the target and the link certificates in this collection store, so
            // the middle certificate has to be in it for a two-step chain to be found.
            Set<X509Certificate> intermediateCerts = new HashSet<X509Certificate>();
            intermediateCerts.add(rootCert);
            intermediateCerts.add(middleCert);
            intermediateCerts.add(cert);

            // Revocation checking is off, so the build needs no CRL or OCSP data.
            pkixParams.setRevocationEnabled(false);

            CertStore intermediateCertStore = CertStore.getInstance("Collection",
                    new CollectionCertStoreParameters(intermediateCerts), "BC");
            pkixParams.addCertStore(intermediateCertStore);

            CertPathBuilder builder = CertPathBuilder.getInstance("PKIX", "BC");
            // The result is not used; success means build returned without throwing, and a missing
            // or broken path raises CertPathBuilderException.
            PKIXCertPathBuilderResult result = (PKIXCertPathBuilderResult) builder.build(pkixParams);
            return true;
        } catch (CertPathBuilderException e) {
        	LOG.error("verify certificate chain fail.", e);
        } catch (Exception e) {
        	LOG.error("verify certificate chain exception: ", e);
        }
        return false;
    }

    /**
     * 验证签名证书.
     * 
     * @param cert
     *            待验证证书
     * @param middleCertKey
     *            Base64编码的中间证书内容
     * @param rootCertKey
     *            Base64编码的根证书内容
     * @return 验证结果.
     */
    public static boolean verifyCertificate(X509Certificate cert, String middleCertKey, String rootCertKey) {
        if (cert == null) {
        	LOG.error("cert must Not null");
            return false;
        }

        try {
            // checkValidity compares the current time with notBefore and notAfter and throws when
            // it falls outside them, which the catch below turns into false.
            cert.checkValidity(); // 验证证书是否过期，验证证书有效期
            if (!verifyCertificateChain(cert, middleCertKey, rootCertKey)) {
                return false;
            }
        } catch (Exception e) {
        	LOG.error("verifyCertificate fail", e);
            return false;
        }

        // 验证公钥是否属于银联
        if (!"中国银联股份有限公司".equals(getIdentitiesFromCertficate(cert))) {
        	LOG.error("cer owner is not CUP:" + getIdentitiesFromCertficate(cert));
            return false;
        }

        return true;
    }

    /**
     * 获取签名私钥.
     * 
     * @param key
     *            Base64编码的PKCS8格式私钥
     * @return
     */
	public static PrivateKey getPrivateKey(String key) throws NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchProviderException {
		// Unlike certificate parsing, failures here reach the caller as the declared exceptions.
		byte[] keyBytes = Base64.decodeBase64(key);
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA", "BC");
		return keyFactory.generatePrivate(keySpec);
	}
	
	/**
	 * 将Base64编码的证书内容解析为X509证书
	 * @param certKey Base64编码的证书内容
	 * @return
	 */
	private static X509Certificate getCertByCertKey(String certKey) {
		if (StringUtils.isBlank(certKey)) {
			LOG.warn("getCertByCertKey certKey is null or empty!");
			return null;
		}
		ByteArrayInputStream in = null;
		try {
			byte[] keyBytes = Base64.decodeBase64(certKey);
			CertificateFactory cf = CertificateFactory.getInstance("X.509", "BC");
			// 从字节数据中读取证书
			in = new ByteArrayInputStream(keyBytes);
			// generateCertificate reads the first certificate from the decoded bytes; bad input
			// throws, and the catch below logs it and returns null.
			return (X509Certificate) cf.generateCertificate(in);
		} catch (Exception e) {
			LOG.error("getCertByCertKey Exception:", e);
		} finally {
			// The stream is closed in finally so it is also closed when parsing throws.
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					LOG.error("getCertByCertKey inputStream close IOException:", e);
				}
			}
		}
		return null;
	}
}
