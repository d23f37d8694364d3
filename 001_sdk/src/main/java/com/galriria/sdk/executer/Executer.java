/*
 * Base class for executers that check a response by rebuilding a source string from its JSON and
 * comparing that string's signature with the response's hmac field. verifyHmac joins chosen fields
 * in the given order, while the verifyHmacOrder overloads sort the chosen fields by name or walk
 * every key recursively in sorted order. Those three compare an MD5 sign keyed per merchant via
 * SignUtils. bothVerifyHmacOrder builds the same recursive source but checks an RSA signature over
 * its SHA digest, using the public key from a static certificate reader shared by all instances.
 * Each check first throws RequestException when the status is ERROR.
 */
package com.galriria.sdk.executer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.galriria.sdk.ConfigurationUtils;
import com.galriria.sdk.Constants;
import com.galriria.sdk.RSAUtils;
import com.galriria.sdk.SignUtils;
import com.galriria.sdk.exception.HmacVerifyException;
import com.galriria.sdk.exception.RequestException;
import com.galriria.sdk.exception.ResponseException;
import com.galriria.sdk.exception.UnknownException;
import com.galriria.sdk.reader.CertificateReader;
import com.galriria.sdk.reader.PathCertificateReader;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.IllegalClassException;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Executer {

    static final Logger LOGGER = LoggerFactory.getLogger(Executer.class);

    private static final int AVAILABLE_CORES = Runtime.getRuntime().availableProcessors();

    private static final int DEFAULT_INFINITE_TIMEOUT = 0;

    private static final int DEFAULT_MAX_CONNECTIONS_PER_ROUTE = 15;

    private static final int DEFAULT_MAX_TOTAL_CONNECTIONS = DEFAULT_MAX_CONNECTIONS_PER_ROUTE * AVAILABLE_CORES;

    // 请求超时设置
    private int socketTimeout_ = DEFAULT_INFINITE_TIMEOUT;
    private int connectTimeout_ = DEFAULT_INFINITE_TIMEOUT;

    private int maxTotalConnections_ = DEFAULT_MAX_TOTAL_CONNECTIONS;
    private int maxConnectionsPerRoute_ = DEFAULT_MAX_CONNECTIONS_PER_ROUTE;

    private String userAgent_ = null;
    private boolean staleConnectionCheckEnabled_ = true;

    // 禁止内容压缩
    private boolean disableContentCompression_ = true;
    // 禁止自动重试
    private boolean disableAutomaticRetries_ = true;
    // 控制身份验证是否需要缓存凭证
    private boolean disableAuthCaching_ = true;
    private boolean useProxySelector_ = true;
    // 禁止自动重定向
    private boolean disableAutomaticRedirect_ = false;

    // hmac
    private static final String HMAC = "hmac";

    /**
     * Static, so every executer instance reads its public key through this one reader.
     */
    private static CertificateReader certificateReader = new PathCertificateReader();


    /**
     * Keys skipped at every nesting level by appendKeys, so the signature field is never part of
     * its own source.
     */
    private String[] excludeField = {HMAC};

    /**
     * 验证http返回并解析.
     *
     * @param fields required fields
     * @param json   required values
     */
    public void verifyHmac(String[] fields, JSONObject json) {

        if (Constants.ERROR.equals(json.getString(Constants.STATUS))) {
            throw new RequestException(json);
        }

        StringBuilder hmacSource = new StringBuilder();
        // Each field is a JSONPath expression evaluated against json in array order. Missing
        // values add nothing and there is no separator; for example, fields {"$.a","$.b"} with
        // a="1" and b absent give the source "1".
        for (String field : fields) {
            hmacSource.append(ObjectUtils.defaultIfNull(JSONPath.eval(json, field), ""));
        }
        String source = hmacSource.toString();
        String hmac = json.getString(HMAC);

        String merchantId = json.getString(Constants.MERCHANT_ID);
        LOGGER.info("json : {}", json.toJSONString());
        // The key is picked by the merchant ID inside the same JSON being verified.
        String sourceHmac = SignUtils.signMd5(source, ConfigurationUtils.getHmacKey(merchantId));
        if (!hmacEquals(sourceHmac, hmac)) {
            throw new HmacVerifyException(source, sourceHmac, hmac);
        }
    }

    /**
     * Accepts String paths and HmacArray entries, which expand a nested JSON array, and keeps the
     * order the caller gives.
     */
    public void verifyHmac(Object[] fields, JSONObject json) {

        if (Constants.ERROR.equals(json.getString(Constants.STATUS))) {
            throw new RequestException(json);
        }

        String source = getHmacSource(fields, json);

        LOGGER.debug(new StringBuilder("verifyHmac source:[").append(source).append("]").toString());

        LOGGER.info("json : {}", json.toJSONString());

        String hmac = json.getString(HMAC);

        String sourceHmac = SignUtils.signMd5(source, ConfigurationUtils.getHmacKey(json.getString(Constants.MERCHANT_ID)));
        if (!hmacEquals(sourceHmac, hmac)) {
            throw new HmacVerifyException(source, sourceHmac, hmac);
        }
    }

    /**
     *
     * 根据字段名进行字母的自然排序的字段验签
     * 
     * @param fields
     * @param json
     */
    public void verifyHmacOrder(Object[] fields, JSONObject json) {
        LOGGER.info("resp json : {}", json);
        if (Constants.ERROR.equals(json.getString(Constants.STATUS))) {
            throw new RequestException(json);
        }

        // sort fields and order by asc
        Object[] fs = sortFields(fields);

        // Uses a sorted copy of the fields; any HmacArray's item list is also sorted before its
        // elements are read.
        String source = getHmacSourceSort(fs, json);

        LOGGER.info("verifyHmacOrder source : {}", source);

        LOGGER.info("json : {}", json.toJSONString());

        String hmac = json.getString(HMAC);

        String sourceHmac = SignUtils.signMd5(source, ConfigurationUtils.getHmacKey(json.getString(Constants.MERCHANT_ID)));
        if (!hmacEquals(sourceHmac, hmac)) {
            throw new HmacVerifyException(source, sourceHmac, hmac);
        }
    }

    /**
     * Builds the source from every key in the JSON rather than a field list, so the sender must
     * sign exactly the non-null, non-blank values it sends.
     */
    public void verifyHmacOrder(JSONObject json) {
        LOGGER.info("resp json : {}", json);
        // A null JSON is also reported as RequestException, carrying null data.
        if (json == null || Constants.ERROR.equals(json.getString(Constants.STATUS))) {
            throw new RequestException(json);
        }

        // A non-numeric httpStatus makes parseInt throw NumberFormatException. Only 406 is
        // rejected here; other codes go on to signature checking.
        if (StringUtils.isNotEmpty(json.getString("httpStatus"))) {

            int httpStatus = Integer.parseInt(json.getString("httpStatus"));

            LOGGER.info(new StringBuilder("HttpStatus[").append(httpStatus).append("]").toString());

            if (httpStatus == 406) {
                // This writes into the caller's JSON object, so the errorMessage is visible in the
                // ResponseException's data.
                json.put("errorMessage", "Data error, Access denied. Http status is 406 !");
                throw new ResponseException(json);
            }
        }

        StringBuilder hmacSource = new StringBuilder();
        // Produces "value#" pieces in sorted key order with nested objects flattened. See
        // appendKeys for a worked example.
        appendKeys(json, hmacSource);

        String source = hmacSource.toString();

        LOGGER.info("verifyHmacOrder source : {}", source);

        LOGGER.info("json : {}", json.toJSONString());

        String hmac = json.getString(HMAC);

        String hmacKey = ConfigurationUtils.getHmacKey(json.getString(Constants.MERCHANT_ID));
        String sourceHmac = SignUtils.signMd5(source, hmacKey);

        // Comparison goes through hmacEquals, so a missing hmac field is treated as a mismatch.
        if (!hmacEquals(sourceHmac, hmac)) {

            LOGGER.debug("verifyHmacOrder invalid sourceHmac : [{}],hmac:[{}]", sourceHmac, hmac);
            throw new HmacVerifyException(source, sourceHmac, hmac);
        }

        LOGGER.debug("verifyHmacOrder pass sourceHmac : [{}],hmac:[{}]", sourceHmac, hmac);
    }

    /**
     * Same prechecks and source string as verifyHmacOrder(JSONObject), but verifies an RSA
     * signature instead of recomputing a keyed MD5.
     */
    public void bothVerifyHmacOrder(JSONObject json) {
        LOGGER.info("resp json : {}", json);
        if (json == null || Constants.ERROR.equals(json.getString(Constants.STATUS))) {
            throw new RequestException(json);
        }

        if (StringUtils.isNotEmpty(json.getString("httpStatus"))) {

            int httpStatus = Integer.parseInt(json.getString("httpStatus"));

            LOGGER.info(new StringBuilder("HttpStatus[").append(httpStatus).append("]").toString());

            if (httpStatus == 406) {
                json.put("errorMessage", "Data error, Access denied. Http status is 406 !");
                throw new ResponseException(json);
            }
        }

        StringBuilder hmacSource = new StringBuilder();
        appendKeys(json, hmacSource);

        String source = hmacSource.toString();

        LOGGER.info("bothVerifyHmacOrder source : {}", source);

        LOGGER.info("json : {}", json.toJSONString());

        String hmac = json.getString(HMAC);

        try {
            // The key is read on each call through the shared static reader.
            String publicKey = certificateReader.readPublicKey();
            // The UTF-8 bytes of the source go through RSAUtils.encryptSHA, and hmac is verified
            // as a signature over that digest with the public key.
            boolean verify = RSAUtils.verify(RSAUtils.encryptSHA(source.getBytes(StandardCharsets.UTF_8)), publicKey, hmac);
            if (!verify) {
                LOGGER.debug("verifyHmacOrder sign invalid ");
                throw new HmacVerifyException(source, publicKey, hmac);
            }

        } catch (HmacVerifyException e) {
            // Rethrown as it is so callers can tell a bad signature apart from a failure to
            // perform the check.
            throw e;
        } catch (Exception e) {
            // Key reading, decoding or other verification errors are wrapped, so this method
            // raises only unchecked exceptions.
            throw new UnknownException(e);
        }

    }

    /**
     * Compares UTF-8 bytes with MessageDigest.isEqual, which does not return early at the first
     * differing byte. Either value null gives false, and case differences count as mismatches.
     */
    private static boolean hmacEquals(String expected, String actual) {
        if (expected == null || actual == null) {
            return false;
        }
        return MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), actual.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Appends values only, never key names: keys are sorted by String order, so upper-case letters
     * come before lower-case ones. Excluded and null entries are skipped, and objects are recursed
     * with their own sorted keys. For example, {"b":"2","a":{"d":"4","c":""},"hmac":"x"} yields
     * a's d as "4#", then "2#", so the source is "4#2#".
     */
    private void appendKeys(JSONObject json, StringBuilder hmacSource) {
        Set<String> keys = json.keySet();
        List<String> list = new ArrayList<>(keys);
        Collections.sort(list);
        for (String key : list) {

            boolean exclude = false;
            for (String field : excludeField) {
                if (key.equals(field)) {
                    exclude = true;
                    break;
                }
            }
            // 包含在排除列表中
            if (exclude) {
                continue;
            }

            Object obj = json.get(key);
            if (obj == null) {
                LOGGER.warn("value is null for key:[{}],json:[{}]", key, json.toJSONString());
                continue;
            }
            if (obj instanceof JSONObject) {
                // The nested object's values are placed where its parent key sorts, and its own
                // keys are sorted only among themselves.
                appendKeys((JSONObject) obj, hmacSource);
            } else if (obj instanceof JSONArray) {
                JSONArray array = (JSONArray) obj;
                for (Object o : array) {
                    if (o instanceof JSONObject) {
                        appendKeys((JSONObject) o, hmacSource);
                    } else if (o != null && StringUtils.isNotBlank(o.toString())) {
                        // Array elements are appended in array order, not sorted. For example,
                        // ["x",{"k":"y"}," "] adds "x#y#", since the blank element is dropped.
                        hmacSource.append(o).append("#");
                    }
                }
            } else {
                // 字段的值为空时，不拼接
                if (StringUtils.isNotBlank(obj.toString())) {
                    // Whitespace-only values count as blank as well and add nothing.
                    hmacSource.append(obj).append("#");
                }
            }
        }
    }

    /**
     * 自然排序
     * 
     * @param fields
     * @return
     */
    private Object[] sortFields(Object[] fields) {
        // Sorts a copy so the caller's array keeps its order. Arrays.sort on objects is stable, so
        // entries with equal names keep their relative order.
        Object[] fs = new Object[fields.length];
        System.arraycopy(fields, 0, fs, 0, fields.length);
        Arrays.sort(fs, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                // An HmacArray sorts by its key, for example {"name", HmacArray("items"),
                // "amount"} becomes amount, items, name.
                return fieldName(a).compareTo(fieldName(b));
            }
        });
        return fs;
    }

    private static String fieldName(Object field) {
        // Anything other than an HmacArray is ordered by its String.valueOf text.
        return field instanceof HmacArray ? ((HmacArray) field).getKey() : String.valueOf(field);
    }

    /**
     * Strings are JSONPath-evaluated against the current object. An HmacArray runs its items over
     * each element of the array under its key, and a missing array adds nothing.
     */
    private String getHmacSource(Object[] fields, JSONObject json) {
        StringBuilder hmacSource = new StringBuilder();
        for (Object field : fields) {
            if (field instanceof String) {
                hmacSource.append(ObjectUtils.defaultIfNull(JSONPath.eval(json, (String) field), ""));
            } else if (field instanceof HmacArray) {
                HmacArray ha = (HmacArray) field;
                JSONArray jsons = json.getJSONArray(ha.getKey());
                if (jsons != null) {
                    for (Object o : jsons) {
                        // Each array element is cast to JSONObject, so arrays of plain values
                        // throw ClassCastException.
                        hmacSource.append(getHmacSource(ha.getItems(), (JSONObject) o));
                    }
                }
            } else {
                throw new IllegalClassException("field class:[" + field.getClass() + "]");
            }
        }
        return hmacSource.toString();
    }

    /**
     * Same walk as getHmacSource, but each HmacArray's items are sorted before they are applied to
     * its elements.
     */
    private String getHmacSourceSort(Object[] fields, JSONObject json) {
        StringBuilder hmacSource = new StringBuilder();
        for (Object field : fields) {
            if (field instanceof String) {
                hmacSource.append(ObjectUtils.defaultIfNull(JSONPath.eval(json, (String) field), ""));
            } else if (field instanceof HmacArray) {
                HmacArray ha = (HmacArray) field;
                // Sorted once per HmacArray, outside the loop, so every element is read with the
                // same field order.
                Object[] items = sortFields(ha.getItems());
                JSONArray jsons = json.getJSONArray(ha.getKey());
                if (jsons != null) {
                    for (Object o : jsons) {
                        hmacSource.append(getHmacSourceSort(items, (JSONObject) o));
                    }
                }
            } else {
                throw new IllegalClassException("field class:[" + field.getClass() + "]");
            }
        }
        return hmacSource.toString();
    }

}
