/*
 * Answers workday, weekend, holiday and next-workday questions by handing each one to the
 * WorkdayProvider looked up from SpiRegistry. The class keeps no state of its own. Overloads
 * without a Locale use the default locale. Date overloads first turn the instant into a calendar
 * day in the given time zone, or the default zone, and only then ask the provider.
 */
package me.ralnonor.gluon.util;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import me.ralnonor.gluon.spi.SpiRegistry;
import me.ralnonor.gluon.spi.external.WorkdayProvider;

/**
 * Workday utility methods.
 */
public abstract class Workdays {

    private Workdays() { }

    /**
     * The provider is fetched again on every call and never cached, so each query sees whichever
     * provider the registry holds at that moment.
     */
    private static WorkdayProvider provider() {
        return SpiRegistry.getInstance().peek(WorkdayProvider.class);
    }

    public static boolean isWorkday(LocalDate date) {
        return isWorkday(date, Locale.getDefault());
    }

    public static LocalDate nextWorkday(LocalDate date) {
        return nextWorkday(date, Locale.getDefault());
    }

    public static boolean isWeekend(LocalDate date) {
        return provider().isWeekend(date, Locale.getDefault());
    }

    public static boolean isHoliday(LocalDate date)  {
        return provider().isHoliday(date, Locale.getDefault());
    }

    public static boolean isWorkday(LocalDate date, Locale locale) {
        return provider().isWorkday(date, locale);
    }

    public static LocalDate nextWorkday(LocalDate date, Locale locale) {
        return provider().nextWorkday(date, locale);
    }

    public static boolean isWeekend(LocalDate date, Locale locale) {
        return provider().isWeekend(date, locale);
    }

    public static boolean isHoliday(LocalDate date, Locale locale)  {
        return provider().isHoliday(date, locale);
    }

    /**
     * The zone decides which calendar day is checked: an instant at 23:30 UTC falls on the
     * following day in any zone at least one hour ahead of UTC.
     */
    private static LocalDate toLocalDate(Date date, TimeZone timeZone) {
        Instant instant = date.toInstant();
        ZoneId zoneId   = timeZone.toZoneId();
        return instant.atZone(zoneId).toLocalDate();
    }

    public static boolean isWorkday(Date date) {
        return isWorkday(date, TimeZone.getDefault(), Locale.getDefault());
    }

    public static boolean isWorkday(Date date, TimeZone timeZone, Locale locale) {
        return isWorkday(toLocalDate(date, timeZone), locale);
    }

    public static boolean isWeekend(Date date) {
        return isWeekend(date, TimeZone.getDefault(), Locale.getDefault());
    }

    public static boolean isWeekend(Date date, TimeZone timeZone, Locale locale) {
        return isWeekend(toLocalDate(date, timeZone), locale);
    }

    public static boolean isHoliday(Date date) {
        return isHoliday(date, TimeZone.getDefault(), Locale.getDefault());
    }

    public static boolean isHoliday(Date date, TimeZone timeZone, Locale locale) {
        return isHoliday(toLocalDate(date, timeZone), locale);
    }

    public static Date nextWorkday(Date date) {
        return nextWorkday(date, TimeZone.getDefault(), Locale.getDefault());
    }

    /**
     * The returned Date is the start of the next workday in the same zone, so the input's time of
     * day is dropped. Where midnight does not exist because of a clock change, atStartOfDay picks
     * the first valid time of that day.
     */
    public static Date nextWorkday(Date date, TimeZone timeZone, Locale locale) {
        LocalDate ldate = toLocalDate(date, timeZone);
        LocalDate ndate = nextWorkday(ldate, locale);

        ZonedDateTime zdt = ndate.atStartOfDay(timeZone.toZoneId());

        return Date.from(zdt.toInstant());
    }

}
