/*
 * Works like the Date editor but yields a java.sql.Timestamp, and shares that editor's pattern
 * list, so both editors accept exactly the same text.
 */
package com.talnevel.verify.propertyedit;

import java.beans.PropertyEditorSupport;
import java.sql.Timestamp;
import java.text.ParseException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

/**
 * 表单时间戳转换: 空串为 null, 否则按 yyyy-MM-dd HH:mm:ss / yyyy-MM-dd 解析为 Timestamp
 */
public class TimeStampPropertyEditorSupport extends PropertyEditorSupport {

    @Override
    public void setAsText(String text) throws IllegalArgumentException {
        if (StringUtils.isBlank(text)) {
            setValue(null);
            return;
        }
        try {
            // The parsed Date's milliseconds seed the Timestamp, so "2024-03-05 10:11:12" gives
            // zero nanos and the date-only form gives midnight.
            setValue(new Timestamp(DateUtils.parseDateStrictly(text.trim(), DatePropertyEditorSupport.PATTERNS).getTime()));
        } catch (ParseException e) {
            throw new IllegalArgumentException("时间格式错误: " + text, e);
        }
    }
}
