/*
 * Converts amounts between fen and yuan with BigDecimal, rounding half up. For example,
 * fenToYuan(12345) gives "123.45" and yuanToFen(1.005) gives 101.
 */
package com.talnevel.mpos.utils;

import java.math.BigDecimal;

public class MathUtil {

    /**
     * 功能:分转元
     */
    public static String fenToYuan(BigDecimal money) {
        return money.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 功能:元转分
     */
    public static Long yuanToFen(BigDecimal money) {
        return money.multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
    }
}
