/*
 * Decides workdays per country and year from properties resources on the classpath, falling back
 * to a Monday-to-Friday rule when the locale has no country or the resource allows defaults.
 * getWorkday builds the resource path, loads it through loadWorkdayFromConfig and createWorkday,
 * and caches the result in a static map shared by all instances. Listed workdays and holidays
 * override the weekday rule; isWorkday and nextWorkday throw IllegalArgumentException when a
 * country has no resource for the year, while isHoliday then answers false.
 */
package me.ralnonor.gluon.support;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import me.ralnonor.gluon.spi.external.WorkdayProvider;
import me.ralnonor.gluon.util.Classes;
import me.ralnonor.gluon.util.Strings;

public class GenericWorkdayImpl implements WorkdayProvider {
    /**
     * Resolves to META-INF/workdays/<country>/<year> with the locale's country code and the
     * numeric year, the file name carrying no extension.
     */
    private static final String TMPL_WORKDAYS_PATH = "META-INF/workdays/%s/%s";
    private static final String KEY_USE_DEFAULTS = "use-defaults";
    private static final String KEY_WORKDAY_INCLUDES = "workday-includes";
    private static final String KEY_HOLIDAY_INCLUDES = "holiday-includes";
    /**
     * Keyed by country/year; entries are only added, never removed, so a containsKey hit is
     * followed by a successful get.
     */
    private static Map<String, Workday> cache = new ConcurrentHashMap<>();

    static class Workday {
        private final boolean useDefaults;
        private final List<LocalDate> workdays;
        private final List<LocalDate> holidays;

        public Workday(boolean useDefaults,
                List<LocalDate> workdays,
                List<LocalDate> holidays) {
            this.useDefaults = useDefaults;
            this.workdays = workdays;
            this.holidays = holidays;
        }

        public boolean isUseDefaults() {
            return useDefaults;
        }

        public List<LocalDate> getWorkdays() {
            return workdays;
        }

        public List<LocalDate> getHolidays() {
            return holidays;
        }
    }

    private Workday getWorkday(String country, int year) {
        String key = country + "/" + year;
        if (cache.containsKey(key)) {
            return cache.get(key);
        }
        Workday workday = loadWorkdayFromConfig(country, year);
        // Missing configuration is not cached, so every later call for that key scans the
        // classpath again.
        if (workday != null) {
            cache.putIfAbsent(key, workday);
        }
        return workday;
    }

    private Workday loadWorkdayFromConfig(String country, int year) {
        String path = String.format(TMPL_WORKDAYS_PATH, country, year);
        ClassLoader cl = Classes.getDefaultClassLoader();
        Enumeration<URL> urls = null;
        try {
            urls = cl.getResources(path);
        } catch (IOException e) {
            // ignore exception
        }
        if (urls == null) {
            return null;
        }
        // Several classpath entries may hold the same path; the first that loads with at least one
        // property wins, and unreadable ones are skipped.
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            Properties props = new Properties();
            if (url != null) {
                try (InputStream in = url.openStream()) {
                    props.load(in);
                } catch (IOException ignore) {
                    // ignore exception
                    continue;
                }
            }
            if (!props.isEmpty()) {
                String defaults = props.getProperty(KEY_USE_DEFAULTS, "true");
                String workdays = props.getProperty(KEY_WORKDAY_INCLUDES, "");
                String holidays = props.getProperty(KEY_HOLIDAY_INCLUDES, "");
                // parseBoolean accepts only true, in any case; other text such as yes turns
                // defaults off, while an absent key keeps them on.
                boolean useDefaults = Boolean.parseBoolean(defaults);
                String[] wdays = Strings.splitToArray(workdays, ",");
                String[] hdays = Strings.splitToArray(holidays, ",");
                return createWorkday(year, useDefaults, wdays, hdays);
            }
        }
        return null;
    }

    private Workday createWorkday(int year, boolean useDefaults, String[] wdays, String[] hdays) {
        List<LocalDate> workdays = new ArrayList<>();
        List<LocalDate> holidays = new ArrayList<>();
        for (String wday : wdays) {
            // Entries must be two-digit MM-dd because the year is prefixed and LocalDate.parse
            // requires ISO yyyy-MM-dd: 05-01 works, 5-1 throws DateTimeParseException.
            String sday = String.format("%s-%s", year, wday);
            workdays.add(LocalDate.parse(sday));
        }
        for (String hday : hdays) {
            String sday = String.format("%s-%s", year, hday);
            holidays.add(LocalDate.parse(sday));
        }
        return new Workday(useDefaults, workdays, holidays);
    }

    @Override
    public boolean isWorkday(LocalDate date, Locale locale) {
        // Locale.getCountry gives an empty string for language-only locales such as
        // Locale.ENGLISH, which then use only the weekday rule.
        String country = locale.getCountry();
        if (country != null && !country.isEmpty()) {
            Workday workday = getWorkday(country, date.getYear());
            if (workday == null) {
                throw new IllegalArgumentException("no workday configured");
            }
            // Listed workdays are checked before holidays, so a date in both lists counts as a
            // workday.
            if (workday.workdays.contains(date)) { // 特定工作日
                return true;
            }
            if (workday.holidays.contains(date)) { // 特定休息日
                return false;
            }
            if (!workday.useDefaults) { // 无默认
                throw new IllegalArgumentException("no workday configured");
            }
        }
        return isDefaultWorkday(date);
    }

    @Override
    public LocalDate nextWorkday(LocalDate date, Locale locale) {
        String country = locale.getCountry();
        if (country != null && !country.isEmpty()) {
            Workday workday = null;
            LocalDate ndate = date;
            // ndate never becomes null, so the loop ends only by break or by the exception; each
            // step looks up the year of the new date, so crossing into January needs that year's
            // resource.
            while (ndate != null) {
                ndate = ndate.plusDays(1);
                workday = getWorkday(country, ndate.getYear());
                if (workday == null) {
                    throw new IllegalArgumentException("no workday configured");
                }
                // Holidays are checked first here, so a date in both lists is skipped; with
                // use-defaults off only a listed workday ends the search.
                if (!workday.holidays.contains(ndate)) { // 不包含于休息日
                    if (workday.workdays.contains(ndate)) { // 包含于工作日
                        break;
                    }
                    if (workday.useDefaults && isDefaultWorkday(ndate)) {
                        break;
                    }
                }
            }
            return ndate;
        }
        return nextDefaultWorkday(date);
    }

    private boolean isDefaultWorkday(LocalDate date) {
        int day = date.getDayOfWeek().getValue();
        // ISO day-of-week numbering runs from 1 for Monday to 7 for Sunday.
        return day >= 1 && day <= 5;
    }

    private LocalDate nextDefaultWorkday(LocalDate date) {
        int day = date.getDayOfWeek().getValue();
        // Thursday (4) steps 1 day, Friday (5) steps 8-5=3 to Monday, Saturday (6) steps 2 and
        // Sunday (7) steps 1.
        return date.plusDays(day < 5 ? 1 : (8 - day));
    }

    @Override
    public boolean isWeekend(LocalDate date, Locale locale) {
        // A configured Saturday workday is not a weekend, nor is a weekday holiday; missing
        // configuration throws through isWorkday.
        return !isWorkday(date, locale) && date.getDayOfWeek().getValue() > 5;
    }

    @Override
    public boolean isHoliday(LocalDate date, Locale locale) {
        String country = locale.getCountry();
        if (country != null && !country.isEmpty()) {
            // Unlike isWorkday, missing configuration yields false instead of an exception.
            Workday workday = getWorkday(country, date.getYear());
            if (workday != null) {
                return workday.holidays.contains(date);
            }
        }
        return false;
    }
}
