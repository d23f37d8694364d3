/*
 * Converts between strings, numeric wrappers, big numbers and byte arrays. The parseX methods turn
 * any parse failure into null, the primitive parse overloads replace that null with a caller
 * default, and the Class-based parse methods choose a conversion by target type. toByteArray and
 * toNumber work as a pair: floating values travel as their raw IEEE bits, and integers as minimal
 * two's-complement big-endian bytes.
 */
package me.ralnonor.gluon.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;

public abstract class Numbers {

    private Numbers() {
    }

    public static String format(Number number, String pattern) {
        // A new DecimalFormat is built per call; for example, pattern "#,##0.00" formats 1234.5 as
        // "1,234.50".
        return new DecimalFormat(pattern).format(number);
    }

    public static Number parse(String s, String pattern) {
        try {
            // DecimalFormat.parse returns a Long when the value is integral and fits, otherwise a
            // Double, so "1,234.50" with "#,##0.00" gives the Double 1234.5; a ParseException
            // becomes null.
            return new DecimalFormat(pattern).parse(s);
        } catch (Exception e) {
            return null;
        }
    }

    public static Boolean parseBoolean(String s) {
        try {
            return Boolean.valueOf(s);
        } catch (Exception e) {
            return null;
        }
    }

    public static Byte parseByte(String s) {
        try {
            return Byte.valueOf(s);
        } catch (Exception e) {
            return null;
        }
    }

    public static Short parseShort(String s) {
        try {
            return Short.valueOf(s);
        } catch (Exception e) {
            return null;
        }
    }

    public static Integer parseInt(String s) {
        return parseInt(s, 10);
    }

    public static Long parseLong(String s) {
        return parseLong(s, 10);
    }

    public static Float parseFloat(String s) {
        try {
            return Float.valueOf(s);
        } catch (Exception e) {
            return null;
        }
    }

    public static Double parseDouble(String s) {
        try {
            return Double.valueOf(s);
        } catch (Exception e) {
            return null;
        }
    }

    public static Integer parseInt(String s, int radix) {
        try {
            // Null, empty, out-of-range or invalid input throws NumberFormatException, which
            // becomes null; parseInt("ff", 16) gives 255 and parseInt("zz", 10) gives null.
            return Integer.valueOf(s, radix);
        } catch (Exception e) {
            return null;
        }
    }

    public static Long parseLong(String s, int radix) {
        try {
            return Long.valueOf(s, radix);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean parse(String s, boolean defaultVal) {
        Boolean val = parseBoolean(s);
        return val == null ? defaultVal : val;
    }

    public static byte parse(String s, byte defaultVal) {
        Byte val = parseByte(s);
        return val == null ? defaultVal : val;
    }

    public static short parse(String s, short defaultVal) {
        Short val = parseShort(s);
        return val == null ? defaultVal : val;
    }

    /**
     * Falls back to defaultVal when parsing yields null: parse("abc", 7) returns 7, while
     * parse("12", 7) returns 12.
     */
    public static int parse(String s, int defaultVal) {
        Integer val = parseInt(s);
        return val == null ? defaultVal : val;
    }

    public static long parse(String s, long defaultVal) {
        Long val = parseLong(s);
        return val == null ? defaultVal : val;
    }

    public static float parse(String s, float defaultVal) {
        Float val = parseFloat(s);
        return val == null ? defaultVal : val;
    }

    public static double parse(String s, double defaultVal) {
        Double val = parseDouble(s);
        return val == null ? defaultVal : val;
    }

    public static <T extends Number> T parse(String s, Class<T> clazz) {
        if (s == null || clazz == null) {
            return null;
        }
        clazz = Classes.asWrapperIfPresent(clazz);
        try {
            if (clazz == BigInteger.class) {
                return (T) new BigInteger(s);
            }
            if (clazz == BigDecimal.class) {
                return (T) new BigDecimal(s);
            }
            if (!isBasicNumericType(clazz)) {
                return null;
            }
            // Each accepted wrapper has a static valueOf(String). A malformed string surfaces as
            // an InvocationTargetException, and like any reflection failure it is rethrown as
            // IllegalArgumentException, unlike the parseX methods, which return null.
            return (T) clazz.getMethod("valueOf", String.class).invoke(null, s);
        } catch (Exception e) {
            throw new IllegalArgumentException("conversion error", e);
        }
    }

    public static <T extends Number> T parse(Number num, Class<T> clazz) {
        if (num == null || clazz == null) {
            return null;
        }
        if (clazz.isInstance(num)) {
            return (T) num;
        }
        clazz = Classes.asWrapperIfPresent(clazz);
        // The shortest decimal string of the value is used, so 0.1f becomes exactly 0.1 and then
        // the Double 0.1 rather than 0.100000001490116. Narrowing then truncates through
        // BigDecimal's xValue methods: 3.9 to Integer gives 3, and 300 to Byte gives 44 (300 -
        // 256). A NaN or infinite double makes this constructor throw NumberFormatException.
        BigDecimal val = new BigDecimal(num.toString());
        if (clazz == BigDecimal.class) {
            return (T) val;
        }
        if (clazz == BigInteger.class) {
            return (T) val.toBigInteger();
        }
        if (clazz == Double.class) {
            return (T) Double.valueOf(val.doubleValue());
        }
        if (clazz == Long.class) {
            return (T) Long.valueOf(val.longValue());
        }
        if (clazz == Float.class) {
            return (T) Float.valueOf(val.floatValue());
        }
        if (clazz == Integer.class) {
            return (T) Integer.valueOf(val.intValue());
        }
        if (clazz == Short.class) {
            return (T) Short.valueOf(val.shortValue());
        }
        if (clazz == Byte.class) {
            return (T) Byte.valueOf(val.byteValue());
        }
        throw new IllegalArgumentException("conversion error");
    }

    public static boolean isNumericType(Class<?> clazz) {
        return Number.class.isAssignableFrom(clazz);
    }

    public static boolean isBasicNumericType(Class<?> clazz) {
        return clazz == Byte.class
                || clazz == byte.class
                || clazz == Short.class
                || clazz == short.class
                || clazz == Integer.class
                || clazz == int.class
                || clazz == Long.class
                || clazz == long.class
                || clazz == Float.class
                || clazz == float.class
                || clazz == Double.class
                || clazz == double.class;
    }

    public static byte[] toByteArray(Number num) {
        if (num == null) {
            return null;
        }
        if (num instanceof Byte) {
            return new byte[]{(Byte) num};
        }

        if (num instanceof Float) {
            // Floating values are replaced by their raw IEEE bits, so 1.0f becomes the int
            // 0x3F800000 and then the bytes 3F 80 00 00; toNumber reverses this with
            // intBitsToFloat.
            num = Float.floatToRawIntBits((Float) num);
        }
        if (num instanceof Double) {
            num = Double.doubleToRawLongBits((Double) num);
        }
        BigInteger val = null;
        if (num instanceof BigDecimal) {
            // toBigIntegerExact throws ArithmeticException for a non-zero fraction, so 2.50 fails
            // while 2.00 gives the bytes of 2.
            val = ((BigDecimal) num).toBigIntegerExact();
        } else {
            val = new BigInteger(num.toString());
        }
        // BigInteger.toByteArray gives the shortest two's-complement big-endian form, so the
        // length varies with the value: 255 yields 00 FF and -1 yields FF.
        return val.toByteArray();
    }

    public static <T extends Number> T toNumber(byte[] src, Class<T> clazz) {
        if (src == null || src.length == 0 || clazz == null) {
            return null;
        }
        if (clazz == Byte.class) {
            // Only the last, lowest-order byte is read; any earlier bytes are ignored.
            return (T) Byte.valueOf(src[src.length - 1]);
        }
        // The array is read as a signed big-endian value. The primitive branches below keep only
        // the low 32 or 64 bits, which turns 3F 80 00 00 back into 1.0f.
        BigInteger val = new BigInteger(src);
        if (clazz.isInstance(val)) {
            return (T) val;
        }
        if (clazz == BigDecimal.class) {
            return (T) new BigDecimal(val);
        }
        if (clazz == Double.class) {
            return (T) Double.valueOf(Double.longBitsToDouble(val.longValue()));
        }
        if (clazz == Long.class) {
            return (T) Long.valueOf(val.longValue());
        }
        if (clazz == Float.class) {
            return (T) Float.valueOf(Float.intBitsToFloat(val.intValue()));
        }
        if (clazz == Integer.class) {
            return (T) Integer.valueOf(val.intValue());
        }
        if (clazz == Short.class) {
            return (T) Short.valueOf(val.shortValue());
        }
        throw new IllegalArgumentException("conversion error");
    }
}
