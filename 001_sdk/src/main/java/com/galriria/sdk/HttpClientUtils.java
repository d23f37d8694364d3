/*
 * Sends JSON POST requests to the gateway through one pooled HTTP client shared by all callers and
 * returns the reply as text. post and post2 send a JSON body and return a 200 reply's body
 * unchanged. post3 moves the envelope's key fields into headers, sends only the ciphertext, and
 * rebuilds a JSON envelope from the reply body and headers so CipherWrapper can open it. Non-200
 * replies come back as JSON with httpStatus and errorMessage added.
 */
package com.galriria.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galriria.sdk.exception.UnknownException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.http.Header;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 与网关通讯: post 明文, post2 公钥加密(V2), post3 双钥加密(V3).
 * 非 200 的应答也返回 JSON, 并带 httpStatus.
 */
public final class HttpClientUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(HttpClientUtils.class);

    private static final int AVAILABLE_CORES = Runtime.getRuntime().availableProcessors();
    private static final int DEFAULT_CONNECT_TIMEOUT = 10000;
    private static final int DEFAULT_SOCKET_TIMEOUT = 30000;
    private static final int DEFAULT_MAX_CONNECTIONS_PER_ROUTE = 15;
    /**
     * The pool size scales with CPU count: 15 per route on 8 cores gives 120 connections in total.
     */
    private static final int DEFAULT_MAX_TOTAL_CONNECTIONS = DEFAULT_MAX_CONNECTIONS_PER_ROUTE * AVAILABLE_CORES;

    private static final String ENCRYPT_KEY = "encryptKey";
    private static final String DATA = "data";

    /**
     * Built once when the class loads and never closed in this class, so connections are reused
     * across calls.
     */
    private static final CloseableHttpClient HTTP_CLIENT = createHttpClient();

    private HttpClientUtils() {
    }

    private static CloseableHttpClient createHttpClient() {
        PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager();
        manager.setMaxTotal(DEFAULT_MAX_TOTAL_CONNECTIONS);
        manager.setDefaultMaxPerRoute(DEFAULT_MAX_CONNECTIONS_PER_ROUTE);
        // Automatic retries are off, so a failed POST is not resent. useSystemProperties applies
        // JVM-wide settings such as proxy and TLS system properties.
        return HttpClients.custom().setConnectionManager(manager)
                .disableContentCompression().disableAutomaticRetries().disableAuthCaching().useSystemProperties()
                .build();
    }

    /**
     * 明文 JSON 请求
     */
    public static String post(String url, String jsonText) {
        HttpPost post = new HttpPost(url);
        post.setEntity(new StringEntity(jsonText, ContentType.APPLICATION_JSON));
        // With v3 false and no merchant, only non-200 replies are rewritten.
        return execute(post, false, null);
    }

    /**
     * 公钥加密请求: 报文为 encryptWrap 的信封 {merchantId, data, encryptKey}
     */
    public static String post2(String url, JSONObject requestData) {
        // The envelope from encryptWrap becomes the whole JSON body; no extra headers are set.
        return post(url, requestData.toJSONString());
    }

    /**
     * 双钥加密请求: 报文体为 data 密文, encryptKey/merchantId/requestId/partnerId 放在请求头.
     * 应答 {"data":密文} 与应答头 encryptKey 合并返回, 并补上请求的 merchantId
     */
    public static String post3(String url, JSONObject requestData) {
        HttpPost post = new HttpPost(url);
        post.setHeader("charset", "UTF-8");
        post.setHeader("User-Agent", "SDK/2.0");
        // Blank values are skipped, so a header is sent only when the envelope carries that field.
        for (String header : new String[] { ENCRYPT_KEY, "merchantId", "requestId", "partnerId" }) {
            String value = requestData.getString(header);
            if (StringUtils.isNotBlank(value)) {
                post.setHeader(header, value);
            }
        }
        // The body is the Base64 data string alone, or empty if data is absent, even though it is
        // labelled application/json.
        post.setEntity(new StringEntity(StringUtils.defaultString(requestData.getString(DATA)),
                ContentType.APPLICATION_JSON));
        // The merchant id is passed on so the rebuilt reply names the merchant whose private key
        // opens it.
        return execute(post, true, requestData.getString("merchantId"));
    }

    private static String execute(HttpPost post, boolean v3, String merchantId) {
        // 超时(毫秒)取配置 connectTimeout / socketTimeout, 网关不应答时请求不会一直挂起
        post.setConfig(RequestConfig.custom()
                .setConnectTimeout(NumberUtils.toInt(ConfigurationUtils.get("connectTimeout"), DEFAULT_CONNECT_TIMEOUT))
                .setSocketTimeout(NumberUtils.toInt(ConfigurationUtils.get("socketTimeout"), DEFAULT_SOCKET_TIMEOUT)).build());
        // try-with-resources closes the response after the body has been read, which releases the
        // connection back to the pool.
        try (CloseableHttpResponse response = HTTP_CLIENT.execute(post)) {
            int httpStatus = response.getStatusLine().getStatusCode();
            // A reply with no entity reads as empty text, which parseObject turns into an empty
            // object.
            String body = response.getEntity() == null ? ""
                    : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            LOGGER.debug("url:[{}],httpStatus:[{}],body:[{}]", post.getURI(), httpStatus, body);
            // A 200 reply to post or post2 skips parsing, so even a non-JSON body is returned
            // intact.
            if (httpStatus == 200 && !v3) {
                return body;
            }
            JSONObject json = parseObject(body);
            if (httpStatus != 200) {
                // Example: a 502 reply with an HTML body does not parse, so the result is
                // {"httpStatus":"502","errorMessage":<reason phrase>}.
                json.put("httpStatus", String.valueOf(httpStatus));
                if (!json.containsKey("errorMessage")) {
                    json.put("errorMessage", response.getStatusLine().getReasonPhrase());
                }
            }
            if (v3) {
                Header encryptKey = response.getFirstHeader(ENCRYPT_KEY);
                // Fields already in the body win over headers: the encryptKey header fills the
                // field only when the body lacks it, and merchantId is filled the same way.
                if (encryptKey != null && !json.containsKey(ENCRYPT_KEY)) {
                    json.put(ENCRYPT_KEY, encryptKey.getValue());
                }
                if (merchantId != null && !json.containsKey("merchantId")) {
                    json.put("merchantId", merchantId);
                }
            }
            return json.toJSONString();
        } catch (IOException e) {
            throw new UnknownException(e);
        }
    }

    private static JSONObject parseObject(String body) {
        try {
            // Arrays, scalars, empty text and invalid JSON all fall back to an empty object, so
            // execute always has an object to annotate.
            Object parsed = JSON.parse(body);
            if (parsed instanceof JSONObject) {
                return (JSONObject) parsed;
            }
        } catch (RuntimeException e) {
            LOGGER.debug("reply is not a JSON object:[{}]", body);
        }
        return new JSONObject();
    }
}
