/*
 * Builds random strings of a requested length from a fixed character set using one shared
 * SecureRandom.
 */
package com.galriria.sdk;

import java.security.SecureRandom;

/**
 * 随机串: 用作 AES 临时密钥等
 */
public final class RandomUtils {

    private static final String ALPHA_DIGIT = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final String DIGIT = "0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomUtils() {
    }

    public static String generateAlphaAndDigit(int length) {
        // 62 symbols, so 16 characters give about 16 × 5.95 ≈ 95 bits of randomness.
        return generate(ALPHA_DIGIT, length);
    }

    public static String generateDigit(int length) {
        return generate(DIGIT, length);
    }

    private static String generate(String chars, int length) {
        StringBuilder sb = new StringBuilder(length);
        // Length 0 gives an empty string; a negative length throws from the StringBuilder
        // constructor.
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
