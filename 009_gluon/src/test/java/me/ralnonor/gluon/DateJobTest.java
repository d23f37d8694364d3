/*
 * Exercises DateKits period boundaries, day arithmetic and formatting in one fixed time zone, so
 * results do not depend on the machine's zone, plus a number pattern from Formatters.
 */
package me.ralnonor.gluon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

import me.ralnonor.gluon.util.DateKits;
import me.ralnonor.gluon.util.Formatters;

/**
 * Dates and formatting.
 */
class DateJobTest {

    /**
     * Every parse and format call passes this zone, so boundaries are computed in the same zone
     * they are printed in.
     */
    static final TimeZone TZ = TimeZone.getTimeZone("Asia/Shanghai");

    @Test
    void adjustsAndFormatsDates() {
        Date d = DateKits.parse("2026-02-14 13:45:10", Formatters.PATTERN_DATETIME, TZ);
        assertEquals("2026-02-01 00:00:00.000",
                DateKits.format(DateKits.beginOfMonth(d, TZ), Formatters.PATTERN_TIMESTAMP, TZ));
        // End of month is the last millisecond of the month: in a 28-day month that is the 28th at
        // 23:59:59.999, which the timestamp pattern shows.
        assertEquals("2026-02-28 23:59:59.999",
                DateKits.format(DateKits.endOfMonth(d, TZ), Formatters.PATTERN_TIMESTAMP, TZ));
        assertEquals("2026-12-31 23:59:59.999",
                DateKits.format(DateKits.endOfYear(d, TZ), Formatters.PATTERN_TIMESTAMP, TZ));
        Date later = DateKits.later(d, 20, DateKits.TimeUnit.DAYS, TZ);
        // 20 days from the 14th of a 28-day month: 14 days reach the month's end and the other 6
        // land on the 6th of the next month.
        assertEquals("2026-03-06", DateKits.format(later, Formatters.PATTERN_DATE, TZ));
        assertEquals(20, DateKits.daysBetween(d, later, TZ));
        // Counting from the 14th to the 28th gives 14 remaining days.
        assertEquals(14, DateKits.remainDaysInMonth(d, TZ));
        // 1234.5 under the currency pattern gets a grouping separator and exactly two decimals.
        assertEquals("1,234.50", Formatters.formatNumber(1234.5, Formatters.PATTERN_CURRENCY));
        assertTrue(DateKits.parseDate("2026-02-14") != null);
    }

    @Test
    void formatDateOfNullIsNull() {
        assertNull(DateKits.formatDate(null, Formatters.PATTERN_DATE));
        // Unparseable text is expected to give null as well, not an exception.
        assertNull(DateKits.formatDate("not a date", Formatters.PATTERN_DATE));
    }
}
