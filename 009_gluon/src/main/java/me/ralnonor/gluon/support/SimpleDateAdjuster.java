package me.ralnonor.gluon.support;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import me.ralnonor.gluon.spi.internal.DateAdjusterSpi;
import me.ralnonor.gluon.util.DateKits;

/**
 * <p>{@link DateAdjusterSpi} 的默认实现
 */
public class SimpleDateAdjuster implements DateAdjusterSpi {
    /**
     * 获取日期所对应的 Calendar
     *
     * @param date 日期
     * @param tz   时区
     * @return 计算后的 Calendar
     */
    private Calendar calendarOf(Date date, TimeZone tz) {
        // Fields are read in tz, so the same instant can fall on a different day in another zone.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(tz);
        cal.setTime(date);
        return cal;
    }

    /**
     * 截断时间，即设置时间为 00:00:00:000
     * @param cal Calendar
     */
    private void truncateTime(Calendar cal) {
        // HOUR_OF_DAY rather than HOUR, so midnight is reached whatever the AM/PM field holds.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    /**
     * 获取指定日期的开始时间
     *
     * @param date 日期
     * @param tz   时区
     * @return 指定日期的开始时间
     */
    @Override
    public Date beginOfDate(Date date, TimeZone tz) {
        Calendar cal = calendarOf(date, tz);
        truncateTime(cal);
        return cal.getTime();
    }

    /**
     * 获取指定日期的结束时间
     *
     * @param date 日期
     * @param tz   时区
     * @return 指定日期的结束时间
     */
    @Override
    public Date endOfDate(Date date, TimeZone tz) {
        Calendar cal = calendarOf(date, tz);
        truncateTime(cal);
        // Add a day, then step back 1 ms, to get 23:59:59.999 even on days that are not 24 hours
        // long.
        cal.add(Calendar.DATE, 1);
        cal.add(Calendar.MILLISECOND, -1);
        return cal.getTime();
    }

    /**
     * 获取指定日期对应月份的开始时间
     *
     * @param date 日期
     * @param tz   时区
     * @return 月份的开始时间
     */
    @Override
    public Date beginOfMonth(Date date, TimeZone tz) {
        Calendar cal = calendarOf(date, tz);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        truncateTime(cal);
        return cal.getTime();
    }

    /**
     * 获取指定日期对应月份的结束时间
     *
     * @param date 日期
     * @param tz   时区
     * @return 月份的结束时间
     */
    @Override
    public Date endOfMonth(Date date, TimeZone tz) {
        Calendar cal = calendarOf(date, tz);
        // The day is reset before adding a month, so the add lands exactly on the 1st of next
        // month; minus 1 ms then gives the last millisecond of this month, e.g. from the 31st:
        // 1st, next 1st 00:00:00.000, then this month's last day 23:59:59.999.
        cal.set(Calendar.DATE, 1);
        truncateTime(cal);
        cal.add(Calendar.MONTH, 1);
        cal.add(Calendar.MILLISECOND, -1);
        return cal.getTime();
    }

    /**
     * 获取指定年月对应月份的开始时间
     *
     * @param year  年
     * @param month 月（从 1 开始）
     * @param tz    时区
     * @return 月份的开始时间
     */
    @Override
    public Date beginOfMonth(int year, int month, TimeZone tz) {
        // Every date and time field is overwritten below, so the current time from getInstance
        // never leaks into the result. MONTH is zero-based, hence month - 1.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(tz);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        truncateTime(cal);
        return cal.getTime();
    }

    /**
     * 获取指定年月对应月份的结束时间
     *
     * @param year  年
     * @param month 月（从 1 开始）
     * @param tz    时区
     * @return 月份的结束时间
     */
    @Override
    public Date endOfMonth(int year, int month, TimeZone tz) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(tz);
        cal.set(Calendar.YEAR, year);
        // month 从 1 开始，此处即下个月的第一天
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        truncateTime(cal);
        cal.add(Calendar.MILLISECOND, -1);
        return cal.getTime();
    }

    /**
     * 获取指定日期对应年份的开始时间
     *
     * @param date 日期
     * @param tz   时区
     * @return 年份的开始时间
     */
    @Override
    public Date beginOfYear(Date date, TimeZone tz) {
        Calendar cal = calendarOf(date, tz);
        cal.set(Calendar.MONTH, 0);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        truncateTime(cal);
        return cal.getTime();
    }

    /**
     * 获取指定日期对应年份的结束时间
     *
     * @param date 日期
     * @param tz   时区
     * @return 年份的结束时间
     */
    @Override
    public Date endOfYear(Date date, TimeZone tz) {
        Calendar cal = calendarOf(date, tz);
        // Only the year is taken from this step; the month and day are reset right after, so a Feb
        // 29 input cannot shift the result.
        cal.add(Calendar.YEAR, 1);
        cal.set(Calendar.MONTH, 0);
        cal.set(Calendar.DATE, 1);
        truncateTime(cal);
        cal.add(Calendar.MILLISECOND, -1);
        return cal.getTime();
    }

    /**
     * 获取指定年份的开始时间
     *
     * @param year 年份
     * @param tz   时区
     * @return 年份的开始时间
     */
    @Override
    public Date beginOfYear(int year, TimeZone tz) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(tz);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, 0);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        truncateTime(cal);
        return cal.getTime();
    }

    /**
     * 获取指定年份的结束时间
     *
     * @param year 年份
     * @param tz   时区
     * @return 年份的结束时间
     */
    @Override
    public Date endOfYear(int year, TimeZone tz) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(tz);
        cal.set(Calendar.YEAR, year + 1);
        cal.set(Calendar.MONTH, 0);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        truncateTime(cal);
        cal.add(Calendar.MILLISECOND, -1);
        return cal.getTime();
    }

    /**
     * 增加时间
     *
     * @param date   时间
     * @param amt    要增加的数量
     * @param unit   单位
     * @param tz     时区
     * @return 运算后的结果时间
     */
    @Override
    public Date adjust(Date date, int amt, DateKits.TimeUnit unit, TimeZone tz) {
        Calendar cal = calendarOf(date, tz);
        // An enum switch throws NullPointerException on a null unit; a unit with no case leaves
        // the date unchanged.
        switch (unit) {
            case YEARS:
                cal.add(Calendar.YEAR, amt);
                break;
            case MONTHS:
                cal.add(Calendar.MONTH, amt);
                break;
            case DAYS:
                cal.add(Calendar.DAY_OF_MONTH, amt);
                break;
            case HOURS:
                cal.add(Calendar.HOUR_OF_DAY, amt);
                break;
            case MINUTES:
                cal.add(Calendar.MINUTE, amt);
                break;
            case SECONDS:
                cal.add(Calendar.SECOND, amt);
                break;
            case MILLIS:
                cal.add(Calendar.MILLISECOND, amt);
                break;
            case NANOS:
                // Nanoseconds are turned into whole milliseconds and the cast truncates toward
                // zero, so 1,500,000 adds 1 ms and anything under 1,000,000 adds nothing.
                cal.add(Calendar.MILLISECOND, (int) (amt / 1E6));
                break;
        }
        return cal.getTime();
    }

    /**
     * 获取两个日期之间的天数
     *
     * @param begin 开始日期
     * @param end   结束日期
     * @param tz    时区
     * @return 两个日期之间的天数
     */
    @Override
    public long daysBetween(Date begin, Date end, TimeZone tz) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(tz);
        cal.setTime(begin);
        truncateTime(cal);
        long tsb = cal.getTimeInMillis();
        cal.setTime(end);
        truncateTime(cal);
        long tse = cal.getTimeInMillis();
        // 四舍五入，避免夏令时切换日不足或超过 24 小时造成误差
        return Math.round((tse - tsb) / (double) (1000 * 60 * 60 * 24));
    }

    /**
     * 获取 date 在 对应 Date 中剩余的时间文秒数
     *
     * @param date 指定的日期
     * @param tz   时区
     * @return date 在 对应 Date 中剩余的时间文秒数
     */
    @Override
    public long remainSecondsInDate(Date date, TimeZone tz) {
        long tsb = date.getTime();
        Calendar cal = calendarOf(date, tz);
        truncateTime(cal);
        cal.add(Calendar.DATE, 1);
        long tse = cal.getTimeInMillis();
        // The start is the raw instant and the end is the next local midnight; integer division
        // drops the partial second, e.g. 23:59:30.500 leaves 29,500 ms, giving 29.
        return (tse - tsb) / 1000;
    }

    /**
     * 获取 date 在对应月份中剩余的天数
     *
     * @param date 给定的时间
     * @param tz   时区
     * @return 剩余天数
     */
    @Override
    public long remainDaysInMonth(Date date, TimeZone tz) {
        Calendar cal = calendarOf(date, tz);
        int bd = cal.get(Calendar.DAY_OF_MONTH);
        // Both days are read in the same tz, so the last day of the month gives 0, and the 10th of
        // a 30-day month gives 20.
        Date end = endOfMonth(date, tz);
        cal.setTime(end);
        int ed = cal.get(Calendar.DAY_OF_MONTH);
        return ed - bd;
    }

    /**
     * 获取 date 在所在年份中剩余的天数
     *
     * @param date 给定的时间
     * @param tz   时区
     * @return 剩余天数
     */
    @Override
    public long remainDaysInYear(Date date, TimeZone tz) {
        Calendar cal = calendarOf(date, tz);
        int bd = cal.get(Calendar.DAY_OF_YEAR);
        // The last day of the year is 365 or 366, so the result is 0 on the last day itself.
        Date end = endOfYear(cal.get(Calendar.YEAR), tz);
        cal.setTime(end);
        int ed = cal.get(Calendar.DAY_OF_YEAR);
        return ed - bd;
    }

    /**
     * 是否是月初
     *
     * @param date 要判断的日期
     * @param tz   时区
     * @return true 表示是月初， false 表示不是月初
     */
    @Override
    public boolean isBeginningOfMonth(Date date, TimeZone tz) {
        Calendar cal = calendarOf(date, tz);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return day == 1;
    }

    /**
     * 是否是月底
     *
     * @param date 要判断的日期
     * @param tz   时区
     * @return true 表示是月底， false 表示不是月底
     */
    @Override
    public boolean isEndingOfMonth(Date date, TimeZone tz) {
        Calendar cal = calendarOf(date, tz);
        int cm = cal.get(Calendar.MONTH);
        // The month changes only when the next day is the 1st, which also covers December to
        // January (11 vs 0).
        cal.add(Calendar.DAY_OF_MONTH, 1);
        int nm = cal.get(Calendar.MONTH);
        return cm != nm;
    }

}
