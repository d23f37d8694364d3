package me.ralnonor.gluon.util;

import java.util.Date;

/**
 * 常用格式化模板定义、方法转义。
 */
public abstract class Formatters {

    // 日期格式化模板定义

    /**
     * 标准`日期`格式化：yyyy-MM-dd
     *
     * @see java.text.SimpleDateFormat
     */
    public static final String PATTERN_DATE = "yyyy-MM-dd";
    /**
     * 标准`时间`格式化：HH:mm:ss
     *
     * @see java.text.SimpleDateFormat
     */
    public static final String PATTERN_TIME = "HH:mm:ss";
    /**
     * 标准`日期时间`格式化：yyyy-MM-dd HH:mm:ss
     *
     * @see java.text.SimpleDateFormat
     */
    public static final String PATTERN_DATETIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * 标准时间戳（精确到毫秒）格式化：yyyy-MM-dd HH:mm:ss.SSS
     *
     * @see java.text.SimpleDateFormat
     */
    public static final String PATTERN_TIMESTAMP = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * 简单`日期`格式化：yyyyMMdd
     *
     * @see java.text.SimpleDateFormat
     */
    public static final String PATTERN_DATE_SIMPLE = "yyyyMMdd";
    /**
     * 简单`日期时间`格式化：yyyyMMddHHmmss
     *
     * @see java.text.SimpleDateFormat
     */
    public static final String PATTERN_DATETIME_SIMPLE = "yyyyMMddHHmmss";


    // 数字格式化模板定义

    /**
     * 标准`整数`格式化：#,##0
     *
     * @see java.text.DecimalFormat
     */
    public static final String PATTERN_INTEGER = "#,##0";
    /**
     * 标准`金额`格式化：#,##0.00
     *
     * @see java.text.DecimalFormat
     */
    public static final String PATTERN_CURRENCY = "#,##0.00";
    /**
     * 标准`百分比`格式化：0.00%
     *
     * @see java.text.DecimalFormat
     */
    public static final String PATTERN_PERCENT = "0.00%";


    /**
     * This is a static-only holder for pattern constants and delegating helpers.
     */
    private Formatters() {
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 将时间对象按照指定格式进行格式化。
     *
     * @param date    待处理的时间对象
     * @param pattern 需要被格式化的格式
     * @return 格式化后的时间字符串
     * @see DateKits#format(Date, String)
     * @see java.text.SimpleDateFormat
     */
    public static String formatDate(Date date, String pattern) {
        // A null date gives null. A null pattern falls back to the default pattern for the date's
        // runtime class, in the JVM default zone.
        return DateKits.format(date, pattern);
    }

    /**
     * 将字符串按照指定格式进行转化。
     *
     * @param stDate  待处理的时间字符串
     * @param pattern 需要被转换的格式
     * @return 处理后的时间对象
     * @see DateKits#parse(String, String)
     * @see java.text.SimpleDateFormat
     */
    public static Date parseDate(String stDate, String pattern) {
        // A null text or pattern, or a text that fails to parse, gives null rather than an
        // exception. The JVM default zone is used.
        return DateKits.parse(stDate, pattern);
    }

    /**
     * 将数字按照特定格式转为字符串，如将 10222.66 按照 #,##0.00 转为 10,222.66
     *
     * @param num     数字
     * @param pattern 数字格式
     * @return 格式化的数字字符串
     * @see Numbers#format(Number, String)
     */
    public static String formatNumber(Number num, String pattern) {
        return Numbers.format(num, pattern);
    }

    /**
     * 按数字格式解析数值字符串。如：pattern = #,##0.00, 则 "10,222.66" 可以被转换为 10222.66
     *
     * @param stNum   待处理的数字字符串
     * @param pattern 需要被转换的数字格式
     * @return 处理后的数字对象
     * @see Numbers#parse(String, String)
     */
    public static Number parseNumber(String stNum, String pattern) {
        return Numbers.parse(stNum, pattern);
    }

}
