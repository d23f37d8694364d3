/*
 * Serialises and reads sample beans with JsonObjectMapper to pin its rules: large longs and
 * fractional decimals written as strings, nulls left out, and the effects of the masking,
 * dictionary, escaping and date annotations.
 */
package me.ralnonor.gluon.soul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.GregorianCalendar;

import me.ralnonor.gluon.soul.jackson.DateDecorate;
import me.ralnonor.gluon.soul.jackson.Desensitize;
import me.ralnonor.gluon.soul.jackson.DictTransform;
import me.ralnonor.gluon.soul.jackson.JsonObjectMapper;
import me.ralnonor.gluon.soul.jackson.ser.XssStringSerializer;
import me.ralnonor.gluon.util.Desensitizers;

import org.junit.jupiter.api.Test;

/**
 * The JSON output policy of JsonObjectMapper and the field annotations.
 */
class JsonPolicyTest {

    final JsonObjectMapper mapper = new JsonObjectMapper();

    public static class Numbers {
        /**
         * 2^53 + 1, just above JavaScript's largest safe integer 2^53 − 1, so it is expected as a
         * string.
         */
        public long big = 9007199254740993L;
        public long small = 5;
        /**
         * −2^53 lies just below the safe range's lower end −(2^53 − 1), so the boxed value is
         * quoted too.
         */
        public Long boxed = -9007199254740992L;
        public BigDecimal price = new BigDecimal("12.50");
        /**
         * Expected as the bare number 12, while 12.50 is expected as the string "12.5": trailing
         * zeros are stripped and a fraction is quoted.
         */
        public BigDecimal whole = new BigDecimal("12.00");
        /**
         * Left null and absent from the expected JSON, so null properties are omitted.
         */
        public String none;
    }

    @Test
    void numbersOutsideTheSafeRangeBecomeStrings() throws Exception {
        // Whitespace is removed before comparing, so the check does not depend on pretty-printing.
        assertEquals("{\"big\":\"9007199254740993\",\"small\":5,\"boxed\":\"-9007199254740992\",\"price\":\"12.5\",\"whole\":12}",
                mapper.writeValueAsString(new Numbers()).replaceAll("\\s", ""));
    }

    public static class Person {
        @Desensitize(type = Desensitizers.Type.PHONE)
        public String phone = "13812345678";
        @DictTransform(category = "gender")
        public String gender = "2";
        @DictTransform(category = "gender", nameProperty = "label", valueProperty = "code")
        public String unknown = "9";
        @JsonSerialize(using = XssStringSerializer.class)
        public String note = " <b>Tom & \"Jerry\"</b> ";
    }

    @Test
    void annotatedFieldsAreMaskedTransformedAndEscaped() throws Exception {
        String json = mapper.writeValueAsString(new Person());
        String masked = mapper.readTree(json).get("phone").asText();
        // Compared with the library's own masking rather than a literal, so the check holds
        // whatever mask the PHONE type produces.
        assertEquals(Desensitizers.desensitize("13812345678", "", Desensitizers.Type.PHONE), masked);
        assertNotEquals("13812345678", masked);
        // A dictionary field becomes an object with name and value; code 2 in the gender category
        // maps to 女.
        assertEquals("{\"name\":\"女\",\"value\":\"2\"}", mapper.readTree(json).get("gender").toString());
        // With custom property names and a code missing from the dictionary, the label falls back
        // to category/code.
        assertEquals("{\"code\":\"9\",\"label\":\"gender/9\"}", mapper.readTree(json).get("unknown").toString());
        // Surrounding spaces are trimmed and <, >, & and double quotes become HTML entities.
        assertEquals("&lt;b&gt;Tom &amp; &quot;Jerry&quot;&lt;/b&gt;", mapper.readTree(json).get("note").asText());

        // a masked value sent back is dropped, a real one kept
        assertNull(mapper.readValue("{\"phone\":\"" + masked + "\"}", Person.class).phone);
        assertEquals("13900001111", mapper.readValue("{\"phone\":\"13900001111\"}", Person.class).phone);
    }

    public static class Range {
        @DateDecorate(DateDecorate.With.END_OF_DATE)
        private Timestamp until;
        @DateDecorate(DateDecorate.With.BEGIN_OF_MONTH)
        private GregorianCalendar from;

        public void setUntil(Timestamp until) {
            this.until = until;
        }

        public void setFrom(GregorianCalendar from) {
            this.from = from;
        }
    }

    @Test
    void datesAreDecoratedForSqlAndCalendarSubtypes() throws Exception {
        long at = LocalDateTime.of(2024, 3, 5, 10, 11, 12).toInstant(ZoneOffset.UTC).toEpochMilli();
        Range r = mapper.readValue("{\"until\":" + at + ",\"from\":" + at + "}", Range.class);
        // END_OF_DATE moves the time to 23:59:59.999 of the same day; the expected instants are
        // computed in UTC.
        assertEquals(LocalDateTime.of(2024, 3, 5, 23, 59, 59, 999_000_000).toInstant(ZoneOffset.UTC).toEpochMilli(),
                r.until.getTime());
        // BEGIN_OF_MONTH gives midnight on the first of that month, and it works on a
        // GregorianCalendar subtype as it does on a Timestamp.
        assertEquals(LocalDateTime.of(2024, 3, 1, 0, 0).toInstant(ZoneOffset.UTC).toEpochMilli(), r.from.getTimeInMillis());
        assertEquals(1, r.from.get(Calendar.DAY_OF_MONTH));
    }
}
