/*
 * Writes any value as UTF-8 JSON bytes through JsonKits and reads the bytes back in one of three
 * ways, chosen by the target type given at construction.
 */
package me.ralnonor.gluon.cache.support;

import java.lang.reflect.Type;

import me.ralnonor.gluon.cache.Serializer;
import me.ralnonor.gluon.util.Charsets;
import me.ralnonor.gluon.util.JsonKits;

/**
 * json 值序列化器（经 JsonKits）。
 * <p> 给定类型时按该类型解析；未给定时自动推断类型，不是 json 的文本（如他方写入的纯字符串）按原文返回。
 */
public class GenericJsonSerializer implements Serializer<Object> {

    /**
     * Target type for reading; null lets the parser decide.
     */
    private final Type type;

    public GenericJsonSerializer() {
        this(null);
    }

    public GenericJsonSerializer(Type type) {
        this.type = type;
    }

    @Override
    public byte[] serialize(Object value) {
        return value == null ? null : JsonKits.toJsonBytes(value, Charsets.UTF_8);
    }

    @Override
    public Object deserialize(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        String json = new String(bytes, Charsets.UTF_8);
        // A concrete type other than String parses straight into that type.
        if (type != null && type != String.class) {
            return JsonKits.parse(json, type);
        }
        // For a null or String type, the text is first parsed generically. A null type returns the
        // parsed value; a String type returns it only when it parsed to a String, and otherwise
        // returns the raw text. Any runtime failure during the parse also yields the raw text.
        try {
            Object value = JsonKits.parse(json);
            return (type == null || value instanceof String) ? value : json;
        } catch (RuntimeException e) {
            return json;
        }
    }
}
