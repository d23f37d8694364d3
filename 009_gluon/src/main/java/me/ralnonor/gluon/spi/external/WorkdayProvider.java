/*
 * Declares locale-dependent calendar queries on a LocalDate: workday, weekend and holiday tests,
 * and the next workday after a date.
 */
package me.ralnonor.gluon.spi.external;

import java.time.LocalDate;
import java.util.Locale;

public interface WorkdayProvider {
    boolean isWorkday(LocalDate date, Locale locale);

    LocalDate nextWorkday(LocalDate date, Locale locale);

    boolean isWeekend(LocalDate date, Locale locale);

    boolean isHoliday(LocalDate date, Locale locale);
}
