/*
 * Wraps calls to a remote payment gateway. post and postNew sign a Request with the merchant RSA
 * private key, encrypt its JSON with a fresh random AES key, and send that AES key RSA-encrypted
 * under the gateway public key in the encryptKey header. The reply's data field and encryptKey
 * header then go to verifySign. verifySign undoes the envelope with the merchant private key and
 * checks the gateway RSA signature over a string that appendKeys builds from the reply's sorted
 * values. Every key, URL and timeout is read from the injected payeaseProperties, and fileUpload
 * separately pushes a multipart file to an SFTP server.
 */
package com.talnevel.mpos.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcraft.jsch.ChannelSftp;
import com.talnevel.common.core.exception.ServiceException;
import com.talnevel.common.core.util.JsonResultCode;
import com.talnevel.feign.post.model.req.Request;
import com.talnevel.mpos.properties.PayeaseProperties;
import com.talnevel.mpos.util.SFTPUtils;
import com.galriria.sdk.AESUtils;
import com.galriria.sdk.Constants;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.RandomUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.HttpResponseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.multipart.MultipartFile;

public abstract class CommonService {

    private static final Logger LOGGER = LoggerFactory.getLogger(CommonService.class);

    /**
     * Field injection means this is null until Spring wires the subclass bean; every method here
     * reads it, so instances built with new cannot call them.
     */
    @Autowired
    public PayeaseProperties payeaseProperties;

    /**
     * Static, so the verifier and socket factory are built once at class load and shared by every
     * subclass and every connection; the verifier is the JVM default one.
     */
    static HostnameVerifier sslHostnameVerifier = createHostnameVerifier();
    static SSLSocketFactory sslSocketFactory = createSSLSocketFactory();

    //post请求报文
    public String post(String urlStr, Request req) {
        HttpURLConnection con = null;
        StringBuilder sb = new StringBuilder();
        try {
            // bothEncryptBuild produces the JSON body whose hmac field holds the bytes to sign;
            // the next line replaces that field with the RSA signature over those bytes.
            JSONObject request = req.bothEncryptBuild(payeaseProperties.getMerchantId());
            request.put("hmac", RSAUtils.sign(request.getBytes("hmac"), payeaseProperties.getPrivateKey()));
            // Timing starts after signing, so the logged duration covers encryption, connect,
            // upload and the server's processing up to the status line.
            long lastTime = System.currentTimeMillis();

            LOGGER.info(String.format("upay http request:%s", request.toJSONString()));
            // A new 16-character key per call means each request body is AES-encrypted under its
            // own key, which only the private-key holder can recover from the encryptKey header.
            String randomKey = RandomUtils.generateAlphaAndDigit(16);
            String data = AESUtils.encryptToBase64(request.toJSONString(), randomKey);

            con = createConnection(payeaseProperties.getCommonUrl() + urlStr);
            con.setRequestProperty("Content-Type", payeaseProperties.getContentType());
            String encryptKey = RSAUtils.encryptByPublicKey(randomKey, payeaseProperties.getPublicKey());
            con.setRequestProperty("encryptKey", encryptKey);
            // requestId and partnerId headers are sent only when the request carries non-blank
            // values; merchantId is always set.
            if (StringUtils.isNotBlank(request.getString("requestId"))) {
                con.setRequestProperty("requestId", request.getString("requestId"));
            }
            if (StringUtils.isNotBlank(request.getString("partnerId"))) {
                con.setRequestProperty("partnerId", request.getString("partnerId"));
            }
            con.setRequestProperty("merchantId", request.getString("merchantId"));

            // 设置请求的 headers 与 data
            DataOutputStream wr = new DataOutputStream(con.getOutputStream());
            // Writing to the output stream opens the connection; closing it before getResponseCode
            // completes the request body.
            wr.write(data.getBytes(StandardCharsets.UTF_8));
            wr.flush();
            wr.close();
            // Blocks until the status line arrives, bounded by the connect and read timeouts set
            // in createConnection.
            int httpResult = con.getResponseCode();
            long nowTime = System.currentTimeMillis();
            long difference = nowTime - lastTime;
            LOGGER.info("upay http response status[" + httpResult + "],总耗时[" + difference + "]毫秒");
            // Any non-200 status, including redirects since they are not followed, becomes an
            // HttpResponseException; the generic catch below logs it and rethrows a
            // ServiceException with the fixed 系统异常 message.
            if (httpResult != 200) {
                if (httpResult == 406) {
                    throw new HttpResponseException(httpResult, "Data error, Access denied. Http status is 406 !");
                } else {
                    throw new HttpResponseException(httpResult, con.getResponseMessage());
                }
            }
            // Lines are rejoined with newline separators; the body is then parsed as a JSON
            // object.
            BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8));
            String mid = null;
            while ((mid = br.readLine()) != null) {
                sb.append(mid).append("\n");
            }
            br.close();
            // The gateway returns its own RSA-encrypted AES key in the response header of the same
            // name.
            String ek = con.getHeaderField("encryptKey");
            // String.valueOf turns a missing data field into the text "null" rather than a Java
            // null.
            String data1 = String.valueOf(JSONObject.parseObject(sb.toString()).get("data"));
            return verifySign(ek, data1);
        } catch (ServiceException e) {
            LOGGER.error(e.getErrorMsg(), e);
            throw new ServiceException(JsonResultCode.FAILED.getCode(), e.getErrorMsg());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new ServiceException(JsonResultCode.FAILED.getCode(), "系统异常");
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }

    /**
     * Takes the RSA-encrypted AES key and the Base64 ciphertext, recovers the AES key with the
     * merchant private key and decrypts; the decrypted JSON string itself is returned, not a
     * parsed object.
     */
    public String verifySign(String ek, String data) {
        String result;
        boolean verify = false;

        try {
            result = AESUtils.decryptFromBase64(data, RSAUtils.decryptByPrivateKey(ek, payeaseProperties.getPrivateKey()));
            LOGGER.info(String.format("upay http response result:%s", result));
        } catch (Exception e) {
            LOGGER.error("解密失败", e);
            throw new ServiceException(JsonResultCode.FAILED.getCode(), "解密失败");
        }
        JSONObject json = JSON.parseObject(result);
        // Replies whose status equals Constants.ERROR skip signature checking and are returned as
        // decrypted.
        if (null != json && !Constants.ERROR.equals(json.getString(Constants.STATUS))) {
            StringBuilder hmacSource = new StringBuilder();
            appendKeys(json, hmacSource);
            String source = hmacSource.toString();
            String hmac = json.getString("hmac");
            try {
                // The signature is checked over the SHA digest of the appendKeys string, encoded
                // with the platform default charset, against the reply's hmac field using the
                // gateway public key.
                verify = RSAUtils.verify(RSAUtils.encryptSHA(source.getBytes()), payeaseProperties.getPublicKey(), hmac);
            } catch (Exception e) {
                LOGGER.error("验签失败", e);
                throw new ServiceException(JsonResultCode.FAILED.getCode(), "验签失败");
            }
            if (!verify) {
                throw new ServiceException(JsonResultCode.FAILED.getCode(), "验签错误");
            }
        }
        return result;
    }

    /**
     * Same steps as verifySign, except the AES key is decrypted with the key literal written in
     * the call rather than payeaseProperties; the signature check still uses the configured public
     * key.
     */
    public String verifySignTest(String ek, String data) {
        String result;
        boolean verify = false;

        try {
            result = AESUtils.decryptFromBase64(data,
                    RSAUtils.decryptByPrivateKey(ek,"<PRIVATE_KEY_PLACEHOLDER>"));
            LOGGER.info(String.format("upay http response result:%s", result));
        } catch (Exception e) {
            LOGGER.error("解密失败", e);
            throw new ServiceException(JsonResultCode.FAILED.getCode(), "解密失败");
        }
        JSONObject json = JSON.parseObject(result);
        if (null != json && !Constants.ERROR.equals(json.getString(Constants.STATUS))) {
            StringBuilder hmacSource = new StringBuilder();
            appendKeys(json, hmacSource);
            String source = hmacSource.toString();
            String hmac = json.getString("hmac");
            try {
                verify = RSAUtils.verify(RSAUtils.encryptSHA(source.getBytes()), payeaseProperties.getPublicKey(), hmac);
            } catch (Exception e) {
                LOGGER.error("验签失败", e);
                throw new ServiceException(JsonResultCode.FAILED.getCode(), "验签失败");
            }
            if (!verify) {
                throw new ServiceException(JsonResultCode.FAILED.getCode(), "验签错误");
            }
        }
        return result;
    }

    /**
     * Builds a POST connection that both writes and reads, without caching or redirect following,
     * and applies the shared TLS settings only to https URLs.
     */
    private HttpURLConnection createConnection(String urlStr) throws IOException {
        HttpURLConnection con = null;
        URL url = new URL(urlStr);
        con = (HttpURLConnection) url.openConnection();
        con.setDoOutput(true);
        con.setDoInput(true);
        con.setUseCaches(false);
        con.setInstanceFollowRedirects(false);
        con.setRequestMethod("POST");
        con.setRequestProperty("charset", "UTF-8");
        con.setRequestProperty("User-Agent", "SDK/2.0");
        con.setUseCaches(false);
        if (con instanceof HttpsURLConnection) {
            HttpsURLConnection httpsCon = (HttpsURLConnection) con;
            httpsCon.setHostnameVerifier(sslHostnameVerifier);
            httpsCon.setSSLSocketFactory(sslSocketFactory);
        }
        // Timeouts are stored as strings and parsed here in milliseconds; a non-numeric value
        // throws NumberFormatException, which post and postNew report as 系统异常.
        con.setConnectTimeout(Integer.parseInt(payeaseProperties.getConnectTimeout()));
        con.setReadTimeout(Integer.parseInt(payeaseProperties.getReadTimeout()));
        return con;
    }

    private static HostnameVerifier createHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /**
     * Passing null managers to init uses the JVM default key and trust managers; if context
     * creation fails the error is logged and null is returned.
     */
    private static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory sslSocketFactory = null;
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // default trust managers validate the server certificate chain
            context.init(null, null, null);
            sslSocketFactory = context.getSocketFactory();
        } catch (Exception e) {
            LOGGER.error("createSSLSocketFactory", e);
        }
        return sslSocketFactory;
    }

    /**
     * Builds the signature source by walking keys in sorted order and appending each non-blank
     * scalar value followed by "#"; nested objects and arrays are flattened recursively. Key names
     * are not included, so only values and their order matter. Example:
     * {"b":"2","a":{"c":"x","hmac":"h"},"d":""} sorts to a, b, d; a recurses and yields "x#" with
     * its hmac skipped, b adds "2#", blank d adds nothing, giving "x#2#".
     */
    public void appendKeys(JSONObject json, StringBuilder hmacSource) {
        Set<String> keys = json.keySet();
        List<String> list = new ArrayList<>(keys);
        Collections.sort(list);

        Iterator<String> keyIterator = list.iterator();

        while(keyIterator.hasNext()) {
            String key = keyIterator.next();
            boolean exclude = false;
            String[] excludeFields;
            // The exclusion list holds only "hmac" and is checked at every nesting level, so
            // signatures inside nested objects are skipped too.
            int excludeCount = (excludeFields = new String[]{"hmac"}).length;

            for(int i = 0; i < excludeCount; ++i) {
                String field = excludeFields[i];
                if (key.equals(field)) {
                    exclude = true;
                    break;
                }
            }

            if (!exclude) {
                Object obj = json.get(key);
                // Null values add nothing to the source, only a warning with the whole object.
                if (obj == null) {
                    LOGGER.warn("value is null for key:[{}],json:[{}]", key, json.toJSONString());
                } else if (obj instanceof JSONObject) {
                    appendKeys((JSONObject)obj, hmacSource);
                } else if (obj instanceof JSONArray) {
                    // Each array element is recursed into as a JSONObject, in array order.
                    JSONArray array = (JSONArray)obj;
                    Iterator<Object> arrayIterator = array.iterator();

                    while(arrayIterator.hasNext()) {
                        Object o = arrayIterator.next();
                        appendKeys((JSONObject)o, hmacSource);
                    }
                } else if (StringUtils.isNotBlank(obj.toString())) {
                    hmacSource.append(obj).append("#");
                }
            }
        }

    }

    /**
     * Uploads the file bytes into the configured image directory over SFTP with key-based login
     * and returns the remote path; failures are logged and rethrown as ServiceException carrying
     * the original message.
     */
    public String fileUpload(MultipartFile multiFile) {
        String path = payeaseProperties.getImagePath();
        SFTPUtils sftpUtils = new SFTPUtils(payeaseProperties.getMerchantId(), "", payeaseProperties.getSftpHostName(), Integer.parseInt(payeaseProperties.getSftpPort()), payeaseProperties.getSftpPrivateKey(), "", payeaseProperties.getSftpKnownHosts());
        ChannelSftp channelSftp = null;
        String fileName;
        try {
            // File.getName keeps only the last path segment of the client-supplied name, so the
            // upload lands directly in the image directory.
            fileName = new File(multiFile.getOriginalFilename()).getName();
            channelSftp = sftpUtils.connectFtpServer();
            channelSftp.cd(path);
            channelSftp.put(new ByteArrayInputStream(multiFile.getBytes()), fileName);
        } catch (Exception e) {
            LOGGER.error("上传图片错误", e);
            throw new ServiceException(JsonResultCode.FAILED.getCode(), e.getMessage());
        } finally {
            // Disconnect is only attempted when connectFtpServer returned a channel.
            if (channelSftp != null) {
                sftpUtils.disconnectFtpServer();
            }
        }
        // Example: image path /img and file a.png give /img/a.png.
        return path + "/" + fileName;
    }


    /**
     * Same flow as post; the only difference is that a non-blank partnerId in the request causes
     * the partnerId header to carry the configured merchant ID instead of that value.
     */
    public String postNew(String urlStr, Request req) {
        HttpURLConnection con = null;
        StringBuilder sb = new StringBuilder();
        try {
            JSONObject request = req.bothEncryptBuild(payeaseProperties.getMerchantId());
            request.put("hmac", RSAUtils.sign(request.getBytes("hmac"), payeaseProperties.getPrivateKey()));
            long lastTime = System.currentTimeMillis();

            LOGGER.info(String.format("upay http request:%s", request.toJSONString()));
            String randomKey = RandomUtils.generateAlphaAndDigit(16);
            String data = AESUtils.encryptToBase64(request.toJSONString(), randomKey);

            con = createConnection(payeaseProperties.getCommonUrl() + urlStr);
            con.setRequestProperty("Content-Type", payeaseProperties.getContentType());
            String encryptKey = RSAUtils.encryptByPublicKey(randomKey, payeaseProperties.getPublicKey());
            con.setRequestProperty("encryptKey", encryptKey);
            if (StringUtils.isNotBlank(request.getString("requestId"))) {
                con.setRequestProperty("requestId", request.getString("requestId"));
            }
            if (StringUtils.isNotBlank(request.getString("partnerId"))) {
                con.setRequestProperty("partnerId", payeaseProperties.getMerchantId());
            }
            con.setRequestProperty("merchantId", request.getString("merchantId"));
            // 设置请求的 headers 与 data
            DataOutputStream wr = new DataOutputStream(con.getOutputStream());
            wr.write(data.getBytes(StandardCharsets.UTF_8));
            wr.flush();
            wr.close();
            int httpResult = con.getResponseCode();
            long nowTime = System.currentTimeMillis();
            long difference = nowTime - lastTime;
            LOGGER.info("upay http response status[" + httpResult + "],总耗时[" + difference + "]毫秒");
            if (httpResult != 200) {
                if (httpResult == 406) {
                    throw new HttpResponseException(httpResult, "Data error, Access denied. Http status is 406 !");
                } else {
                    throw new HttpResponseException(httpResult, con.getResponseMessage());
                }
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8));
            String mid = null;
            while ((mid = br.readLine()) != null) {
                sb.append(mid).append("\n");
            }
            br.close();
            String ek = con.getHeaderField("encryptKey");
            String data1 = String.valueOf(JSONObject.parseObject(sb.toString()).get("data"));
            return verifySign(ek, data1);
        } catch (ServiceException e) {
            LOGGER.error(e.getErrorMsg(), e);
            throw new ServiceException(JsonResultCode.FAILED.getCode(), e.getErrorMsg());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new ServiceException(JsonResultCode.FAILED.getCode(), "系统异常");
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }

}
