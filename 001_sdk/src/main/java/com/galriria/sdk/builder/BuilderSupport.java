/*
 * Base class for request builders. assembleBuild turns the subclass's non-null instance fields
 * into a JSON body by reflection. orderGenerateHmac flattens that body into a signing source
 * string of values only, ordered by key name at every level, so the result does not depend on
 * field declaration order.
 */
package com.galriria.sdk.builder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 请求构建基类: 反射组装报文, 按字段名排序生成 hmac 源串
 */
public class BuilderSupport {

    private static final String HMAC = "hmac";

    /**
     * 只含商户号的报文; 保持字段加入顺序, 与明文 hmac 的拼接顺序一致
     */
    public JSONObject build(String merchantId) {
        // The true flag makes fastjson keep insertion order.
        JSONObject json = new JSONObject(true);
        json.put("merchantId", merchantId);
        return json;
    }

    /**
     * 本类及父类所有非静态、非空字段组成报文; 实体与集合转为嵌套 JSON
     */
    protected JSONObject assembleBuild() {
        JSONObject json = new JSONObject();
        // Walks from the concrete class up through its parents, stopping before BuilderSupport and
        // Object, so their fields never enter the body.
        for (Class<?> c = getClass(); c != null && c != BuilderSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Skipping names already present lets a subclass field take precedence over a
                // same-named parent field.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || json.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(this);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (value != null) {
                    // JSON.toJSON turns beans, maps and collections into JSONObject or JSONArray,
                    // which appendValue can then recurse into.
                    json.put(field.getName(), JSON.toJSON(value));
                }
            }
        }
        return json;
    }

    /**
     * hmac 源串: 按键名自然排序取值, 对象与数组递归展开, 跳过 hmac 与空值, 每个值后接 "#"
     */
    protected String orderGenerateHmac() {
        StringBuilder source = new StringBuilder();
        appendKeys(assembleBuild(), source);
        return source.toString();
    }

    private static void appendKeys(JSONObject json, StringBuilder source) {
        // Keys are sorted by String natural order, i.e. UTF-16 code units, so uppercase sorts
        // before lowercase. For BindCardBuilder the source starts bankCardNumber,
        // bindCardCallbackUrl, cvv, expiryDate.
        List<String> keys = new ArrayList<>(json.keySet());
        Collections.sort(keys);
        for (String key : keys) {
            // hmac is skipped, so a body that already holds its signature still yields the same
            // source string.
            if (HMAC.equals(key)) {
                continue;
            }
            appendValue(json.get(key), source);
        }
    }

    @SuppressWarnings("unchecked")
    private static void appendValue(Object obj, StringBuilder source) {
        if (obj == null) {
            return;
        }
        if (obj instanceof Map) {
            appendKeys(new JSONObject((Map<String, Object>) obj), source);
        } else if (obj instanceof Collection) {
            for (Object o : (Collection<?>) obj) {
                appendValue(o, source);
            }
        } else if (StringUtils.isNotBlank(obj.toString())) {
            source.append(obj).append("#");
        }
    }
}
