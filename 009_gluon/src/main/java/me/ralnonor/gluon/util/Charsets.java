/*
 * Constant holder re-exposing the JDK's standard UTF-8 and ISO-8859-1 charsets.
 */
package me.ralnonor.gluon.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * 常用字符集。
 */
public abstract class Charsets {

    private Charsets() {
    }

    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    public static final Charset ISO_8859_1 = StandardCharsets.ISO_8859_1;
}
