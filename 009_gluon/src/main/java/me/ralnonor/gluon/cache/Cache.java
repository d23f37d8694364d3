package me.ralnonor.gluon.cache;

/**
 * 键值缓存。
 */
public interface Cache<K, V> {

    V get(K key);

    boolean containsKey(K key);

    boolean put(K key, V value);

    /**
     * 仅当键不存在时写入。
     */
    boolean putIfAbsent(K key, V value);

    /**
     * 仅当键已存在时写入。
     */
    boolean putIfPresent(K key, V value);

    /**
     * 仅当当前值等于 oldValue 时替换为 newValue。
     */
    boolean replace(K key, V oldValue, V newValue);

    boolean remove(K key);

    /**
     * 仅当当前值等于 value 时删除。
     */
    boolean remove(K key, V value);
}
