/*
 * Parses Base64 X.509 certificates with the Bouncy Castle provider and checks them.
 * verifyCertificate tests the validity dates, builds a PKIX path from the certificate through a
 * middle certificate to a root trust anchor, and compares an owner name taken from the subject CN
 * with UNIONPAY_CNNAME. The encryption, middle and root certificates are cached in static fields
 * after the first successful parse, so later calls ignore the key string they pass; a failed parse
 * leaves the field null, and the next call tries again. getPrivateKey separately decodes a Base64
 * PKCS#8 RSA private key.
 */
package com.talnevel.mpos.utils.ylkh;

import cn.hutool.core.codec.Base64;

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

import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 证书验签工具类
 */
public class YlCertUtil {

	public static final Logger LOG = LoggerFactory.getLogger(YlCertUtil.class);

	/**
	 * Cached certificate shared by getEncryptCertPublicKey and getEncryptCertId; once set it is
	 * never replaced, even when a different key string is passed.
	 */
	private static X509Certificate encryptCert = null;

	/**
	 * The middle and root certificates are cached the same way by getMiddleCert and getRootCert,
	 * and they form the chain checked in verifyCertificateChain.
	 */
	private static X509Certificate middleCert = null;

	private static X509Certificate rootCert = null;

	/**
	 * 加载BC Provider
	 */
	static {
		// Registering the provider at class load is what lets getCertByCertKey request the "BC"
		// provider from CertificateFactory; without it that lookup throws, and every certificate
		// parse returns null.
		Security.addProvider(new BouncyCastleProvider());
	}

	/**
	 * 获取RSA公钥对象
	 * @param encryptCertKey 传输公钥秘钥
	 * @return
	 */
	public static PublicKey getEncryptCertPublicKey(String encryptCertKey) {
		if (encryptCert == null) {
			encryptCert = getCertByCertKey(encryptCertKey);
		}
		if (encryptCert != null) {
			return encryptCert.getPublicKey();
		}
		return null;
	}

	/**
	 * 返回加密证书的序列号
	 * 
	 * @return
	 */
	public static String getEncryptCertId(String encryptCertKey) {
		if (encryptCert == null) {
			encryptCert = getCertByCertKey(encryptCertKey);
		}
		if (encryptCert != null) {
			// The serial number is returned as a decimal BigInteger string.
			return encryptCert.getSerialNumber().toString();
		}
		return null;
	}

	/**
	 * 传入X.509证书内容base64编码字符串，返回X509Certificate对象
	 * @param x509CertString
	 * @return
	 */
	public static X509Certificate genCertificateByStr(String x509CertString) {
		if (StringUtils.isNotBlank(x509CertString)) {
			// Strips "\n" and the PEM BEGIN and END markers so only the Base64 body reaches
			// decoding; replaceAll treats these as regexes, and none of their characters is
			// special there.
			x509CertString = x509CertString.replaceAll(YlkhConstants.LINE_FEED, YlkhConstants.BLANK).replaceAll(YlkhConstants.CERT_PREFIX, YlkhConstants.BLANK).replaceAll(YlkhConstants.CERT_SUFFIX, YlkhConstants.BLANK);
			return getCertByCertKey(x509CertString);
		}
		return null;
	}

	/**
	 * 获取RSA证书密钥
	 * @param middleCertKey 中级证书秘钥
	 * @return
	 */
	public static X509Certificate getMiddleCert(String middleCertKey) {
		if (middleCert == null) {
			middleCert = getCertByCertKey(middleCertKey);
		}
		return middleCert;
	}

	/**
	 * 获取RSA根证书密钥
	 * @param rootCertKey 根证书秘钥
	 * @return
	 */
	public static X509Certificate getRootCert(String rootCertKey) {
		if (rootCert == null) {
			rootCert = getCertByCertKey(rootCertKey);
			
		}
		return rootCert;
	}

	/**
	 * 验证请求证书有效性
	 * @param cert 需要验证的证书秘钥
	 * @param middleCertKey 中级证书秘钥
	 * @param rootCertKey 根证书秘钥
	 * @return
	 */
	public static boolean verifyCertificate(X509Certificate cert, String middleCertKey, String rootCertKey) {
		if (cert == null) {
			LOG.error("cert must Not null");
			return false;
		}
		// checkValidity throws when the current time falls outside the certificate's dates; that
		// exception, and any thrown while building the chain, ends in the catch and returns false.
		try {
			// 验证证书有效期
			cert.checkValidity();

			// 验证证书链
			if (!verifyCertificateChain(cert, middleCertKey, rootCertKey)) {
				return false;
			}
		} catch (Exception e) {
			LOG.error("verifyCertificate fail", e);
			return false;
		}
		
		// 验证证书所有者为中国银联
		if (!YlkhConstants.UNIONPAY_CNNAME.equals(getIdentitiesFromCertficate(cert))) {
			// Reached only after the dates and the chain have passed; a null owner name never
			// equals the constant, so it also fails here.
			LOG.error("cer owner is not CUP:" + getIdentitiesFromCertficate(cert));
			return false;
		}
		return true;
	}

	/**
	 * 从证书主题CN中获取所有者名称
	 * @param cert
	 * @return
	 */
	private static String getIdentitiesFromCertficate(X509Certificate cert) {
		String tDN = cert.getSubjectDN().toString();
		if (tDN != null) {
			// Takes the text from the first "CN=" and splits it on "@", returning the third piece.
			// For example, "CN=a@b@Name@1" splits into ["CN=a","b","Name","1"] and gives "Name";
			// fewer than three pieces gives null.
			String[] tSplitStr = tDN.substring(tDN.indexOf(YlkhConstants.UNIONPAY_CNNAME_FLAG)).split(YlkhConstants.MAIL);
			if (tSplitStr != null && tSplitStr.length > 2 && tSplitStr[2] != null) {
				return tSplitStr[2];
			}
		}
		return null;
	}

	/**
	 * 验证证书链
	 * 
	 * @param cert 需要验证证书对象
	 * @param middleCertKey 中级证书秘钥
	 * @param rootCertKey 跟证书秘钥
	 * @return boolean 验证证书链是否通过
	 */
	private static boolean verifyCertificateChain(X509Certificate cert, String middleCertKey, String rootCertKey) {
		if (cert == null) {
			LOG.error("cert must not null!");
			return false;
		}

		// These locals hide the static caches; the getters fill the caches on first use, so the
		// key strings only matter on that first call.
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

			// Setting the target certificate makes the builder look for a path that ends at
			// exactly this certificate.
			selector.setCertificate(cert);

			Set<TrustAnchor> trustAnchors = new HashSet<TrustAnchor>();
			// The root is the only trust anchor, and it has no name constraints.
			trustAnchors.add(new TrustAnchor(rootCert, null));

			PKIXBuilderParameters pkixParams = new PKIXBuilderParameters(trustAnchors, selector);

			// 证书存储
			Set<X509Certificate> intermediateCerts = new HashSet<X509Certificate>();
			// must be not null
			intermediateCerts.add(rootCert);
			// All three certificates go into a collection CertStore so the builder can find the
			// middle link. Revocation checking is turned off, so no CRL or OCSP lookup takes
			// place.
			intermediateCerts.add(middleCert);
			intermediateCerts.add(cert);
			pkixParams.setRevocationEnabled(false);

			CertStore intermediateCertStore = CertStore.getInstance(YlkhConstants.CERT_TYPE_COLLECTION, new CollectionCertStoreParameters(intermediateCerts));
			pkixParams.addCertStore(intermediateCertStore);

			CertPathBuilder builder = CertPathBuilder.getInstance(YlkhConstants.ALGORITHM_PKIX);

			// build throws CertPathBuilderException when no path from the certificate to the root
			// anchor exists. Reaching the next line is the success signal; the result object
			// itself is not read.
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
	 * 获得私钥对象
	 * 
	 * @param key 私钥秘钥
	 * @return
	 */
	public static PrivateKey getPrivateKey(String key) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchProviderException {
		// The key must be Base64 of an unencrypted PKCS#8 structure; other encodings make
		// generatePrivate throw InvalidKeySpecException. Unlike the certificate methods, this one
		// passes the exception to the caller.
		byte[] keyBytes = Base64.decode(key);
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		return keyFactory.generatePrivate(keySpec);
	}

	/**
	 * 获得证书对象
	 * @param certKey 证书秘钥
	 * @return
	 */
	private static X509Certificate getCertByCertKey(String certKey) {
		// Blank input returns null with a warning instead of throwing, which is why the caching
		// getters stay null and retry later.
		if (StringUtils.isBlank(certKey)) {
			LOG.warn("getCertByCertKey certKey is null or empty!");
			return null;
		}
		ByteArrayInputStream in = null;
		try {
			// Any decode or parse failure is logged and becomes a null result; the finally block
			// closes the stream whether or not parsing succeeded.
			byte[] keyBytes = Base64.decode(certKey);
			CertificateFactory cf = CertificateFactory.getInstance(YlkhConstants.CERT_TYPE_X_509, YlkhConstants.PROVIDER_BC);
			in = new ByteArrayInputStream(keyBytes);
			return (X509Certificate) cf.generateCertificate(in);

		} catch (Exception e) {
			LOG.error("getCertByCertKey Exception:", e);
		} finally {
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
