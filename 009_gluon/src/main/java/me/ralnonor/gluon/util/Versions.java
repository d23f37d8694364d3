/*
 * Packs a dotted version into one int, with major in bits 16 and up, minor in bits 8..15 and patch
 * in bits 0..7. It unpacks that int back into a string or a Version. Comparisons parse both
 * strings, pack them and subtract.
 */
package me.ralnonor.gluon.util;

import java.util.Scanner;

import me.ralnonor.gluon.core.Version;

/**
 * Version utility class.
 */
public abstract class Versions {

    /**
     * Compare the 2 versions.
     * @param v1 Version1
     * @param v2 Version2
     * @return  0: equal; -: ver1 < ver2; +: ver1 > ver2
     */
    public static int compare(String v1, String v2) {
        // The sign of the difference gives the order: "1.2.3" packs to 66051 and "1.3.0" to 66304,
        // so the result is -253. This holds only while minor and patch stay within 0..255, since a
        // wider value overlaps the next field.
        return toIntVersion(v1) - toIntVersion(v2);
    }

    /**
     * Version string -> 24bit int number
     */
    public static int toIntVersion(String version) {
        int[] vers = toVersionArray(version);
        return (vers[0] << 16) | (vers[1] << 8) | vers[2] ;
    }

    private static int[] toVersionArray(String version) {
        int[] vers = {0, 0, 0};
        int i = 0;

        Scanner sc = new Scanner(version);
        sc.useDelimiter("\\.");

        // Scanning stops at the first piece that is not an integer, and unread parts stay 0. So
        // "2" gives {2,0,0}, "1.2.3-beta" gives {1,2,0}, and a fourth part is ignored.
        while (sc.hasNextInt() && i < vers.length) {
            vers[i++] = sc.nextInt();
        }

        sc.close();
        return vers;
    }

    private static int[] toVersionArray(int verNum) {
        // The unsigned shift keeps the major part from sign-extending, and the masks cut minor and
        // patch to 8 bits each.
        int major = (verNum >>> 16);
        int minor = (verNum >> 8) & 0xff;
        int patch = (verNum & 0xff);

        return new int[]{major, minor, patch};
    }

    /**
     * Int number -> Version string
     */
    public static String toVersionString(int verNum) {
        int[] vers = toVersionArray(verNum);
        return String.format("%d.%d.%d", vers[0], vers[1], vers[2]);
    }

    public static String toVersionString(Version version) {
        return String.format("%d.%d.%d", version.getMajor(), version.getMinor(), version.getPatch());
    }

    /**
     * Int number -> Version
     */
    public static Version toVersion(int verNum) {
        int[] vers = toVersionArray(verNum);
        return new Version(vers[0], vers[1], vers[2]);
    }

    public static Version toVersion(String version) {
        int[] vers = toVersionArray(version);
        return new Version(vers[0], vers[1], vers[2]);
    }

    /**
     * Compare 2 versions.
     */
    public static boolean isSameAs(String v1, String v2) {
        return compare(v1, v2) == 0;
    }

    public static boolean isElderThan(String v1, String v2) {
        return compare(v1, v2) < 0;
    }

    public static boolean isNewerThan(String v1, String v2) {
        return compare(v1, v2) > 0;
    }

}
