package me.ralnonor.gluon.util;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.List;

import me.ralnonor.gluon.lang.TypeReference;
import me.ralnonor.gluon.spi.SpiRegistry;
import me.ralnonor.gluon.spi.internal.JsonSpi;

/**
 * Json 操作工具。
 */
public abstract class JsonKits {
    /**
     * This is a static-only holder, and the private constructor blocks instantiation.
     */
    private JsonKits() {
    }

    /**
     * The provider is fetched on every call and not null-checked, so a missing provider throws
     * NullPointerException in each method.
     */
    private static JsonSpi provider(){
        return SpiRegistry.getInstance().peek(JsonSpi.class);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 解析 json 字符串，自动推断类型。
     *
     * @param json 需要被解析的 json 字符串
     * @return 解析结果对象
     * @see #parse(String, Type)
     * @see #parse(String, TypeReference)
     * @see #parseObject(String, Class)
     * @see #parseList(String, Class)
     */
    public static Object parse(String json) {
        return provider().parse(json);
    }

    /**
     * 解析 json 字符串，同时将结果转换为特定类型。
     *
     * @param json 需要被解析的 json 字符串
     * @param type 返回结果的类型
     * @return 解析结果对象
     * @see #parse(String)
     * @see #parse(String, TypeReference)
     * @see #parseObject(String, Class)
     * @see #parseList(String, Class)
     */
    public static <T> T parse(String json, Type type) {
        return provider().parse(json, type);
    }

    /**
     * 解析 json 字符串，同时将结果转换为特定类型。
     *
     * @param json 需要被解析的 json 字符串
     * @param type 返回结果的类型
     * @return 解析结果对象
     * @see #parse(String)
     * @see #parse(String, Type)
     * @see #parseObject(String, Class)
     * @see #parseList(String, Class)
     */
    public static <T> T parse(String json, TypeReference<T> type) {
        return provider().parse(json, type);
    }

    /**
     * 解析 json 字符串，同时将结果转换为特定类型。
     *
     * @param json 需要被解析的 json 字符串
     * @param type 返回结果的类型
     * @return 解析结果对象
     * @see #parse(String)
     * @see #parse(String, Type)
     * @see #parse(String, TypeReference)
     * @see #parseList(String, Class)
     */
    public static <T> T parseObject(String json, Class<T> type) {
        return provider().parseObject(json, type);
    }

    /**
     * 解析 json 字符串数组，同时将结果转换为特定类型的 List 集合。
     *
     * @param json 需要被解析的 json 字符串数组
     * @param type 返回结果 List 集合中的类型
     * @return 解析结果对象集合
     * @see #parse(String)
     * @see #parse(String, Type)
     * @see #parse(String, TypeReference)
     * @see #parseObject(String, Class)
     */
    public static <E> List<E> parseList(String json, Class<E> type) {
        return provider().parseList(json, type);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 将对象转换为 json 字符串。
     *
     * @param value 需要转为 json 字符串的对象
     * @return 转换后的 json 字符串
     * @see #toJsonBytes(Object, Charset)
     */
    public static String toJsonString(Object value) {
        return provider().toJsonString(value);
    }

    /**
     * 将对象转换为 json 字符串的 byte 字节数组。
     *
     * @param value   需要转为字节数组的对象, 为 null 则返回 null
     * @param charset 字节数组的字符编码
     * @return 转换后的字节数组
     */
    public static byte[] toJsonBytes(Object value, Charset charset) {
        // A null value gives null without consulting the provider. A null charset throws
        // NullPointerException in getBytes.
        return value == null ? null : toJsonString(value).getBytes(charset);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 从给定的 json 元素中解析获取指定路径的子 json 元素。
     *
     * @param json 可以是对象或者数组
     * @param path 元素的路径
     * @return 指定的结果
     * @see #parse(String)
     */
    public static String select(String json, String path) {
        return provider().select(json, path);
    }

    /**
     * 从给定的 json 元素中解析获取指定路径的子 json 元素。
     * 解析结果为参数 type 指定的类型，子元素不存在时返回 null。
     *
     * @param json 可以是对象或者数组
     * @param path 元素的路径
     * @param type 转换目标类型
     * @return 指定的结果
     * @see #parse(String, Type)
     * @see #parse(String, TypeReference)
     */
    public static <T> T selectAs(String json, String path, Type type) {
        // A null result from select means the path is absent. The selected fragment is parsed a
        // second time into the target type.
        String njson = select(json, path);
        return njson == null ? null : parse(njson, type);
    }

    /**
     * 从给定的 json 元素中解析获取指定路径的子 json 元素。
     * 解析结果为参数 type 指定的类型，子元素不存在时返回 null。
     *
     * @param json 可以是对象或者数组
     * @param path 元素的路径
     * @param type 转换目标类型
     * @return 指定的结果
     * @see #parse(String, Type)
     * @see #parse(String, TypeReference)
     */
    public static <T> T selectAs(String json, String path, TypeReference<T> type) {
        String njson = select(json, path);
        // This is the same absent-path rule as the Type overload, with the generic type kept
        // through TypeReference.
        return njson == null ? null : parse(njson, type);
    }
}
