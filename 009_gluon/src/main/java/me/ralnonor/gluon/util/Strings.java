package me.ralnonor.gluon.util;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

/**
 * String utility class.
 */
public abstract class Strings {

    /** Empty string. */
    public static final String EMPTY = "";

    /** Digit chars: 0123456789 */
    public static final String CHARS_DIGIT  = "0123456789";
    /** Hex chars: 0123456789ABCDEF */
    public static final String CHARS_HEXNUM = "0123456789ABCDEF";
    /** Upper chars: ABCDEFGHIJKLMNOPQRSTUVWXYZ */
    public static final String CHARS_UPPER  = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /** Lower chars: abcdefghijklmnopqrstuvwxyz */
    public static final String CHARS_LOWER  = "abcdefghijklmnopqrstuvwxyz";
    /** Alpha chars: ABCDEFGHIJKLMNOPQRSTUVWXYZ + abcdefghijklmnopqrstuvwxyz */
    public static final String CHARS_ALPHA  = CHARS_UPPER + CHARS_LOWER;
    /** Alnum chars: 0123456789 + ABCDEFGHIJKLMNOPQRSTUVWXYZ + abcdefghijklmnopqrstuvwxyz */
    public static final String CHARS_ALNUM  = CHARS_DIGIT + CHARS_ALPHA;
    /** Base64 chars. */
    public static final String CHARS_BASE64 = CHARS_ALPHA + CHARS_DIGIT + "+/";
    /** Base58 chars. */
    public static final String CHARS_BASE58 = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";  // Exclude 0 I l o
    /** Captcha chars: alphanumerics without easily confused ones. */
    public static final String CHARS_CAPTCHA = "23456789abcdefhijkmnprstuvwxyzABCDEFGHJKLMNPQRSTUVWXY";
    /** URL-safe Base64 chars. */
    public static final String CHARS_BASE64_SAFE = CHARS_ALPHA + CHARS_DIGIT + "-_";
    /** Base64 chars starting with . and / */
    public static final String CHARS_BASE64_BC   = "./" + CHARS_ALPHA + CHARS_DIGIT;   // start with . /

    /** Alternate64 chars. */
    public static final String CHARS_BASE64_ALT  = "!\"#$%&'(),-.:;<>@[]^`_{|}~" + CHARS_LOWER + CHARS_DIGIT + "+?";

    /**
     * Private constructor so the class is used only through its static members.
     */
    private Strings() { }

    /**
     * Charset.forName throws for an unknown or unsupported name. Byte sequences that are malformed
     * in that charset decode to its replacement character rather than failing.
     */
    public static String newString(byte[] data, String encoding) {
        Charset charset = Charset.forName(encoding);
        return new String(data, charset);
    }

    /**
     * Check the string is null or empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Check the string is not null or empty.
     */
    public static boolean notEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Check the string is null or blank.
     */
    public static boolean isBlank(String s) {
        // String.trim strips every char up to U+0020, so a string of only control chars counts as
        // blank. Other Unicode spaces do not.
        return s == null || s.trim().isEmpty();
    }

    /**
     * Check the string is not blank.
     */
    public static boolean notBlank(String s) {
        return !isBlank(s);
    }

    /**
     * Check the 2 strings are equal.
     */
    public static boolean isEqual(String s1, String s2) {
        // Null-safe: two nulls are equal, and null never equals a non-null string.
        return s1 == null ? s2 == null : s1.equals(s2);
    }

    /**
     * Check the 2 strings are not equal.
     */
    public static boolean notEqual(String s1, String s2) {
        return !isEqual(s1, s2);
    }

    /**
     * {@link #isEqual(String, String)}
     */
    public static boolean equals(String s1, String s2) {
        return isEqual(s1, s2);
    }

    /**
     * Check the 2 strings are equal (ignore case).
     */
    public static boolean equalsIgnoreCase(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equalsIgnoreCase(s2);
    }

    /**
     * Require the string is not null (or throw IllegalArgumentException).
     */
    public static String requireNonNull(String s) {
    	if (s == null) throw new IllegalArgumentException();
    	return s;
    }

    /**
     * Require the string is not null (or throw IllegalArgumentException with message).
     */
    public static String requireNonNull(String s, String msg) {
        if (s == null) throw new IllegalArgumentException(msg);
        return s;
    }

    /**
     * Require the string is not null or empty (or throw IllegalArgumentException).
     */
    public static String requireNonEmpty(String s) {
        if (isEmpty(s)) throw new IllegalArgumentException();
        return s;
    }

    /**
     * Require the string is not null or empty (or throw IllegalArgumentException with message).
     */
    public static String requireNonEmpty(String s, String msg) {
        if (isEmpty(s)) throw new IllegalArgumentException(msg);
        return s;
    }

    /**
     * Require the string is not null or blank (or throw IllegalArgumentException).
     */
    public static String requireNonBlank(String s) {
        if (isBlank(s)) throw new IllegalArgumentException();
        return s;
    }

    /**
     * Require the string is not null or blank (or throw IllegalArgumentException with message).
     */
    public static String requireNonBlank(String s, String msg) {
        if (isBlank(s)) throw new IllegalArgumentException(msg);
        return s;
    }

    /**
     * Change the first char to upper-case.
     * @param s Source string.
     */
    public static String upperFirst(String s) {
        // Only the first UTF-16 unit is changed, using the default locale's case rules. Null and
        // "" come back as given.
        return isEmpty(s) ? s : (s.substring(0,1).toUpperCase() + s.substring(1));
    }

    /**
     * Change the first char to lower-case.
     * @param s Source string.
     */
    public static String lowerFirst(String s) {
        return isEmpty(s) ? s : (s.substring(0,1).toLowerCase() + s.substring(1));
    }

    /**
     * Remove whitespace at the beginning and end.
     */
    public static String trim(String s) {
        return isEmpty(s) ? s : s.trim();
    }

    /**
     * Remove whitespace at the beginning.
     */
    public static String ltrim(String s) {
        // \s matches only [ \t\n\x0B\f\r], a narrower set than trim() removes.
        return isEmpty(s) ? s : s.replaceAll("^\\s+", "");
    }

    /**
     * Remove whitespace at the ending.
     */
    public static String rtrim(String s) {
        return isEmpty(s) ? s : s.replaceAll("\\s+$", "");
    }

    /**
     * Remove the specified char at the beginning and ending.
     * @param s Source string.
     * @param symbol Remove char symbol.
     * @return new string without specified char at the beginning and ending.
     */
    public static String strip(String s, char symbol) {
        // Strips the tail first, then the head. If every char equals symbol the result is "".
        return isEmpty(s) ? s : lstrip(rstrip(s, symbol), symbol);
    }

    /**
     * Remove the specified char at the beginning.
     * @param s Source string.
     * @param symbol Remove char symbol.
     * @return new string without specified char at the beginning.
     */
    public static String lstrip(String s, char symbol) {
        if (isEmpty(s)) return s;

        // Removes leading matches one at a time until a different char appears or the builder is
        // empty.
        StringBuilder src = new StringBuilder(s);
        while (src.length() > 0 && src.charAt(0) == symbol) {
            src.deleteCharAt(0);
        }

        return src.toString();
    }

    /**
     * Remove the specified char at the ending.
     * @param s Source string.
     * @param symbol Remove char symbol.
     * @return new string without specified char at the ending.
     */
    public static String rstrip(String s, char symbol) {
        if (isEmpty(s)) return s;

        // Reversed so the same head-removal loop strips the tail; the final reverse restores the
        // order.
        StringBuilder src = new StringBuilder(s).reverse();
        while (src.length() > 0 && src.charAt(0) == symbol) {
            src.deleteCharAt(0);
        }

        return src.reverse().toString();
    }

    /**
     * Remove the same symbol char at the beginning and end.
     */
    public static String strip(String s) {
        // Uses the first char as the symbol for both ends: "xxabcxx" -> "abc", but "xab" -> "ab"
        // because the trailing 'b' is not 'x'.
        return isEmpty(s) ? s : strip(s, s.charAt(0));
    }

    /**
     * Remove the same symbol char at the beginning.
     */
    public static String lstrip(String s) {
        return isEmpty(s) ? s : lstrip(s, s.charAt(0));
    }

    /**
     * Remove the same symbol char at the ending.
     */
    public static String rstrip(String s) {
        // The symbol is the last char, so "abcc" -> "ab".
        return isEmpty(s) ? s : rstrip(s, s.charAt(s.length() - 1));
    }

    /**
     * Pads the string at the beginning until it is of the given length.
     * NOTE: the original string will not be changed.
     * @param s Source string.
     * @param length New length.
     * @param pad Pad characters.
     */
    public static String lpad(String s, int length, char pad) {
        // Never truncates. When length <= s.length() the text is returned unchanged, e.g.
        // lpad("7", 3, '0') -> "007", lpad("1234", 3, '0') -> "1234".
        if (s == null) return null;

        StringBuilder src = new StringBuilder(s);
        while (src.length() < length) {
            src.insert(0, pad);
        }
        return src.toString();
    }

    /**
     * Pads the string at the ending until it is of the given length.
     * NOTE: the original string will not be changed.
     * @param s Source string.
     * @param length New length.
     * @param pad Pad characters.
     */
    public static String rpad(String s, int length, char pad) {
        if (s == null) return null;

        StringBuilder src = new StringBuilder(s);
        while (src.length() < length) {
            src.append(pad);
        }
        return src.toString();
    }

    /**
     * Pads the string at the beginning until it is of the given length.
     * NOTE: the original string will not be changed.
     * @param s Source string.
     * @param length New length.
     */
    public static String lpad(String s, int length) {
        return s == null ? null : lpad(s, length, ' ');
    }

    /**
     * Pads the string at the ending until it is of the given length.
     * NOTE: the original string will not be changed.
     * @param s Source string.
     * @param length New length.
     */
    public static String rpad(String s, int length) {
        return s == null ? null : rpad(s, length, ' ');
    }

    /**
     * Wraps in double quotes. Marks already inside the string are not escaped.
     */
    public static String quote(String s) {
        return quote(s, '"');
    }

    public static String quote(String s, char mark) {
        // Null stays null. Marks inside s are left as they are.
        return s == null ? null : mark + s + mark;
    }

    public static String unquote(String s) {
        return unquote(s, '"');
    }

    public static String unquote(String s, char mark) {
        // Strings shorter than 2 are returned as given, so a lone mark survives. Each end is
        // checked on its own: "\"abc" -> "abc".
        if (s == null || s.length() < 2) return s;

        StringBuilder src = new StringBuilder(s);

        if (src.charAt(0) == mark) src.deleteCharAt(0);
        if (src.charAt(src.length() - 1) == mark) src.deleteCharAt(src.length() - 1);

        return src.toString();
    }

    /**
     * Repeat the string several times.
     * @param s Source string.
     * @param times Repeat times.
     */
    public static String repeat(String s, int times) {
        // Null and "" come back unchanged. When times <= 0 the loop never runs and the result is
        // "".
        if (isEmpty(s)) return s;

        StringBuilder src = new StringBuilder();
        for (int i = 0; i < times; i++) {
            src.append(s);
        }
        return src.toString();
    }

    /**
     * Reverse the string.
     */
    public static String reverse(String s) {
    	return isEmpty(s) ? s : new StringBuilder(s).reverse().toString();
    }

    /**
     * Swap the string case.
     * @param s Source string.
     * @return Swapped string. (blank will be returned)
     */
    public static String swapCase(String s) {
        // Blank input, including whitespace-only, is returned as given. Chars that are neither
        // upper nor lower case are copied unchanged.
        if (isBlank(s)) return s;

        StringBuilder src = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isUpperCase(c))
                src.append(Character.toLowerCase(c));
            else if (Character.isLowerCase(c))
                src.append(Character.toUpperCase(c));
            else
                src.append(c);
        }
        return src.toString();
    }

    /**
     * The delimiter defaults to '_', and the first char is then forced upper case: "foo_bar" ->
     * "FooBar".
     */
    public static String upperCamelize(String s) {
        return isEmpty(s) ? s : upperFirst(camelize(s));
    }

    public static String lowerCamelize(String s) {
        return isEmpty(s) ? s : lowerFirst(camelize(s));
    }

    public static String upperCamelize(String s, char delim) {
        return isEmpty(s) ? s : upperFirst(camelize(s, delim));
    }

    public static String lowerCamelize(String s, char delim) {
        return isEmpty(s) ? s : lowerFirst(camelize(s, delim));
    }

    public static String camelize(String s) {
        return camelize(s, '_');
    }

    /**
     * Inverse direction of camelize with '_': "fooBar" -> "foo_bar".
     */
    public static String dasherize(String s) {
        return dasherize(s, '_');
    }

    /**
     * Every run of delim is dropped, and the char after a run is upper-cased. A leading run also
     * upper-cases, and a trailing run adds nothing: "foo__bar_" -> "fooBar", "_foo" -> "Foo".
     */
    public static String camelize(String s, char delim) {
        if (isEmpty(s)) return s;

        StringBuilder src = new StringBuilder();

        for (int i = 0; i < s.length(); i++) {
            // j remembers the start position, so i != j afterwards means at least one delimiter
            // was skipped.
            int j = i;
            char c;

            // skip
            do {
                // Exits with c on the first non-delimiter char, or at the end of the string with c
                // still equal to delim.
                c = s.charAt(i);
                if (c != delim) break;
                i += 1;
            } while (i < s.length());

            // not end
            if (c != delim) {
                // Reached only for a non-delimiter char. A trailing delimiter run appends nothing.
                if (j != i)
                    src.append(Character.toUpperCase(c));
                else
                    src.append(c);
            }
        }
        return src.toString();
    }

    /**
     * Each upper-case char becomes delim plus its lower-case form. A leading capital therefore
     * gets a leading delim: "FooBar" -> "_foo_bar".
     */
    public static String dasherize(String s, char delim) {
        if (isEmpty(s)) return s;

        StringBuilder src = new StringBuilder();
    
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isUpperCase(c))
                src.append(delim).append(Character.toLowerCase(c));
            else
                src.append(c);
        }
        return src.toString();
    }
    
    /**
     * Random string generate.
     * @param candidates Candidate charaters.
     * @param length New length.
     * @return Generated string or "" or null.
     */
    public static String random(String candidates, int length) {
        // Null candidates give null. Empty candidates or length <= 0 give "".
        if (candidates == null)
            return null;
        else if (isEmpty(candidates) || length <= 0)
            return EMPTY;

        // SecureRandom.nextInt(clen) picks each index uniformly, so a char listed twice in
        // candidates is drawn twice as often.
        Random rnd = new SecureRandom();
        int clen   = candidates.length();

        StringBuilder src = new StringBuilder();
        for (int i = 0; i < length; i++) {
            src.append(candidates.charAt(rnd.nextInt(clen)));
        }

        return src.toString();
    }
    
    /**
     * Random digit string generate.
     * @param length New length.
     */
    public static String randomDigit(int length) {
        return random(CHARS_DIGIT, length);
    }
    
    /**
     * Random upper-string generate.
     * @param length New length.
     */
    public static String randomUpper(int length) {
        return random(CHARS_UPPER, length);
    }

    /**
     * Random lower-string generate.
     * @param length New length.
     */
    public static String randomLower(int length) {
        return random(CHARS_LOWER, length);
    }

    /**
     * Random alpha-string generate.
     * @param length New length.
     */
    public static String randomAlpha(int length) {
        return random(CHARS_ALPHA, length);
    }

    /**
     * Random alnum-string generate.
     * @param length New length.
     */
    public static String randomAlnum(int length) {
        return random(CHARS_ALNUM, length);
    }

    /**
     * Random captcha string generate.
     * @param length New length.
     */
    public static String randomCaptcha(int length) {
        return random(CHARS_CAPTCHA, length);
    }

    /**
     * Random string generate (Character code: 33-126).
     * @param length New length.
     */
    public static String randomAsciiChars(int length) {
        Random rnd = new Random();

        StringBuilder src = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // nextInt(94) yields 0..93, giving codes 33..126, which is printable ASCII without the
            // space. length <= 0 gives "".
            int charCode = 33 + rnd.nextInt(126 - 33 + 1);  // 33-126
            src.append((char) charCode);
        }

        return src.toString();
    }

    /**
     * Random string generate (Chinese).
     * @param length New length.
     */
    public static String randomChsChars(int length) {
        Random rnd = new Random();
        Charset encoding = Charset.forName("GB2312");

        StringBuilder src = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // The head byte spans 0xB0..0xF7 (72 values) and the tail byte 0xA1..0xFE (94 values).
            // Each pair is decoded on its own as GB2312.
            // A pair that decodes to the replacement char is unassigned and is drawn again.
            String chs;
            do {
                int head = 0xb0 + rnd.nextInt(0xf7 - 0xb0 + 1);
                int tail = 0xa1 + rnd.nextInt(0xfe - 0xa1 + 1);
                byte[] gbc = new byte[] {(byte)head, (byte)tail};
                chs = new String(gbc, encoding);
            } while (chs.indexOf('\uFFFD') >= 0);

            src.append(chs);
        }

        return src.toString();
    }

    /**
     * Return the first not null or empty string.
     * @param strs String source to check.
     * @return The first not null or empty string, or the last item.
     */
    public static String or(String... strs) {
        // A null or empty array gives null. Otherwise it returns the first non-empty item, or else
        // the last item, which may be "" or null: or(null, "") -> "".
        if (strs == null || strs.length == 0) return null;

        String str = null;
        for (String s : strs) {
            if (notEmpty(s)) return s;
            str = s;
        }
        return str;
    }

    /**
     * String array join with delim.
     * @param delim String delim.
     * @param args String array.
     * @return Joined string (null will be returned if args is null).
     */
    public static String join(String delim, String[] args) {
        // Null stays null. Null elements come out as "null", following String.join.
        if (args == null)      return null;
        if (args.length == 0)  return "";

        return String.join(delim, args);
    }
    
    public static String join(String... args) {
        return join(",", args);
    }

    public static String merge(String... args) {
        return join("", args);
    }

    /**
     * Strings splits into a list.
     * @param s String to be splits.
     * @param delim String delim.
     * @param trimItems Trim item strings or not.
     * @param ignoreEmpty Ignore empty item or not.
     */
    public static List<String> splitToList(String s, String delim, boolean trimItems, boolean ignoreEmpty) {
        // Null input gives an immutable empty list; any other input gives a new mutable ArrayList.
        // StringTokenizer treats each char of delim as a separator and merges adjacent ones, so an
        // empty token can only appear after trimming.
        if (s == null) return Collections.emptyList();

        StringTokenizer st = new StringTokenizer(s, delim);
        List<String> tokens = new ArrayList<String>();

        while (st.hasMoreTokens()) {
            String token = st.nextToken();

            if (trimItems) token = token.trim();
            if (ignoreEmpty && token.isEmpty()) continue;

            tokens.add(token);
        }

        return tokens;
    }

    /**
     * Strings splits into a array (see splitToList()).
     */
    public static String[] splitToArray(String s, String delim, boolean trimItems, boolean ignoreEmpty) {
        List<String> tokens = splitToList(s, delim, trimItems, ignoreEmpty);
        return tokens.toArray(new String[tokens.size()]);
    }

    /**
     * Strings splits into a array with default options: trim = true, ignoreEmpty = true.
     */
    public static String[] splitToArray(String s, String delim) {
        return splitToArray(s, delim, true, true);
    }

    /**
     * Strings array splits into an array (trim = true, ignoreEmpty = true).
     */
    public static String[] splitAllToArray(String[] strs, String delim) {
        // Null or empty input gives a zero-length array. Null elements add nothing, because
        // splitToList returns an empty list for them.
        if (strs == null || strs.length == 0) return new String[0];

        List<String> tokens = new ArrayList<String>();

        for (int i = 0; i < strs.length; i++) {
            tokens.addAll(splitToList(strs[i], delim, true, true));
        }

        return tokens.toArray(new String[tokens.size()]);
    }

    /**
     * Count of matches from the head element (from 0).
     */
    public static int matchHeadCount(String[] s1, String[] s2) {
        // Length of the common prefix: {"a","b","c"} vs {"a","b","x"} -> 2. A null array gives 0,
        // and null elements match each other.
        int cnt = 0;
        if (s1 == null || s2 == null) return cnt;

        int min = s1.length < s2.length ? s1.length : s2.length;

        for (int i = 0; i < min; i++) {
            if (notEqual(s1[i], s2[i])) break;
            cnt += 1;
        }

        return cnt;
    }

}
