/*
 * Two-way conversion between cache values and the bytes stored for them; RedisCache applies it to
 * values only, not to keys.
 */
package me.ralnonor.gluon.cache;

/**
 * 缓存值的序列化器。
 */
public interface Serializer<T> {

    byte[] serialize(T value);

    T deserialize(byte[] bytes);
}
