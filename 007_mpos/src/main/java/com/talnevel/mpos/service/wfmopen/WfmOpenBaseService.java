/*
 * Signs, encrypts and posts requests to a JSON open-platform endpoint, then decrypts and verifies
 * the reply before returning it. req drives the round trip: setSignature stamps the request, signs
 * it with the app's RSA private key and then AES-encrypts annotated fields, and checkSign parses
 * the reply, AES-decrypts annotated fields and verifies it with the platform public key. Both
 * directions build the signed string through createSignStr, from plaintext values in key order,
 * with the signature field left out.
 */
package com.talnevel.mpos.service.wfmopen;

import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.talnevel.common.core.exception.ServiceException;
import com.talnevel.common.core.util.JsonResultCode;
import com.talnevel.feign.post.annotation.WfmOpenAESDecrypt;
import com.talnevel.feign.post.annotation.WfmOpenAESEncrypt;
import com.talnevel.feign.post.model.req.wfmopen.WfmOpenBaseRequest;
import com.talnevel.feign.post.model.res.wfmopen.WfmOpenBaseResponse;
import com.talnevel.mpos.properties.WfmOpenProperties;
import com.talnevel.mpos.utils.AESUtil;
import com.talnevel.mpos.utils.ylzl.RSAUtil;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class WfmOpenBaseService {
    private static final Logger logger = LoggerFactory.getLogger(WfmOpenBaseService.class);

    /**
     * Supplies the URL prefix, appid, RSA keys and AES key used on every call.
     */
    private final WfmOpenProperties wfmOpenProperties;

    @Autowired
    private RestTemplate restTemplate;

    @Autowired
    public WfmOpenBaseService(WfmOpenProperties wfmOpenProperties) {
        this.wfmOpenProperties = wfmOpenProperties;
    }

    /**
     * Changes reqVo in place by setting its appid, nonce, date and signature and encrypting its
     * fields, so a reused request would have its fields encrypted twice. The full URL is the
     * configured prefix plus reqPath. Failures in encryption, decryption or verification surface
     * as ServiceException.
     */
    public <T extends WfmOpenBaseResponse> T req(WfmOpenBaseRequest reqVo, String reqPath, Class<T> tClass) {
        setSignature(reqVo);
        logger.info("wfm 开放平台请求路径:{}", wfmOpenProperties.getReqUrlPrefix() + reqPath);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        HttpEntity<String> request = new HttpEntity<>(JSON.toJSONString(reqVo), headers);
        ResponseEntity<String> responseEntity = restTemplate.postForEntity(wfmOpenProperties.getReqUrlPrefix() + reqPath, request, String.class);
        logger.info("epay 开放平台返回信息:{}", responseEntity.getBody());
        return checkSign(responseEntity.getBody(), tClass);
    }


    /**
     * Order matters: the signature is computed while the fields are still plaintext, and only then
     * are annotated fields encrypted. The JSON round trip into a TreeMap yields every serialized
     * property in natural String order, which is the order createSignStr relies on.
     */
    private <T extends WfmOpenBaseRequest> void setSignature(T reqDto) {
        reqDto.setAppid(wfmOpenProperties.getAppid());
        reqDto.setTransNonce(IdUtil.fastSimpleUUID());
        reqDto.setTransDate(String.valueOf(System.currentTimeMillis()));
        SortedMap<String, Object> reqMap = JSONObject.parseObject(JSON.toJSONString(reqDto), new TypeReference<TreeMap<String, Object>>() {
        });
        String signStr = createSignStr(reqMap);
        reqDto.setSignature(RSAUtil.sign(signStr, wfmOpenProperties.getAppPrivateKey()));
        encrypt(reqDto, wfmOpenProperties.getAesKey());
    }


    /**
     * Joins key=value pairs with '&' in sorted key order, skipping the signature key, null values,
     * Lists, arrays and empty strings. For example, {appid=A1, items=[..], signature=S,
     * transNonce=N} gives "appid=A1&transNonce=N". At least one pair must survive the filter,
     * otherwise the substring end index is -1 and the call throws.
     */
    private String createSignStr(SortedMap<String, Object> parameters) {
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, Object>> es = parameters.entrySet();
        for (Map.Entry<String, Object> e : es) {
            String k = e.getKey();
            String v = (e.getValue() == null || e.getValue() instanceof List || e.getValue().getClass().isArray()) ? "" : e.getValue().toString();
            if (null != v && !"".equals(v)
                    && !"signature".equals(k)) {
                sb.append(k).append("=").append(v).append("&");
            }
        }
        return sb.substring(0, sb.length() - 1);
    }


    /**
     * 开放平台请求参数加密
     */
    public static void encrypt(WfmOpenBaseRequest req, String aesKey) {
        // Only fields declared on the request's runtime class are visited, not inherited ones.
        // Each non-null field marked WfmOpenAESEncrypt is replaced by the AES ciphertext of its
        // toString value. A failure on one field raises a ServiceException naming that field,
        // which the outer catch rethrows unchanged.
        try {
            Field[] fields = req.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Object val = field.get(req);
                if (val != null) {
                    if (field.isAnnotationPresent(WfmOpenAESEncrypt.class)) {
                        try {
                            field.set(req, AESUtil.encrypt(val.toString(), aesKey));
                        } catch (Exception e) {
                            throw new ServiceException(JsonResultCode.FAILED.getCode(), "AES加密出错:" + field.getName());
                        }
                    }
                }
            }
        } catch (ServiceException se) {
            throw se;
        } catch (Exception e) {
            throw new ServiceException(JsonResultCode.FAILED.getCode(), "AES加密出错");
        }
    }

    /**
     * Annotated fields are decrypted before the sorted map is rebuilt, so verification runs over
     * plaintext, the same form setSignature signed. A missing signature and a failed check raise
     * the same ServiceException.
     */
    private <T extends WfmOpenBaseResponse> T checkSign(String responseBody, Class<T> tClass) {
        logger.info("checkSign:{}", responseBody);
        T respVo = JSON.parseObject(responseBody, tClass);
        decrypt(respVo, wfmOpenProperties.getAesKey());
        SortedMap<String, Object> reqMap = JSONObject.parseObject(JSON.toJSONString(respVo), new TypeReference<TreeMap<String, Object>>() {
        });
        Object signature = reqMap.get("signature");
        if (signature == null) {
            throw new ServiceException(JsonResultCode.FAILED.getCode(), "返回签名校验不通过");
        }
        String signStr = createSignStr(reqMap);
        logger.info("返回值待验签字符串signStr:{}", signStr);
        if (!RSAUtil.verify(signStr, signature.toString(), wfmOpenProperties.getPublicKey())) {
            throw new ServiceException(JsonResultCode.FAILED.getCode(), "返回签名校验不通过");
        }
        return respVo;
    }


    /**
     * Works like encrypt for responses: it replaces each non-null WfmOpenAESDecrypt field declared
     * on the runtime class with its AES plaintext and wraps any error in a ServiceException.
     */
    public static void decrypt(WfmOpenBaseResponse req, String aesKey) {
        try {
            Field[] fields = req.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Object val = field.get(req);
                if (val != null) {
                    if (field.isAnnotationPresent(WfmOpenAESDecrypt.class)) {
                        try {
                            field.set(req, AESUtil.decrypt(val.toString(), aesKey));
                        } catch (Exception e) {
                            throw new ServiceException(JsonResultCode.FAILED.getCode(), "AES解密出错:" + field.getName());
                        }
                    }
                }
            }
        } catch (ServiceException se) {
            throw se;
        } catch (Exception e) {
            throw new ServiceException(JsonResultCode.FAILED.getCode(), "AES解密出错");
        }
    }


}
