/*
 * Number subtype used as a positive or negative infinity bound, with exactly the two instances
 * POSITIVE and NEGATIVE. Each numeric conversion maps to the extreme of that type. The float and
 * double forms give real infinities, while int and long saturate at their largest or smallest
 * value.
 */
package me.ralnonor.gluon.lang;

/**
 * 正负无穷大，用于数值比较时作为上下界
 */
public final class Infinity extends Number {

  private static final long serialVersionUID = -5263318826950734914L;

  public static final Infinity POSITIVE = new Infinity(1);

  public static final Infinity NEGATIVE = new Infinity(-1);

  private final int signum;

  private Infinity(int signum) {
    this.signum = signum;
  }

  /**
   * 正无穷为 1，负无穷为 -1
   */
  public int signum() {
    return signum;
  }

  @Override
  public int intValue() {
    // Saturates instead of overflowing: POSITIVE.intValue() is 2147483647 and NEGATIVE.intValue()
    // is -2147483648.
    return signum > 0 ? Integer.MAX_VALUE : Integer.MIN_VALUE;
  }

  @Override
  public long longValue() {
    return signum > 0 ? Long.MAX_VALUE : Long.MIN_VALUE;
  }

  @Override
  public float floatValue() {
    return signum > 0 ? Float.POSITIVE_INFINITY : Float.NEGATIVE_INFINITY;
  }

  @Override
  public double doubleValue() {
    return signum > 0 ? Double.POSITIVE_INFINITY : Double.NEGATIVE_INFINITY;
  }

  /**
   * Swaps a deserialized copy for the matching constant, so the two instances stay unique and
   * identity comparisons against POSITIVE or NEGATIVE still hold.
   */
  private Object readResolve() {
    return signum > 0 ? POSITIVE : NEGATIVE;
  }

  @Override
  public String toString() {
    return signum > 0 ? "+Infinity" : "-Infinity";
  }

}
