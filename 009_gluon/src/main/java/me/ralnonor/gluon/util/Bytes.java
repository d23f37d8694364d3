/*
 * Static helpers over raw byte arrays: element-wise XOR, concatenation, zero padding on either
 * side, and equality. Results are new arrays, except that the pad methods return the input itself
 * when it is already long enough.
 */
package me.ralnonor.gluon.util;

public abstract class Bytes {
    
    /**
     * Prevent to call directly.
     */
    private Bytes() {}
    
    public static byte[] xor(byte[] s1, byte[] s2) {
        if (s1.length != s2.length) {
            throw new IllegalArgumentException("length not match");
        }
        
        byte[] d = new byte[s1.length];
        for (int i = 0; i < s1.length; i++) {
            d[i] = (byte)(s1[i] ^ s2[i]);
        }
        
        return d;
    }
    
    /**
     * The result length comes from s1's remaining bytes, so s2 may have extra trailing bytes. For
     * example, s1 of length 5 at offset 1 and s2 of length 6 at offset 0 give 4 bytes, each XORed
     * with s2[0..3].
     */
    public static byte[] xor(byte[] s1, int s1Offset, byte[] s2, int s2Offset) {
        if (s1.length <= s1Offset || s2.length <= s2Offset) {
            throw new IllegalArgumentException("offset >= length");
        }
        
        if (s1.length - s1Offset > s2.length - s2Offset) {
            throw new IllegalArgumentException("length not match");
        }
        
        byte[] d = new byte[s1.length - s1Offset];
        for (int i = 0; i < d.length; i++) {
            d[i] = (byte)(s1[i + s1Offset] ^ s2[i + s2Offset]);
        }
        
        return d;
    }
    
    public static byte[] merge(byte[] s1, byte[] s2) {
        byte[] d = new byte[s1.length + s2.length];
        System.arraycopy(s1, 0, d, 0, s1.length);
        System.arraycopy(s2, 0, d, s1.length, s2.length);
        return d;
    }
    
    /**
     * Zero bytes fill the front, so {7,9} padded to 4 becomes {0,0,7,9}.
     */
    public static byte[] lpad(byte[] s, int len) {
        if (s.length >= len) {
            return s;
        }
        byte[] d = new byte[len];
        System.arraycopy(s, 0, d, len - s.length, s.length);
        return d;
    }
    
    public static byte[] rpad(byte[] s, int len) {
        if (s.length >= len) {
            return s;
        }
        byte[] d = new byte[len];
        System.arraycopy(s, 0, d, 0, s.length);
        return d;
    }
    
    public static boolean equals(byte[] s1, byte[] s2) {
        if (s1.length != s2.length) {
            return false;
        }
        
        // constant-time comparison over equal-length inputs
        int ret = 0;
        // Any differing bit is ORed into ret, so ret stays zero only when every byte pair matches.
        for (int i = 0; i < s1.length; i++) {
            ret |= s1[i] ^ s2[i];
        }
        
        return ret == 0;
    }

}
