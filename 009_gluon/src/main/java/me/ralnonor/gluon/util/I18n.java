package me.ralnonor.gluon.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import me.ralnonor.gluon.lang.MessageFormatter;

/**
 * 国际化工具类。
 */
public abstract class I18n {

    /**
     * This is a static-only holder, and the private constructor blocks instantiation.
     */
    private I18n() {
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * “国际化” ResourceBundle 对象获取方式。
     *
     * @param baseName 资源文件名，一般位于包中，包名使用 / 或者 . 均可，但最后一项为文件名。
     *                 如 com/abc/HelloWorld，与 com.abc.HelloWorld 是等价的，其中包路径为 com/abc，文件名为 HelloWorld，位于 HelloWorld.properties 中。
     * @param locale   指定 Locale，为 null 使用与当前 Locale 对应的资源语言。
     * @return ResourceBundle 实例
     */
    public static ResourceBundle getBundle(String baseName, Locale locale) {
        // A null locale means Locale.getDefault().
        Locale curLocale = locale != null ? locale : Locale.getDefault();
        // A missing bundle throws MissingResourceException to direct callers. Only
        // getLocaleMessage turns that into the key.
        return ResourceBundle.getBundle(baseName, curLocale);
    }

    /**
     * “国际化” ResourceBundle 对象获取方式。
     *
     * @param baseName 资源文件名，一般位于包中，包名使用 / 或者 . 均可，但最后一项为文件名。
     *                 如 com/abc/HelloWorld，与 com.abc.HelloWorld 是等价的，其中包路径为 com/abc，文件名为 HelloWorld，位于 HelloWorld.properties 中。
     * @param locale   指定 Locale，为 null 使用与当前 Locale 对应的资源语言。
     * @return ResourceBundle 实例
     */
    public static ResourceBundle getBundle(String baseName, String locale) {
        // A null locale string becomes a null Locale and therefore the default locale.
        return getBundle(baseName, parseLocale(locale));
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 获取资源文件指定 key 的资源，如果不存在则返回原 key。本方法使用 {@link MessageFormat} 来格式化消息。
     *
     * @param baseName 资源的 baseName
     * @param key      资源的 key
     * @param args     根据需要传递的参数，样式参考 {@link MessageFormat} 的使用说明。
     * @return 如果 baseName 或者 key 不正确，返回 key。
     * @see MessageFormat
     * @see #getMessage(String, Locale, MessageFormatter, String, Object[])
     */
    public static String getMessage(String baseName, String key, Object... args) {
        return getMessage(baseName, Locale.getDefault(), key, args);
    }

    /**
     * 获取资源文件指定 key 的资源，如果不存在则返回原 key。本方法使用 {@link MessageFormat} 来格式化消息。
     *
     * @param baseName 资源的 baseName
     * @param key      资源的 key
     * @param args     根据需要传递的参数，样式参考 {@link MessageFormat} 的使用说明。
     * @return 如果 baseName 或者 key 不正确，返回 key。
     * @see Locale
     * @see MessageFormat
     * @see #getBundle(String, Locale)
     * @see #getMessage(String, Locale, String, Object[])
     */
    public static String getMessage(String baseName, Locale locale, String key, Object... args) {
        // When the key is missing, the key itself goes through MessageFormat. Braces and single
        // quotes in it are then parsed as format syntax, so "it's" loses its quote.
        return MessageFormat.format(getLocaleMessage(baseName, locale, key), args);
    }

    /**
     * 获取资源文件指定 key 的资源，如果不存在则返回原 key。
     *
     * @param baseName  资源的 baseName
     * @param formatter 资源文件格式化器。
     * @param key       资源的 key
     * @param args      根据需要传递的参数。
     * @return 如果 baseName 或者 key 不正确，返回 key。
     * @see MessageFormatter
     * @see #getMessage(String, Locale, MessageFormatter, String, Object[])
     */
    public static String getMessage(String baseName, MessageFormatter formatter, String key, Object... args) {
        return getMessage(baseName, Locale.getDefault(), formatter, key, args);
    }

    /**
     * 获取资源文件指定 key 的资源，如果不存在则返回原 key。
     *
     * @param baseName  资源的 baseName
     * @param formatter 资源文件格式化器。
     * @param locale    指定 Locale，为 null 使用与当前 Locale 对应的资源语言。
     * @param key       资源的 key
     * @param args      根据需要传递的参数。
     * @return 如果 baseName 或者 key 不正确，返回 key。
     * @see Locale
     * @see MessageFormatter
     * @see #getBundle(String, Locale)
     * @see #getMessage(String, MessageFormatter, String, Object[])
     */
    public static String getMessage(String baseName, Locale locale, MessageFormatter formatter, String key, Object... args) {
        // A null formatter throws NullPointerException here. Lookup failures do not, because they
        // become the key.
        return formatter.format(getLocaleMessage(baseName, locale, key), args);
    }

    private static String getLocaleMessage(String baseName, Locale locale, String key) {
        try {
            // Every Exception is caught, covering a missing bundle, a missing key, a null key and
            // a non-string value, and the key is returned in each case.
            return getBundle(baseName, locale).getString(key);
        } catch (Exception e) {
            return key;
        }
    }

    private static Locale parseLocale(String locale) {
        if (locale == null) {
            return null;
        }
        // 将 zh_CN 形式转换为 zh-CN 形式的语言标签
        String languageTag = locale.replace('_', '-');
        // "zh_CN" becomes "zh-CN" and then Locale zh_CN. Ill-formed parts of a tag are dropped
        // instead of causing an error.
        return Locale.forLanguageTag(languageTag);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
}
