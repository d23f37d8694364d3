/*
 * Implements JsonSpi by delegating each parse and serialize call to fastjson's static JSON
 * methods. Only select adds logic: it splits the path with JsonPaths, parses the text into
 * fastjson containers, and getJsonString walks one path segment per recursion level.
 */
package me.ralnonor.gluon.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

import me.ralnonor.gluon.lang.TypeReference;
import me.ralnonor.gluon.spi.internal.JsonSpi;

public class FastJsonImpl implements JsonSpi {

    @Override
    public Object parse(String json) {
        return JSON.parse(json);
    }

    @Override
    public <T> T parse(String json, Type type) {
        return JSON.parseObject(json, type);
    }

    @Override
    public <T> T parse(String json, TypeReference<T> type) {
        return JSON.parseObject(json, type.getActualType());
    }

    @Override
    public <T> T parseObject(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }

    @Override
    public <E> List<E> parseList(String json, Class<E> type) {
        return JSON.parseArray(json, type);
    }

    @Override
    public String toJsonString(Object object) {
        return JSON.toJSONString(object);
    }

    @Override
    public String select(String json, String jsonPath) {
        if (json == null) {
            return null;
        }
        if (jsonPath == null || jsonPath.isEmpty()) {
            return json;
        }
        // An expression that yields no segments selects the whole document, the same as an empty
        // path.
        String[] paths = JsonPaths.toPaths(jsonPath);
        if (paths.length == 0) {
            return json;
        }
        Object jsObj = JSON.parse(json);
        return getJsonString(jsObj, paths, 0);
    }

    private String getJsonString(Object jsObj, String[] paths, int index) {
        // JSONObject and JSONArray both extend JSON, so a scalar reached at this level, or a
        // document whose top level is a scalar, selects nothing.
        if (!(jsObj instanceof JSON)) {
            return null;
        }
        String key = paths[index];
        Object val = null;
        if (jsObj instanceof JSONObject) {
            val = ((JSONObject) jsObj).get(key);
        } else if (jsObj instanceof JSONArray) {
            // key is an index value
            val = ((JSONArray) jsObj).get(Integer.parseInt(key));
        }
        if (val == null) {
            return null;
        }
        if (paths.length > index + 1) {
            if (val instanceof JSON) {
                return getJsonString(val, paths, index + 1);
            }
            // String, Number, Boolean can not have child
            return null;
        }
        // Strings are re-serialized, so a leaf string abc comes back as the quoted text "abc";
        // numbers, booleans and containers use toString, giving 5 or the container's JSON text.
        return (val instanceof String) ? JSON.toJSONString(val) : val.toString();
    }
}
