/*
 * Converts bound form text into a Date during Spring data binding. Text that is empty or only
 * whitespace counts as blank, and any other text is trimmed before strict parsing.
 */
package com.talnevel.verify.propertyedit;

import java.beans.PropertyEditorSupport;
import java.text.ParseException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

/**
 * 表单日期转换: 空串为 null, 否则按 yyyy-MM-dd HH:mm:ss / yyyy-MM-dd 解析为 Date
 */
public class DatePropertyEditorSupport extends PropertyEditorSupport {
    /**
     * Package-visible so that the Timestamp editor reuses the same list. Patterns are tried in
     * order, so "2024-03-05" fails the date-time pattern and then parses with the date-only one as
     * midnight.
     */
    static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    @Override
    public void setAsText(String text) throws IllegalArgumentException {
        if (StringUtils.isBlank(text)) {
            setValue(null);
            return;
        }
        try {
            // Strict parsing turns off lenient rollover, so a date such as 2024-02-30 is rejected
            // instead of becoming March 1.
            setValue(DateUtils.parseDateStrictly(text.trim(), PATTERNS));
        } catch (ParseException e) {
            // Spring data binding reports an IllegalArgumentException from setAsText as a type
            // mismatch on that field, which is how VerifyTest sees a field error on day.
            throw new IllegalArgumentException("日期格式错误: " + text, e);
        }
    }
}
