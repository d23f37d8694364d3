/*
 * Masks values for display according to a type from Desensitizers.Type. A type name is resolved
 * and passed to the typed desensitize, which returns fixed-length masks for numbers, amounts and
 * passwords. Any other value is copied into a StringBuilder that one per-type method pads, trims
 * and masks in place. The two check methods reuse the MASK character and desensitize itself to
 * tell whether a string already looks masked.
 */
package me.ralnonor.gluon.support;

import me.ralnonor.gluon.spi.internal.DesensitizerSpi;
import me.ralnonor.gluon.util.Desensitizers;
import me.ralnonor.gluon.util.Strings;

import java.util.Locale;

/**
 * 简单脱敏器
 * <ul>
 *     <li>支持字符串类型的脱敏
 *     <li>非字符串类型（数字）统一替换为固定长度的脱敏字符
 * </ul>
 * @see DesensitizerSpi
 */
public class SimpleDesensitizerImpl implements DesensitizerSpi {
    /** 脱敏字符，默认为星号(*) */
    private static final char MASK = '*';

    /** 分组字符，默认为空格 */
    private static final char GROUP_MARK = ' ';

    /**
     * 脱敏
     *
     * @param src   要脱敏的 StringBuilder
     * @param start 开始脱敏范围，包含开始位置
     * @param end   结束脱敏范围，不包括该位置
     */
    private void mask(StringBuilder src, int start, int end) {
        // Bounds are ordered first, so mask(src, 5, 2) masks indexes 2 to 4, and equal bounds mask
        // nothing.
        int s = start <= end ? start : end;
        int e = start > end ? start : end;
        for (int i = s; i < e; i++) {
            src.setCharAt(i, MASK);
        }
    }

    /**
     * 脱敏
     *
     * @param src   要脱敏的 StringBuilder
     * @param start 开始脱敏范围，包含开始位置
     * @param end   结束脱敏范围，不包括该位置
     * @param mark  自定义使用的脱敏字符
     */
    private void mask(StringBuilder src, int start, int end, char mark) {
        int s = start <= end ? start : end;
        int e = start > end ? start : end;
        for (int i = s; i < e; i++) {
            src.setCharAt(i, mark);
        }
    }

    /**
     * 脱敏普通文本
     *
     * @param src 原始的文本内容
     */
    private void processText(StringBuilder src) {
        mask(src, 0, src.length());
    }

    /**
     * 脱敏姓名
     *
     * @param src 原始的文本内容
     */
    private void processName(StringBuilder src) {
        // Pads to three characters and cuts to four, then keeps one leading character at length 3
        // or two at length 4: "abcdefg" becomes "abcd" then "ab**", and "ab" becomes "ab*" then
        // "a**".
        while (src.length() < 3) {
            src.append(MASK);
        }
        if (src.length() > 4) {
            src.delete(4, src.length());
        }
        int len = src.length();
        int rs = len > 3 ? 2 : 1;
        int re = len;
        mask(src, rs, re);
    }

    /**
     * 脱敏用户名
     *
     * @param src 原始的文本内容
     */
    private void processUsername(StringBuilder src) {
        // Padding to three characters keeps at least one masked middle character: "abcde" becomes
        // "a***e" and "ab" becomes "a**".
        while (src.length() < 3) {
            src.append(MASK);
        }
        mask(src, 1, src.length() - 1);
    }

    /**
     * 脱敏电话
     *
     * @param src 原始的文本内容
     */
    private void processPhone(StringBuilder src) {
        // The offset and length select the part to mask. With no dash the whole string is used:
        // "13812345678" gives rs 3 and re 7, so "138****5678". With one dash only the part after
        // it is used: "010-12345678" masks its last four characters. With two dashes only the
        // middle part is used.
        int fp = src.indexOf("-");
        int lp = src.lastIndexOf("-");
        int len = src.length();
        int lenr = len;
        int offl = 0;
        if (fp < 0 || fp == lp) {
            offl = fp + 1;
            lenr = len - offl;
        }
        if (lp > fp) {
            offl = fp + 1;
            lenr = lp - offl;
        }
        int rs = lenr <= 4 ? 0 :
                 lenr <= 8 ? lenr / 2 : 3;
        int re = lenr <= 8 ? lenr : lenr - 4;
        mask(src, rs + offl, re + offl);
    }

    /**
     * 脱敏身份证号码
     *
     * @param src 原始的文本内容
     */
    private void processIdCardNo(StringBuilder src) {
        // Pads to 15 characters, then keeps the first 10 characters of an 18-character value and
        // the first 8 of any other length.
        while (src.length() < 15) {
            src.append(MASK);
        }
        int len = src.length();
        int rs = len == 18 ? 10 : 8;
        int re = len;
        mask(src, rs, re);
    }

    /**
     * 脱敏银行账户
     *
     * @param src 原始的文本内容
     */
    private void processBankAccount(StringBuilder src) {
        // Spaces inserted at index 4 make shorter values 19 characters long. Indexes 4 to 14
        // become spaces, then two runs of four asterisks are written inside them:
        // "1111222233334444" becomes "1111 **** **** 4444".
        while (src.length() < 19) {
            if (src.length() > 4) {
                src.insert(4, GROUP_MARK);
            }
            else {
                src.append(MASK);
            }
        }
        mask(src, 4, 15, GROUP_MARK);
        mask(src, 5, 9);
        mask(src, 10, 14);
    }

    /**
     * 脱敏 Email 地址
     *
     * @param src 原始的文本内容
     */
    private void processEmail(StringBuilder src) {
        int atPos = src.indexOf("@");
        int rs = 0;
        int re = src.length();
        if (atPos > 0 && atPos <= 4) {
            // 注意 @ 在前 4 个字符之后的位置不超过 4
            while (src.indexOf("@") < 4) {
                src.insert(1, MASK);
            }
            rs = 1;
            re = 4;
        }
        else if (atPos > 4) {
            // 注意 @ 在第 5 个字符之后
            while (src.indexOf("@") < 6) {
                src.insert(1, MASK);
            }
            while (src.indexOf("@") > 6) {
                src.deleteCharAt(1);
            }
            rs = 1;
            re = 5;
        }
        mask(src, rs, re);
    }

    /**
     * 脱敏地址
     *
     * @param src 原始的文本内容
     */
    private void processAddress(StringBuilder src) {
        mask(src, 0, src.length());
    }

    /**
     * 传入一个数据，以及脱敏类型名称，返回脱敏后的数据
     *
     * @param val  脱敏的值
     * @param mask 脱敏类型名称，对应 {@link Desensitizers.Type} 的枚举名（不区分大小写）
     * @return 脱敏后的数据
     * @see DesensitizerSpi
     */
    @Override
    public String desensitize(Object val, String mask) {
        // A null or empty type name is returned as it is, before any lookup.
        if (Strings.isEmpty(mask)) {
            return mask;
        }
        // Upper-casing with Locale.ROOT lets "email" match EMAIL whatever the default locale is.
        Desensitizers.Type maskType = Desensitizers.Type.valueOf(mask.toUpperCase(Locale.ROOT));
        if (maskType != null) {
            return desensitize(val, maskType);
        }
        return null;
    }

    /**
     * 传入一个数据，以及脱敏类型，返回脱敏后的数据
     *
     * @param val  脱敏的值
     * @param type 脱敏类型
     * @return 脱敏后的数据
     * @see DesensitizerSpi
     */
    @Override
    public String desensitize(Object val, Desensitizers.Type type) {
        if (val == null) {
            return null;
        }
        if (type == null) {
            type = Desensitizers.Type.TEXT;
        }
        // The mask length does not depend on the input, so an amount of 5 and one of 5000000 give
        // the same "****".
        if (type == Desensitizers.Type.AMOUNT
        || val instanceof Number )
        {
            // 数字或金额类型统一替换为固定长度的星号
            return Strings.repeat(Character.toString(MASK), 4);
        }
        else if (type == Desensitizers.Type.PASSWORD) {
            // 密码类型
            return Strings.repeat(Character.toString(MASK), 6);
        }
        // Each per-type method changes only this copy, never val.
        StringBuilder dest = new StringBuilder(val.toString());
        switch (type) {
            case NAME:
                processName(dest);
                break;
            case USERNAME:
                processUsername(dest);
                break;
            case EMAIL:
                processEmail(dest);
                break;
            case PHONE:
                processPhone(dest);
                break;
            case ADDRESS:
                processAddress(dest);
                break;
            case IDCARD_NO:
                processIdCardNo(dest);
                break;
            case BANK_ACCOUNT:
                processBankAccount(dest);
                break;
            default:
                processText(dest);
        }
        return dest.toString();
    }

    /**
     * 判断一个值是否可能是脱敏后的值
     *
     * @param val 判断的值
     * @return true 表示该值可能已经被脱敏， false 表示未被脱敏
     */
    @Override
    public boolean isProbableDesensitized(String val) {
        // Any string holding two adjacent mask characters counts, such as "a**" from a short user
        // name.
        return val != null
            && val.indexOf(Character.toString(MASK) + Character.toString(MASK)) >= 0;
    }

    /**
     * 给定一个值和脱敏类型,判断给定的值是否与指定类型脱敏后的值一致
     *
     * @param val 给出的值
     * @param type 脱敏的类型
     * @return true 表示脱敏后的值 {@literal 'val'} 与脱敏类型为 {@literal 'type'} 的值相同
     * @see #desensitize(Object, Desensitizers.Type)
     */
    @Override
    public boolean isDesensitizedBy(String val, Desensitizers.Type type) {
        // True when masking the value again gives it back unchanged: "a***e" stays "a***e" under
        // USERNAME.
        return val != null
            && val.equals(desensitize(val, type));
    }
}
