package me.ralnonor.gluon.util;

import me.ralnonor.gluon.spi.SpiRegistry;
import me.ralnonor.gluon.spi.internal.DesensitizerSpi;

/**
 * 数据脱敏
 */
public abstract class Desensitizers {
    /**
     * This is a static-only holder, and the private constructor blocks instantiation.
     */
    private Desensitizers() {
    }

    /**
     * 脱敏方式
     */
    public enum Type {
        /**
         * 普通文本
         */
        TEXT,
        /**
         * 姓名
         */
        NAME,
        /**
         * 金额
         */
        AMOUNT,
        /**
         * 用户名
         */
        USERNAME,
        /**
         * 密码
         */
        PASSWORD,
        /**
         * 邮箱
         */
        EMAIL,
        /**
         * 电话、手机
         */
        PHONE,
        /**
         * 地址
         */
        ADDRESS,
        /**
         * 身份证号
         */
        IDCARD_NO,
        /**
         * 银行账号
         */
        BANK_ACCOUNT,

    }

    /**
     * The provider is fetched on every call and not null-checked. A missing provider surfaces as a
     * NullPointerException in each method.
     */
    private static DesensitizerSpi provider(){
        return SpiRegistry.getInstance().peek(DesensitizerSpi.class);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 按 mask 格式进行数据脱敏
     * @param val 原始值
     * @param mask 指定的脱敏格式
     * @return 脱敏之后的值
     */
    public static String desensitize(Object val, String mask) {
        return provider().desensitize(val, mask);
    }

    /**
     * 按指定的脱敏方式进行数据脱敏。
     * @param val 原始值
     * @param type 脱敏方式
     * @return 脱敏之后的值
     */
    public static String desensitize(Object val, Type type) {
        return provider().desensitize(val, type);
    }

    /**
     * 数据脱敏。
     * <p>
     * 按如下的顺序处理：
     * <ol>
     *     <li>若原始值为 null 则返回 null；</li>
     *     <li>若指定了 mask 格式且脱敏结果不为空，则返回 mask 格式脱敏值；</li>
     *     <li>否则使用指定的脱敏方式处理。</li>
     * </ol>
     * @param val 原始值
     * @param mask 指定的脱敏格式
     * @param type 指定的脱敏方式
     * @return 脱敏之后的值
     */
    public static String desensitize(Object val, String mask, Type type) {
        // A null value returns null without consulting the provider.
        if (val == null) {
            return null;
        }
        // The mask takes precedence only when it is non-empty and produces a non-empty result.
        // Otherwise the type-based method is used, so a failing mask never yields an empty string
        // by itself.
        if (Strings.notEmpty(mask)) {
            String dstVal = desensitize(val, mask);
            if (Strings.notEmpty(dstVal)) {
                return dstVal;
            }
        }
        return desensitize(val, type);
    }

    /**
     * 对实体属性值进行数据脱敏，值为 null 时返回 null。
     * @param bean 实体对象
     * @param propertyName 属性名
     * @param mask mask 格式
     * @param type 指定的脱敏方式
     * @return 脱敏之后的值
     */
    public static String desensitizeBeanProperty(Object bean, String propertyName, String mask, Type type) {
        Object value = Reflections.getPropertyValue(bean, propertyName);
        // A null property value short-circuits here. Non-null values still go through the full
        // mask-then-type order.
        return value == null ? null : desensitize(value, mask, type);
    }

    /**
     * 根据输入判断是否可能为脱敏数据
     * @param val 判断的值
     * @return true 可能是脱敏数据，false 不是脱敏数据
     */
    public static boolean isProbableDesensitized(String val) {
        return provider().isProbableDesensitized(val);
    }

    /**
     * 根据输入判断是否是按照特定方式脱敏的数据。
     * @param val 判断的值
     * @param type 判断的脱敏方式
     * @return  true 是按照特定方式脱敏
     */
    public static boolean isDesensitizedBy(String val, Type type) {
        return provider().isDesensitizedBy(val, type);
    }
}
