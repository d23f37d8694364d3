/*
 * Produces random UUIDs from UUID.randomUUID, drawing a fresh one on each call, as the canonical
 * string, as 16 raw bytes, or as whatever a caller-supplied converter makes of the UUID or of
 * those bytes.
 */
package me.ralnonor.gluon.util;

import java.util.UUID;
import java.util.function.Function;

/**
 * UUID utility class.
 */
public abstract class UUIDs {

    private UUIDs() {}

    public static String generate() {
        return UUID.randomUUID().toString();
    }

    public static byte[] generateAsBytes() {
        byte[] uidBytes = new byte[16];

        UUID uid = UUID.randomUUID();

        long most = uid.getMostSignificantBits();
        // Fills bytes 0..7 big-endian from the high 64 bits by storing the low byte and shifting
        // right 8 each step; bytes 8..15 take the low 64 bits the same way, matching the hex order
        // of the string form.
        for (int i = 7; i >= 0; i--) {
            uidBytes[i] = (byte) most;
            most >>= 8;
        }

        long least = uid.getLeastSignificantBits();
        for (int i = 15; i >= 8; i--) {
            uidBytes[i] = (byte) least;
            least >>= 8;
        }

        return uidBytes;
    }
    
    public static <T> T generate(Function<UUID,T> converter) {
        return converter.apply(UUID.randomUUID());
    }

    public static <T> T generateAs(Function<byte[],T> converter) {
        return converter.apply(generateAsBytes());
    }
    
}
