/*
 * Converts strings to UTF-8 bytes and back. null passes through as null in both directions, while
 * an empty string round-trips as an empty string.
 */
package me.ralnonor.gluon.cache.support;

import me.ralnonor.gluon.cache.Serializer;
import me.ralnonor.gluon.util.Charsets;

/**
 * 字符串值序列化器（UTF-8）。
 */
public class StringSerializer implements Serializer<String> {

    @Override
    public byte[] serialize(String value) {
        return value == null ? null : value.getBytes(Charsets.UTF_8);
    }

    @Override
    public String deserialize(byte[] bytes) {
        return bytes == null ? null : new String(bytes, Charsets.UTF_8);
    }
}
