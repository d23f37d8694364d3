package me.ralnonor.gluon;

/**
 * Gluon 全局设置入口。
 */
public final class Gluon {

    private Gluon() {
    }

    /**
     * 读取设置项：先取系统属性，再取同名环境变量，都没有时返回默认值。
     *
     * @param key 设置项名称，如 {@code gluon.config-location}
     * @param defaultValue 默认值
     * @return 设置值
     */
    public static String getProperty(String key, String defaultValue) {
        String value = System.getProperty(key);
        if (value == null) {
            value = System.getenv(key);
        }
        return value == null ? defaultValue : value;
    }
}
