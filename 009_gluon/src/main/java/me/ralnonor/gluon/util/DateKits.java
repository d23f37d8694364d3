package me.ralnonor.gluon.util;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import me.ralnonor.gluon.spi.SpiRegistry;
import me.ralnonor.gluon.spi.internal.DateAdjusterSpi;

/**
 * 常用日期函数。
 */
public abstract class DateKits {
    /**
     * The private constructor together with the abstract modifier means the class is never
     * instantiated and can't be subclassed outside this file. All members are static.
     */
    private DateKits() {
    }

    /**
     * 时间单位枚举，定义年、月、日、时、分、秒、毫秒、纳秒。
     */
    public enum TimeUnit {
        /**
         * 年
         */
        YEARS,
        /**
         * 月
         */
        MONTHS,
        /**
         * 日
         */
        DAYS,
        /**
         * 时
         */
        HOURS,
        /**
         * 分
         */
        MINUTES,
        /**
         * 秒
         */
        SECONDS,
        /**
         * 毫秒
         */
        MILLIS,
        /**
         * 纳秒
         */
        NANOS
    }

    /**
     * The provider is looked up again on every call and is not cached. Unlike Dicts, the result is
     * not null-checked, so if peek returns null every delegating method fails with a
     * NullPointerException.
     */
    private static DateAdjusterSpi provider() {
        return SpiRegistry.getInstance().peek(DateAdjusterSpi.class);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * java.util.Date, java.sql.Time, java.sql.Timestamp, java.util.Calender, java.sql.Date(as java.util.Date) 之间的转换，格式化输出和解析。
     * <p>
     * 特别地，格式化输出时需要传递一个对象。而在对象和实际日期的转换时，Date, Calendar, Number 类型可以作为源转换为实际日期，Date, Calendar, 数据类型可以作为目标。
     * 其中 Number 类型的源支持 java.util.Date 的时间戳 (1970.1.1 00:00:00 )。
     * <p>
     */

    public static String format(Date date, String pattern, TimeZone tz) {
        // A null date short-circuits before any pattern lookup, so a null pattern never reaches
        // getDatePattern here.
        if (date == null) {
            return null;
        }
        // A null pattern is chosen from the runtime class. For example, a Timestamp formats with
        // millis as "yyyy-MM-dd HH:mm:ss.SSS", and a plain Date gets "yyyy-MM-dd HH:mm:ss".
        if (pattern == null) {
            pattern = getDatePattern(date.getClass());
        }
        if (tz == null) {
            tz = TimeZone.getDefault();
        }
        // A new SimpleDateFormat is built per call because SimpleDateFormat is not thread-safe. An
        // invalid pattern throws IllegalArgumentException, which this method does not catch.
        DateFormat df = new SimpleDateFormat(pattern);
        df.setTimeZone(tz);
        return df.format(date);
    }

    public static String format(Date date, String pattern) {
        return format(date, pattern, null);
    }

    public static String format(Date date) {
        return format(date, null, null);
    }

    public static String formatDate(Object date, String pattern, TimeZone tz) {
        Date realDate = toRealDate(date);
        // When the object is null or of an unsupported type, the result is null.
        return realDate == null ? null : format(realDate, pattern, tz);
    }

    public static String formatDate(Object date, String pattern) {
        return formatDate(date, pattern, null);
    }

    public static Date parse(String stDate, String pattern, TimeZone tz) {
        // A null text or pattern yields null. A null pattern is not replaced by a default here,
        // unlike format.
        if (stDate == null || pattern == null) {
            return null;
        }
        if (tz == null) {
            tz = TimeZone.getDefault();
        }
        // This constructor is outside the try block, so an invalid pattern still throws
        // IllegalArgumentException instead of returning null.
        DateFormat df = new SimpleDateFormat(pattern);
        df.setTimeZone(tz);
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing. Parsing starts at index 0 and may stop before the end of the text.
            return df.parse(stDate);
        } catch (Exception e) {
            return null;
        }
    }

    public static Date parse(String stDate, String pattern) {
        return parse(stDate, pattern, null);
    }

    public static Date parseDate(String stDate) {
        // Only the date pattern is used, so the result is midnight of that day in the JVM default
        // zone.
        String pattern = getDatePattern(java.sql.Date.class);
        return parse(stDate, pattern);
    }

    public static Date parseDateTime(String stDate) {
        String pattern = getDatePattern(Date.class);
        return parse(stDate, pattern);
    }

    /**
     * 获取默认的与日期类型相关的日期格式化/解析模式
     *
     * @param dateType 可选日期类型为 java.util.Date, java.util.Calendar, java.sql.Date, java.sql.Time, java.sql.Timestamp
     * @return 与给定日期类型关联的日期格式化/解析模式, 例如 java.sql.Date 关联的是 PATTERN_DATE
     */
    public static String getDatePattern(Class<?> dateType) {
        // The exact java.sql checks must come before the isAssignableFrom branch. All three
        // classes are Date subclasses and would otherwise all get PATTERN_DATETIME.
        if (dateType == java.sql.Date.class) {
            return Formatters.PATTERN_DATE;
        }
        if (dateType == java.sql.Time.class) {
            return Formatters.PATTERN_TIME;
        }
        if (dateType == java.sql.Timestamp.class) {
            return Formatters.PATTERN_TIMESTAMP;
        }
        // Any other Date or Calendar subclass, such as GregorianCalendar, maps to
        // PATTERN_DATETIME.
        if (Date.class.isAssignableFrom(dateType) || Calendar.class.isAssignableFrom(dateType)) {
            return Formatters.PATTERN_DATETIME;
        }
        // A null dateType throws NullPointerException at isAssignableFrom before this line is
        // reached.
        throw new IllegalArgumentException("date type " + dateType.getName() + " is not supported");
    }

    /**
     * 将字符串解析为特定日期类型的对象
     *
     * @param stDate  表示日期的字符串
     * @param pattern 解析模式
     * @param clazz   可选类型为 java.util.Date, java.util.Calendar, java.sql.Date, java.sql.Time, java.sql.Timestamp
     * @param <T>     日期类型
     * @return 解析成功返回 T，否则返回 null
     */
    public static <T> T parseDate(String stDate, String pattern, Class<T> clazz) {
        // A null pattern is allowed here, but parse then returns null, so the result is null.
        if (stDate == null || clazz == null) {
            return null;
        }
        // Parsing always uses the JVM default time zone. There is no time zone parameter on this
        // path.
        Date date = parse(stDate, pattern);
        return date == null ? null : castDate(date, clazz);
    }

    /**
     * 将日期对象根据需要转换成新的日期对象
     *
     * @param date  原日期对象, 可选类型为 java.util.Date, java.util.Calendar, java.sql.Date, java.sql.Time, java.sql.Timestamp, Number 类型。
     *              其中 java.util.Date, java.util.Calendar 及其子类, java.sql.Date(as java.util.Date) 表示具体的日期， Number 类型表示相对于 1970.1.1 00:000 的时间戳。
     * @param clazz 可选类型为 java.util.Date, java.util.Calendar, java.sql.Date, java.sql.Time, java.sql.Timestamp
     * @param <T>   新日期对象的类型
     * @return 转换成功返回新对象，否则返回 null
     */
    public static <T> T castTo(Object date, Class<T> clazz) {
        if (date == null || clazz == null) {
            return null;
        }
        // An input that already is the target type is returned as the same instance, not a copy. A
        // Timestamp requested as Date comes back as the Timestamp itself.
        if (clazz.isInstance(date)) {
            return clazz.cast(date);
        }

        Date realDate = toRealDate(date);
        return realDate == null ? null : castDate(realDate, clazz);
    }

    /**
     * Date, Calendar and Number are distinct classes, so at most one branch matches. Any other
     * type yields null.
     */
    private static Date toRealDate(Object date) {
        Date realDate = null;
        if (date instanceof Date) {
            realDate = (Date) date;
        }
        if (date instanceof Calendar) {
            realDate = ((Calendar) date).getTime();
        }
        if (date instanceof Number) {
            // longValue truncates fractions toward zero, so 1.9 becomes 1 millisecond after the
            // epoch.
            realDate = new Date(((Number) date).longValue());
        }

        return realDate;
    }

    /**
     * 将日期对象转换为指定类型对象
     *
     * @param realDate 原日期对象
     * @param clazz    目标日期对象类型
     * @param <T>      可选类型为 java.util.Date, java.util.Calendar, java.sql.Date, java.sql.Time, java.sql.Timestamp
     * @return 转换成功返回新的日期对象，否则返回 null
     */
    private static <T> T castDate(Date realDate, Class<T> clazz) {
        // Targets are matched by exact class, not assignability. A subclass target such as
        // GregorianCalendar.class yields null.
        Object date = null;

        if (clazz == Date.class) {
            // The source instance is returned as is for a Date target. The other targets get new
            // objects.
            date = realDate;
        }
        if (clazz == java.sql.Date.class) {
            date = new java.sql.Date(realDate.getTime());
        }
        if (clazz == java.sql.Time.class) {
            // java.sql.Time keeps the full millisecond value, including the date part. Only its
            // formatting hides the date.
            date = new java.sql.Time(realDate.getTime());
        }
        if (clazz == java.sql.Timestamp.class) {
            date = new java.sql.Timestamp(realDate.getTime());
        }
        if (clazz == Calendar.class) {
            // The Calendar uses the JVM default time zone and locale, not any tz given by the
            // caller.
            Calendar cal = Calendar.getInstance();
            cal.setTime(realDate);
            date = cal;
        }

        return date == null ? null : clazz.cast(date);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * date 和 时间范围的转换
     */

    /**
     * 获取最近的每天的开始时间。
     *
     * @param date 传入的日期
     * @return date 所在的 00:00:000 时刻。
     */
    public static Date beginOfDate(Date date) {
        // All overloads without a TimeZone use the JVM default, so results change when that
        // default changes.
        return beginOfDate(date, TimeZone.getDefault());
    }

    /**
     * 获取最近的每天的结束时间。
     *
     * @param date 传入的日期
     * @return date 所在的 23:59:59:999 时刻。
     */
    public static Date endOfDate(Date date) {
        return endOfDate(date, TimeZone.getDefault());
    }

    /**
     * 获取 date 至最近的每月第一天开始时间。
     *
     * @param date 传入的日期
     * @return date 所在月第一天的 00:00:000 时刻。
     */
    public static Date beginOfMonth(Date date) {
        return beginOfMonth(date, TimeZone.getDefault());
    }

    /**
     * 获取 date 至最近的每月最后一天结束时间。
     *
     * @param date 传入的日期
     * @return date 所在月（包含闰月）的最后一天的 23:59:59:999 时刻。
     */
    public static Date endOfMonth(Date date) {
        return endOfMonth(date, TimeZone.getDefault());
    }

    /**
     * 获取 date 至最近的每天的开始时间。
     *
     * @param date 传入的日期
     * @param tz   时区
     * @return date 所在的 00:00:000 时刻。
     */
    public static Date beginOfDate(Date date, TimeZone tz) {
        return provider().beginOfDate(date, tz);
    }

    /**
     * 获取 date 至最近的每天的结束时间。
     *
     * @param date 传入的日期
     * @param tz   时区
     * @return date 所在的 23:59:59:999 时刻。
     */
    public static Date endOfDate(Date date, TimeZone tz) {
        return provider().endOfDate(date, tz);
    }

    /**
     * 获取 date 至最近的每月第一天开始时间。
     *
     * @param date 传入的日期
     * @param tz   时区
     * @return date 所在月第一天的 00:00:000 时刻。
     */
    public static Date beginOfMonth(Date date, TimeZone tz) {
        return provider().beginOfMonth(date, tz);
    }

    /**
     * 获取 date 至最近的每月最后一天结束时间。
     *
     * @param date 传入的日期
     * @param tz   时区
     * @return date 所在月（包含闰月）的最后一天的 23:59:59:999 时刻。
     */
    public static Date endOfMonth(Date date, TimeZone tz) {
        return provider().endOfMonth(date, tz);
    }

    /**
     * 获取 year 年 month 月的第一天的开始时刻。
     *
     * @param year  公历年（四位）
     * @param month 公历月 1 -12 月
     * @return year 年 month 月的第一天的 00:00:00.000 时刻
     */
    public static Date beginOfMonth(int year, int month) {
        return beginOfMonth(year, month, TimeZone.getDefault());
    }

    /**
     * 获取 year 年 month 月的第一天的开始时刻。
     *
     * @param year  公历年（四位）
     * @param month 公历月 1 -12 月
     * @param tz    时区
     * @return year 年 month 月的第一天的 00:00:00.000 时刻
     */
    public static Date beginOfMonth(int year, int month, TimeZone tz) {
        return provider().beginOfMonth(year, month, tz);
    }

    /**
     * 获取 year 年 month 月的最后一天的结束时刻。
     *
     * @param year  公历年（四位）
     * @param month 公历月 1 -12 月
     * @return year 年 month 月（包含闰月）的最后一天的 23:59:59.999 时刻
     */
    public static Date endOfMonth(int year, int month) {
        return endOfMonth(year, month, TimeZone.getDefault());
    }

    /**
     * 获取 year 年 month 月的最后一天的结束时刻。
     *
     * @param year  公历年（四位）
     * @param month 公历月 1 -12 月
     * @param tz    时区
     * @return year 年 month 月（包含闰月）的最后一天的 23:59:59.999 时刻
     */
    public static Date endOfMonth(int year, int month, TimeZone tz) {
        return provider().endOfMonth(year, month, tz);
    }

    /**
     * 获取 year 年第一天开始时刻。
     *
     * @param year 公历年（四位）
     * @return year 年 1 月 1 日的 00:00:00.000 时刻
     */
    public static Date beginOfYear(int year) {
        return beginOfYear(year, TimeZone.getDefault());
    }

    /**
     * 获取 year 年最后一天的结束时刻。
     *
     * @param year 公历年（四位）
     * @return year 年 12 月 31 日的 23:59:59.999 时刻
     */
    public static Date endOfYear(int year) {
        return endOfYear(year, TimeZone.getDefault());
    }

    /**
     * 获取 date 所在年的第一个月第一天的开始时间。
     *
     * @param date 传入的日期
     * @return date 所在年第一天的 00:00:000 时刻。
     */
    public static Date beginOfYear(Date date) {
        return beginOfYear(date, TimeZone.getDefault());
    }

    /**
     * 获取 date 所在年的最后一个月最后一天的结束时间。
     *
     * @param date 传入的日期
     * @return date 所在年最后一天的 23:59:59:999 时刻。
     */
    public static Date endOfYear(Date date) {
        return endOfYear(date, TimeZone.getDefault());
    }

    /**
     * 获取 year 年第一天开始时刻。
     *
     * @param year 公历年（四位）
     * @param tz   时区
     * @return year 年 1 月 1 日的 00:00:00.000 时刻
     */
    public static Date beginOfYear(int year, TimeZone tz) {
        return provider().beginOfYear(year, tz);
    }

    /**
     * 获取 year 年最后一天的结束时刻。
     *
     * @param year 公历年（四位）
     * @param tz   时区
     * @return year 年 12 月 31 日的 23:59:59.999 时刻
     */
    public static Date endOfYear(int year, TimeZone tz) {
        return provider().endOfYear(year, tz);
    }

    /**
     * 获取 date 所在年的第一个月第一天的开始时间。
     *
     * @param date 传入的日期
     * @param tz   时区
     * @return date 所在年第一天的 00:00:000 时刻。
     */
    public static Date beginOfYear(Date date, TimeZone tz) {
        return provider().beginOfYear(date, tz);
    }

    /**
     * 获取 date 所在年的最后一个月最后一天的结束时间。
     *
     * @param date 传入的日期
     * @param tz   时区
     * @return date 所在年最后一天的 23:59:59:999 时刻。
     */
    public static Date endOfYear(Date date, TimeZone tz) {
        return provider().endOfYear(date, tz);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 日期基本运算。
     */

    /**
     * @return 当天日期
     */
    public static Date today() {
        // This is the current instant, not midnight. Use beginOfDate for the start of the day.
        return new Date();
    }

    /**
     * @return 昨天日期
     */
    public static Date yesterday() {
        // The current time of day is kept. Only the day is shifted, in the default zone.
        return ago(new Date(), 1, TimeUnit.DAYS);
    }

    /**
     * @return 明天日期
     */
    public static Date tomorrow() {
        return later(new Date(), 1, TimeUnit.DAYS);
    }

    /**
     * `相对 date 之前` n 个时间单位的时刻。
     *
     * @param amt  指定的时间单位数量
     * @param unit 时间单位
     * @return date 之前 n 个时间单位的时刻
     */
    public static Date ago(Date date, int amt, TimeUnit unit) {
        return ago(date, amt, unit, TimeZone.getDefault());
    }

    /**
     * `相对 date 之后` n 个时间单位的时刻。
     *
     * @param amt  指定的时间单位数量
     * @param unit 时间单位
     * @return date 之后 n 个时间单位的时刻
     */
    public static Date later(Date date, int amt, TimeUnit unit) {
        return later(date, amt, unit, TimeZone.getDefault());
    }

    /**
     * `相对 date 之前` n 个时间单位的时刻。
     *
     * @param amt  指定的时间单位数量
     * @param unit 时间单位
     * @param tz   时区
     * @return date 之前 n 个时间单位的时刻
     */
    public static Date ago(Date date, int amt, TimeUnit unit, TimeZone tz) {
        // The amount is negated before delegating. Integer.MIN_VALUE negates to itself, so ago and
        // later behave the same for that value.
        return provider().adjust(date, -amt, unit, tz);
    }

    /**
     * `相对 date 之后` n 个时间单位的时刻。
     *
     * @param amt  指定的时间单位数量
     * @param unit 时间单位
     * @param tz   时区
     * @return date 之后 n 个时间单位的时刻
     */
    public static Date later(Date date, int amt, TimeUnit unit, TimeZone tz) {
        return provider().adjust(date, amt, unit, tz);
    }

    /**
     * @return 当前所在天前一天的日期
     */
    public static Date prevDay(Date date) {
        return ago(date, 1, TimeUnit.DAYS);
    }

    /**
     * @return 当前所在天后一天的日期
     */
    public static Date nextDay(Date date) {
        return later(date, 1, TimeUnit.DAYS);
    }

    /**
     * @param n 天数
     * @return 当前所在天前 n 天的日期
     */
    public static Date prevNDay(Date date, int n) {
        // This is identical to prevNDays. Both delegate to ago with DAYS.
        return ago(date, n, TimeUnit.DAYS);
    }

    /**
     * @param n 天数
     * @return 当前所在天后 n 天的日期
     */
    public static Date nextNDay(Date date, int n) {
        return later(date, n, TimeUnit.DAYS);
    }

    /**
     * @param n 天数
     * @return 当前所在天前 n 天的日期
     */
    public static Date prevNDays(Date date, int n) {
        return ago(date, n, TimeUnit.DAYS);
    }

    /**
     * @param n 天数
     * @return 当前所在天后 n 天的日期
     */
    public static Date nextNDays(Date date, int n) {
        return later(date, n, TimeUnit.DAYS);
    }

    /**
     * @param n 月份
     * @return 当前所在月前 n 月的日期
     */
    public static Date prevNMonth(Date date, int n) {
        return ago(date, n, TimeUnit.MONTHS);
    }

    /**
     * @param n 月份
     * @return 当前所在月后 n 月的日期
     */
    public static Date nextNMonth(Date date, int n) {
        return later(date, n, TimeUnit.MONTHS);
    }

    /**
     * @param n 月份
     * @return 当前所在月前 n 月的日期
     */
    public static Date prevNMonths(Date date, int n) {
        return ago(date, n, TimeUnit.MONTHS);
    }

    /**
     * @param n 月份
     * @return 当前所在月后 n 月的日期
     */
    public static Date nextNMonths(Date date, int n) {
        return later(date, n, TimeUnit.MONTHS);
    }

    /**
     * 获取两个日期中天数之间的天数。
     *
     * @param begin 起始日期
     * @param end   结束日期
     * @return 天数
     */
    public static int daysBetween(Date begin, Date end) {
        // The long result is narrowed to int, which keeps only the low 32 bits. Spans beyond the
        // int range wrap around.
        return (int) provider().daysBetween(begin, end, TimeZone.getDefault());
    }

    /**
     * 获取两个日期中天数之间的天数。
     *
     * @param begin 起始日期
     * @param end   结束日期
     * @param tz    时区
     * @return 天数
     */
    public static int daysBetween(Date begin, Date end, TimeZone tz) {
        return (int) provider().daysBetween(begin, end, tz);
    }

    /**
     * 从当前时刻开始到这天结束还剩余多少秒。
     *
     * @return 从当前时刻到这天结束还剩余的秒数
     */
    public static int remainSecondsInDate(Date date) {
        return (int) provider().remainSecondsInDate(date, TimeZone.getDefault());
    }

    /**
     * `从当前时刻到这个月结束还剩余多少天（不包括当天）` 。
     *
     * @param date 一般是当前时刻
     * @return 从当前时刻开始到这月结束还剩余的天数
     */
    public static int remainDaysInMonth(Date date) {
        return (int) provider().remainDaysInMonth(date, TimeZone.getDefault());
    }

    /**
     * `从当前时刻到这个年结束还剩余多少天（不包括当天）` 。
     *
     * @param date 一般是当前时刻
     * @return 从当前时刻开始到这年结束还剩余的天数
     */
    public static int remainDaysInYear(Date date) {
        return (int) provider().remainDaysInYear(date, TimeZone.getDefault());
    }

    /**
     * 从当前时刻开始到这天结束还剩余多少秒。
     *
     * @param date 当前时刻
     * @param tz   时区
     * @return 剩下的秒数
     */
    public static int remainSecondsInDate(Date date, TimeZone tz) {
        return (int) provider().remainSecondsInDate(date, tz);
    }

    /**
     * 从当前时刻开始到这月结束还剩余的天数，不包括当天。
     *
     * @param date 当前时刻
     * @param tz   时区
     * @return 剩下的天数
     */
    public static int remainDaysInMonth(Date date, TimeZone tz) {
        return (int) provider().remainDaysInMonth(date, tz);
    }

    /**
     * 从当前时刻开始到这年结束还剩余的天数，不包括当天。
     *
     * @param date 一般是当前时刻
     * @param tz   时区
     * @return 从当前时刻开始到这年结束还剩余的天数
     */
    public static int remainDaysInYear(Date date, TimeZone tz) {
        return (int) provider().remainDaysInYear(date, tz);
    }

    /**
     * 从当前时刻开始到这月结束还剩余的秒数，包括当天。
     *
     * @param date 一般是当前时刻
     * @return 从当前时刻开始到月底结束还剩余多少秒
     */
    public static int remainSecondsInMonth(Date date) {
        // Every remaining day is counted as 86400 seconds. For example, 3600 seconds left today
        // plus 10 remaining days gives 3600 + 864000 = 867600. Days with a daylight-saving shift
        // make the result off by an hour.
        int rsd = remainSecondsInDate(date);
        int rdm = remainDaysInMonth(date);
        return rsd + rdm * 86400;
    }

    /**
     * 从当前时刻开始到这一年（公历）结束还剩余的秒数，包括当天。
     *
     * @param date 一般是当前时刻
     * @return 从当前时刻开始到年末结束还剩余多少秒
     */
    public static int remainSecondsInYear(Date date) {
        // A full 365 remaining days is 31,536,000 seconds plus the rest of today, which stays far
        // below the int limit.
        int rsd = remainSecondsInDate(date);
        int rdy = remainDaysInYear(date);
        return rsd + rdy * 86400;
    }

    /**
     * 是否为月初。
     *
     * @param date 当前日期
     * @return true 月初，即一号
     */
    public static boolean isBeginningOfMonth(Date date) {
        return isBeginningOfMonth(date, TimeZone.getDefault());
    }

    /**
     * 是否为月末。
     *
     * @param date 当前日期
     * @return true 月末
     */
    public static boolean isEndingOfMonth(Date date) {
        return isEndingOfMonth(date, TimeZone.getDefault());
    }

    /**
     * 是否为月初。
     *
     * @param date 当前日期
     * @param tz   时区
     * @return true 月初，即一号
     */
    public static boolean isBeginningOfMonth(Date date, TimeZone tz) {
        return provider().isBeginningOfMonth(date, tz);
    }

    /**
     * 是否为月末。
     *
     * @param date 当前日期
     * @param tz   时区
     * @return true 月末
     */
    public static boolean isEndingOfMonth(Date date, TimeZone tz) {
        return provider().isEndingOfMonth(date, tz);
    }

    /**
     * 判断两个日期是否在同一天内。
     *
     * @param date1 给定日期 1
     * @param date2 给定日期 2
     * @return true 同一天
     */
    public static boolean inSameDay(Date date1, Date date2) {
        // Two nulls count as the same day. A null date1 with a non-null date2 is false. A null
        // date2 with a non-null date1 is passed to the provider.
        return date1 == null ? date2 == null : beginOfDate(date1).equals(beginOfDate(date2));
    }

    /**
     * 判断两个日期是否在同一天内。
     *
     * @param date1 给定日期 1
     * @param date2 给定日期 2
     * @param tz    时区
     * @return true 同一天
     */
    public static boolean inSameDay(Date date1, Date date2, TimeZone tz) {
        // The comparison uses the start-of-day instants in tz. The same two instants can be on one
        // day in one zone and on different days in another.
        return date1 == null ? date2 == null : beginOfDate(date1, tz).equals(beginOfDate(date2, tz));
    }
}
