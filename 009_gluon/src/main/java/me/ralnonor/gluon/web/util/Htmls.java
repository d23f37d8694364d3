/*
 * Escapes the five HTML-significant characters of a string into entity form so the text can be
 * placed in markup; one stateless static method does the work.
 */
package me.ralnonor.gluon.web.util;

/**
 * HTML 工具。
 */
public abstract class Htmls {

    /**
     * The private constructor keeps the class from being instantiated, so only the static method
     * is used.
     */
    private Htmls() {
    }

    /**
     * 将 HTML 特殊字符 {@code & < > " '} 转为实体，防止 xss；null 原样返回。
     *
     * @param s 原文
     * @return 转义后的文本
     */
    public static String encode(String s) {
        if (s == null) {
            return null;
        }
        // Length plus 16 leaves room for a few entities before the builder must grow; for example
        // "a<b" becomes "a&lt;b", which goes from 3 to 6 characters.
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
