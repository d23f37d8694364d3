/*
 * Formats dates with a caller-given pattern; each call builds a new SimpleDateFormat, so no
 * formatter instance is shared between threads.
 */
package com.talnevel.common.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public final class DateUtils {
    private DateUtils() {
    }

    /**
     * 按格式输出日期, date 为空时返回 null
     */
    public static String dateToFormat(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }
}
