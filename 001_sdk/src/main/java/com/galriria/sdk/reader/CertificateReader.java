/*
 * Contract for getting a merchant's private key and the public key as strings.
 */
package com.galriria.sdk.reader;

public interface CertificateReader {
  public String readPrivateKey(String merchantId) throws Exception;
  public String readPublicKey()throws Exception;
}
