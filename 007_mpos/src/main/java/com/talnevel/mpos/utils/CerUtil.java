/*
 * Loads key material from files on disk and returns it as Base64 text. readPublicCer parses an
 * X.509 certificate and encodes its public key. readPrivateCer opens a PKCS12 store with a
 * password and encodes the private key found under its first alias. Both methods print start and
 * end timestamps to standard output and catch every exception, print its message and return null,
 * so callers must check for null.
 */
package com.talnevel.mpos.utils;

import cn.hutool.core.date.DateUtil;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;

import org.apache.commons.codec.binary.Base64;

public class CerUtil {

    /**
     * 读取公钥证书文件返回字符型公钥信息
     * @param cerPth
     * @return
     */
    public static String readPublicCer(String cerPth){
        System.out.println("readPublicCer start : " + DateUtil.formatDateTime(new Date()));
        try {
            CertificateFactory certificatefactory = CertificateFactory.getInstance("X.509");
            X509Certificate Cert;
            // try-with-resources closes the file even when parsing the certificate fails.
            try (FileInputStream bais = new FileInputStream(cerPth)) {
                Cert = (X509Certificate)certificatefactory.generateCertificate(bais);
            }
            PublicKey pk = Cert.getPublicKey();
            // getEncoded gives the key in its standard encoded form, which is then turned into a
            // single Base64 string.
            String result = Base64.encodeBase64String(pk.getEncoded());
            System.out.println("readPublicCer end : " + DateUtil.formatDateTime(new Date()));
            return result;
        }catch (Exception e){
            System.out.println("readPublicCer error : " + e.getMessage());
            return null;
        }
    }

    /**
     * 读取私钥证书文件返回字符型私钥信息
     * @param cerPth
     * @param cerPassword
     * @return
     */
    public static String readPrivateCer(String cerPth, String cerPassword){
        System.out.println("readPrivateCer start : " + DateUtil.formatDateTime(new Date()));
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (FileInputStream fis = new FileInputStream(cerPth)) {
                // The same password opens the store here and the key entry below, so both must
                // match.
                ks.load(fis, cerPassword.toCharArray());
            }
            Enumeration enumas = ks.aliases();
            String keyAlias = null;
            // Only the first alias is read, and any other entries are ignored; an empty store
            // leaves keyAlias null, and the failure that follows ends in the catch block with a
            // null result.
            if(enumas.hasMoreElements()) {
                keyAlias = (String)enumas.nextElement();
            }
            PrivateKey prikey = (PrivateKey)ks.getKey(keyAlias, cerPassword.toCharArray());
            String result = Base64.encodeBase64String(prikey.getEncoded());

            System.out.println("readPrivateCer end : " + DateUtil.formatDateTime(new Date()));
            return result;
        }catch (Exception e){
            System.out.println("readPrivateCer error : " + e.getMessage());
            return null;
        }
    }
}
