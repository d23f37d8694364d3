/*
 * Computes calendar boundaries and offsets for java.util.Date values as seen in a given time zone.
 * Each method converts the Date to a ZonedDateTime in that zone, adjusts it with java.time
 * arithmetic, and converts back. As a result, the same instant can fall on different days in
 * different zones. End-of-period results are one nanosecond before the next period starts, which
 * Date.from cuts to the last millisecond.
 */
package me.ralnonor.gluon.support;

import java.time.Duration;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.TimeZone;

import me.ralnonor.gluon.spi.internal.DateAdjusterSpi;
import me.ralnonor.gluon.util.DateKits;

public class Jsr310DateAdjuster implements DateAdjusterSpi {

  private ZonedDateTime toZonedDateTime(final Date date, final TimeZone tz) {
    final Instant instant = date.toInstant();
    return instant.atZone(tz.toZoneId());
  }

  /**
   * Local midnight at the start of the day in the zone; the Date-based begin and end methods build
   * on this.
   */
  private ZonedDateTime truncateToZonedDateTime(final Date date, final TimeZone tz) {
    return toZonedDateTime(date, tz).truncatedTo(ChronoUnit.DAYS);
  }

  @Override
  public Date beginOfDate(final Date date, final TimeZone tz) {
    final ZonedDateTime zdt = truncateToZonedDateTime(date, tz);
    return Date.from(zdt.toInstant());
  }

  @Override
  public Date endOfDate(final Date date, final TimeZone tz) {
    // For a local time of 10:30 this gives 23:59:59.999999999 the same day, stored as
    // 23:59:59.999.
    final ZonedDateTime zdt = truncateToZonedDateTime(date, tz).plusDays(1).minusNanos(1);
    return Date.from(zdt.toInstant());
  }

  @Override
  public Date beginOfMonth(final Date date, final TimeZone tz) {
    final ZonedDateTime zdt = truncateToZonedDateTime(date, tz).withDayOfMonth(1);
    return Date.from(zdt.toInstant());
  }

  @Override
  public Date endOfMonth(final Date date, final TimeZone tz) {
    // Moving to day 1 before adding a month avoids month-length clamping; the result is the last
    // nanosecond of the month's final day.
    final ZonedDateTime zdt = truncateToZonedDateTime(date, tz).withDayOfMonth(1).plusMonths(1).minusNanos(1);
    return Date.from(zdt.toInstant());
  }

  @Override
  public Date beginOfMonth(final int year, final int month, final TimeZone tz) {
    // month is 1-based; values outside 1..12 make ZonedDateTime.of throw DateTimeException.
    final ZonedDateTime zdt = ZonedDateTime.of(year, month, 1, 0, 0, 0, 0, tz.toZoneId());
    return Date.from(zdt.toInstant());
  }

  @Override
  public Date endOfMonth(final int year, final int month, final TimeZone tz) {
    final ZonedDateTime zdt = ZonedDateTime.of(year, month, 1, 0, 0, 0, 0, tz.toZoneId()).plusMonths(1).minusNanos(1);
    return Date.from(zdt.toInstant());
  }

  @Override
  public Date beginOfYear(final Date date, final TimeZone tz) {
    final ZonedDateTime zdt = truncateToZonedDateTime(date, tz).withMonth(1).withDayOfMonth(1);
    return Date.from(zdt.toInstant());
  }

  @Override
  public Date endOfYear(final Date date, final TimeZone tz) {
    final ZonedDateTime zdt = truncateToZonedDateTime(date, tz).withMonth(1).withDayOfMonth(1).plusYears(1).minusNanos(1);
    return Date.from(zdt.toInstant());
  }

  @Override
  public Date beginOfYear(final int year, final TimeZone tz) {
    final ZonedDateTime zdt = ZonedDateTime.of(year, 1, 1, 0, 0, 0, 0, tz.toZoneId());
    return Date.from(zdt.toInstant());
  }

  @Override
  public Date endOfYear(final int year, final TimeZone tz) {
    final ZonedDateTime zdt = ZonedDateTime.of(year, 1, 1, 0, 0, 0, 0, tz.toZoneId()).plusYears(1).minusNanos(1);
    return Date.from(zdt.toInstant());
  }

  @Override
  public Date adjust(final Date date, final int amt, final DateKits.TimeUnit unit, final TimeZone tz) {

    // Local time of day is kept. Adding months or years clamps the day to the target month's
    // length, so day 31 plus one month into a 30-day month lands on day 30. A unit not listed
    // returns the same instant.
    ZonedDateTime zdt = toZonedDateTime(date, tz);
    switch (unit) {
    case YEARS:
      zdt = zdt.plus(amt, ChronoUnit.YEARS);
      break;
    case MONTHS:
      zdt = zdt.plus(amt, ChronoUnit.MONTHS);
      break;
    case DAYS:
      zdt = zdt.plus(amt, ChronoUnit.DAYS);
      break;
    case HOURS:
      zdt = zdt.plus(amt, ChronoUnit.HOURS);
      break;
    case MINUTES:
      zdt = zdt.plus(amt, ChronoUnit.MINUTES);
      break;
    case SECONDS:
      zdt = zdt.plus(amt, ChronoUnit.SECONDS);
      break;
    case MILLIS:
      zdt = zdt.plus(amt, ChronoUnit.MILLIS);
      break;
    case NANOS:
      zdt = zdt.plus(amt, ChronoUnit.NANOS);
      break;
    default:
      break;
    }
    return Date.from(zdt.toInstant());
  }

  @Override
  public long daysBetween(final Date begin, final Date end, final TimeZone tz) {
    // Both ends are cut to local midnight, so only calendar days count; the result is negative
    // when end precedes begin.
    final ZonedDateTime zbegin = truncateToZonedDateTime(begin, tz);
    final ZonedDateTime zend = truncateToZonedDateTime(end, tz);
    return ChronoUnit.DAYS.between(zbegin, zend);
  }

  @Override
  public long remainSecondsInDate(final Date date, final TimeZone tz) {
    final ZonedDateTime zbegin = toZonedDateTime(date, tz);
    // Seconds up to 23:59:59.999999999; getSeconds drops the fraction, so a time of 23:00:00 gives
    // 3599.
    final ZonedDateTime zend = zbegin.truncatedTo(ChronoUnit.DAYS).plusDays(1).minusNanos(1);
    final Duration d = Duration.between(zbegin, zend);
    return d.getSeconds();
  }

  @Override
  public long remainDaysInMonth(final Date date, final TimeZone tz) {
    final ZonedDateTime zbegin = toZonedDateTime(date, tz);
    // zend is the month's last day at the same local time, so the count is the whole days left
    // after today: on day 28 of a 30-day month it is 2, on the last day 0.
    final ZonedDateTime zend = zbegin.withDayOfMonth(1).plusMonths(1).minusDays(1);
    return ChronoUnit.DAYS.between(zbegin, zend);
  }

  @Override
  public long remainDaysInYear(final Date date, final TimeZone tz) {
    final ZonedDateTime zbegin = toZonedDateTime(date, tz);
    // Same idea per year: on the second-to-last day of the year it returns 1.
    final ZonedDateTime zend = zbegin.withDayOfYear(1).plusYears(1).minusDays(1);
    return ChronoUnit.DAYS.between(zbegin, zend);
  }

  @Override
  public boolean isBeginningOfMonth(final Date date, final TimeZone tz) {
    final ZonedDateTime zdate = toZonedDateTime(date, tz);
    return zdate.getDayOfMonth() == 1;
  }

  @Override
  public boolean isEndingOfMonth(final Date date, final TimeZone tz) {
    final ZonedDateTime zdate = toZonedDateTime(date, tz);
    final ZonedDateTime zend = zdate.withDayOfMonth(1).plusMonths(1).minusDays(1);
    return zdate.getDayOfMonth() == zend.getDayOfMonth();
  }

}
