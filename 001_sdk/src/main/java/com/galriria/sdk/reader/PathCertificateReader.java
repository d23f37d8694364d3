/*
 * Loads keys from files whose paths come from ConfigurationUtils and returns them as Base64 text.
 * readPrivateKey opens the merchant's PKCS12 keystore through loadCertificate. It then unlocks the
 * first entry with the same configured password that opened the store. readPublicKey reads an
 * X.509 certificate from the configured server path through parsePublicKey and encodes that
 * certificate's public key. Nothing is cached, so each call reopens its file.
 */
package com.galriria.sdk.reader;

import com.galriria.sdk.ConfigurationUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;

public class PathCertificateReader implements CertificateReader {
  private Base64 base64 = new Base64();
  
  public String readPrivateKey(String merchantId) throws Exception{
    KeyStore ks = loadCertificate(merchantId);
    Enumeration<String> enumas = ks.aliases();
    // Only the first alias the enumeration returns is used, so a keystore with several entries
    // yields just that one.
    String keyAlias = null;
    if (enumas.hasMoreElements())
      keyAlias = enumas.nextElement();
    // The entry is cast to PrivateKey, and the store password is also used as the key password.
    PrivateKey privateKey = (PrivateKey)ks.getKey(keyAlias, getPasswordChars(merchantId));
    return new String(base64.encode(privateKey.getEncoded()));
  }
  public String readPublicKey()throws Exception {
    return new String(base64.encode(parsePublicKey().getPublicKey().getEncoded()));
  }
  public X509Certificate parsePublicKey()throws Exception {
    X509Certificate x509Certificate = null;
    FileInputStream fileInputStream = null;
    try {
      CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
      
      // The path takes no merchant argument, so every merchant reads the same certificate.
      String path = ConfigurationUtils.getServerPublicKey();
      fileInputStream = new FileInputStream(path);
      x509Certificate = (X509Certificate)certificateFactory.generateCertificate(fileInputStream);
    } catch (Exception e) {
      throw e;
    } finally {
      if (fileInputStream != null)
        try {
          fileInputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        } 
    } 
    return x509Certificate;
  }
  
  private KeyStore loadCertificate(String merchantId) throws Exception {
    FileInputStream fis = null;
    KeyStore ks = null;
    String keyPath = ConfigurationUtils.getClientPrivateKeyPath(merchantId);
    // Throws IllegalArgumentException before any file is opened when the merchant has no keystore
    // path configured.
    if (StringUtils.isBlank(keyPath))
      throw new IllegalArgumentException("no privateKey configuration");
    try {
      ks = KeyStore.getInstance("PKCS12");
      fis = new FileInputStream(keyPath);
      ks.load(fis, getPasswordChars(merchantId));
    } catch (Exception e) {
      throw e;
    } finally {
      if (fis != null)
        try {
          fis.close();
        } catch (IOException e) {
          e.printStackTrace();
        } 
    } 
    return ks;
  }
  private char[] getPasswordChars(String merchantId) {
    String password = ConfigurationUtils.getClientPrivateKeyPassword(merchantId);
    // A blank or missing password becomes null, and that null is passed to both KeyStore.load and
    // getKey.
    return StringUtils.isNotBlank(password) ? password.toCharArray() : null;
  }
}
