/*
 * Declares java.util.Date calendar arithmetic in which every operation takes a TimeZone, so the
 * same instant may fall on a different day, month or year depending on the zone passed. It covers
 * start and end of day, month and year, shifting by a count of DateKits.TimeUnit, day differences,
 * remaining seconds or days, and month-boundary tests, with int year and month variants beside the
 * Date ones.
 */
package me.ralnonor.gluon.spi.internal;

import java.util.Date;
import java.util.TimeZone;

import me.ralnonor.gluon.lang.Internal;
import me.ralnonor.gluon.util.DateKits;

@Internal
public interface DateAdjusterSpi {
    Date beginOfDate(Date date, TimeZone zone);

    Date endOfDate(Date date, TimeZone zone);

    Date beginOfMonth(Date date, TimeZone zone);

    Date endOfMonth(Date date, TimeZone zone);

    Date beginOfMonth(int year, int month, TimeZone zone);

    Date endOfMonth(int year, int month, TimeZone zone);

    Date beginOfYear(Date date, TimeZone zone);

    Date endOfYear(Date date, TimeZone zone);

    Date beginOfYear(int year, TimeZone zone);

    Date endOfYear(int year, TimeZone zone);

    Date adjust(Date date, int units, DateKits.TimeUnit unit, TimeZone zone);

    long daysBetween(Date date1, Date date2, TimeZone zone);

    long remainSecondsInDate(Date date, TimeZone zone);

    long remainDaysInMonth(Date date, TimeZone zone);

    long remainDaysInYear(Date date, TimeZone zone);

    boolean isBeginningOfMonth(Date date, TimeZone zone);

    boolean isEndingOfMonth(Date date, TimeZone zone);
}
