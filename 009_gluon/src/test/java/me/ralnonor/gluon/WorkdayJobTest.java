/*
 * Checks Workdays against the CN calendar files and against a locale with no country, where only
 * plain weekdays count.
 */
package me.ralnonor.gluon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import me.ralnonor.gluon.util.Workdays;

/**
 * Work days from the shipped CN calendars.
 */
class WorkdayJobTest {

    @Test
    void chinaCalendarAppliesHolidaysAndMakeUpDays() {
        Locale cn = Locale.CHINA;
        // The first case is a Monday that the CN calendar marks as a holiday. The next case is a
        // Saturday that the calendar marks as a work day, which is then also not counted as a
        // weekend.
        assertFalse(Workdays.isWorkday(LocalDate.of(2026, 10, 5), cn));
        assertTrue(Workdays.isHoliday(LocalDate.of(2026, 10, 5), cn));
        assertTrue(Workdays.isWorkday(LocalDate.of(2026, 10, 10), cn));
        assertFalse(Workdays.isWeekend(LocalDate.of(2026, 10, 10), cn));
        // nextWorkday skips the rest of a holiday block and returns the first work day after it.
        assertEquals(LocalDate.of(2026, 10, 8), Workdays.nextWorkday(LocalDate.of(2026, 9, 30), cn));
        assertEquals(LocalDate.of(2025, 2, 5), Workdays.nextWorkday(LocalDate.of(2025, 1, 27), cn));
        // crosses into the next year's file
        assertEquals(LocalDate.of(2027, 1, 4), Workdays.nextWorkday(LocalDate.of(2026, 12, 31), cn));
    }

    @Test
    void noCountryUsesWeekdaysAndUnknownYearFails() {
        // Locale.ENGLISH has no country, so plain weekdays apply: from a Friday, the next work day
        // is the following Monday.
        assertEquals(LocalDate.of(2026, 10, 5), Workdays.nextWorkday(LocalDate.of(2026, 10, 2), Locale.ENGLISH));
        assertTrue(Workdays.isWeekend(LocalDate.of(2026, 10, 3), Locale.ENGLISH));
        // A year with no calendar file makes isWorkday throw, while isHoliday is expected to
        // answer false instead.
        assertThrows(IllegalArgumentException.class, () -> Workdays.isWorkday(LocalDate.of(2040, 1, 2), Locale.CHINA));
        assertFalse(Workdays.isHoliday(LocalDate.of(2040, 1, 1), Locale.CHINA));
    }
}
