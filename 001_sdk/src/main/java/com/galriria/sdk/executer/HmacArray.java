/*
 * Pairs an array field name with the item names to read from each element, for hmac checks on
 * array fields. create stores the caller's array as given, without copying, so later changes to
 * that array show through getItems.
 */
package com.galriria.sdk.executer;

/**
 * 数组字段验签: 对数组 key 的每个元素拼接 items 中的字段
 */
public final class HmacArray {

    private final String key;
    private final Object[] items;

    private HmacArray(String key, Object[] items) {
        this.key = key;
        this.items = items;
    }

    public static HmacArray create(String key, String[] items) {
        return new HmacArray(key, items);
    }

    public String getKey() {
        return key;
    }

    public Object[] getItems() {
        return items;
    }
}
