/*
 * Wraps the shared RestTemplate for JSON and form POSTs and sets the Content-Type header on each
 * call. Every exception is caught and logged with the url, and the failure is turned into a return
 * value: null for String results and an empty array for the byte[] variant. The charset overload
 * of postForObject builds on the byte[] one, so callers must check the result for null or
 * emptiness rather than catch exceptions.
 */
package com.talnevel.mpos.config;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * 基于RestTemplate的http请求, 失败时返回null(byte[]返回空数组)
 */
@Component
public class HttpTemplate {

    private static final Logger LOGGER = LoggerFactory.getLogger(HttpTemplate.class);

    @Autowired
    private RestTemplate restTemplate;

    /**
     * JSON POST
     */
    public String postForJson(String url, String json) {
        return postForJson(url, json, null);
    }

    /**
     * JSON POST, 指定Accept
     */
    public String postForJson(String url, String json, List<MediaType> accept) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        if (accept != null) {
            headers.setAccept(accept);
        }
        try {
            return restTemplate.postForObject(url, new HttpEntity<>(json, headers), String.class);
        } catch (Exception e) {
            // SLF4J treats the trailing exception as the throwable, so the stack trace is logged
            // and the one placeholder takes the url.
            LOGGER.error("http请求失败,url:{}", url, e);
            return null;
        }
    }

    /**
     * JSON POST, 返回按charset解码
     */
    public String postForObject(String url, Map<String, Object> params, Charset charset) {
        byte[] body = postForObject(url, params);
        // An empty array stands for both a failed call and an empty body, so both give null rather
        // than an empty string. A body of bytes "abc" decodes to "abc" in the given charset.
        return body.length == 0 ? null : new String(body, charset);
    }

    /**
     * JSON POST, 返回原始字节
     */
    public byte[] postForObject(String url, Map<String, Object> params) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        try {
            byte[] body = restTemplate.postForObject(url, new HttpEntity<>(params, headers), byte[].class);
            // A response without a body maps to the same empty array as a failure, so this
            // overload never returns null.
            return body == null ? new byte[0] : body;
        } catch (Exception e) {
            LOGGER.error("http请求失败,url:{}", url, e);
            return new byte[0];
        }
    }

    /**
     * 表单POST, 返回按charset解码
     */
    public String postForEntity(String url, MultiValueMap<String, Object> params, Charset charset) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        try {
            byte[] body = restTemplate.postForEntity(url, new HttpEntity<>(params, headers), byte[].class).getBody();
            // Unlike the JSON variant, a present but empty body decodes to an empty string here.
            // Only a missing body or a failure gives null.
            return body == null ? null : new String(body, charset);
        } catch (Exception e) {
            LOGGER.error("http请求失败,url:{}", url, e);
            return null;
        }
    }
}
