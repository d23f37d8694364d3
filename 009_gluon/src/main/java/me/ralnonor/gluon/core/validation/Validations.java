/*
 * Static regular-expression checks. A null source always fails, and a null pattern always passes.
 */
package me.ralnonor.gluon.core.validation;

import java.util.regex.Pattern;

/**
 * 通用
 */
public class Validations {
  public static final String REGEXP_DIGIT = "\\d+";
  public static final String REGEXP_ALPHA = "[A-Za-z]+";
  public static final String REGEXP_UPPER = "[A-Z]+";
  public static final String REGEXP_LOWER = "[a-z]+";
  public static final String REGEXP_HEXNUM = "[0-9a-fA-F]+";
  public static final String REGEXP_ALNUM = "[0-9a-zA-Z]+";
  public static final String REGEXP_EMAIL = "[\\w&&[^_]][\\w\\.\\-]*@(?:[\\w\\-]+\\.)+[\\w&&[^_]]+";

  private Validations() {
    // 静态类
  }

  /**
   * String.matches requires the whole string to match: "a1" against REGEXP_DIGIT is false.
   */
  public static boolean match(String src, String pattern) {
    if (src == null) {
      return false;
    }
    if (pattern == null) {
      return true;
    }
    return src.matches(pattern);
  }

  /**
   * find accepts any matching substring, so "a1" against a compiled REGEXP_DIGIT is true, unlike
   * the String overload. Anchor the pattern if a full match is needed.
   */
  public static boolean match(String src, Pattern pattern) {
    if (src == null) {
      return false;
    }
    if (pattern == null) {
      return true;
    }
    return pattern.matcher(src).find();
  }

  public static boolean matchEmail(String src) {
    return match(src, REGEXP_EMAIL);
  }
}
