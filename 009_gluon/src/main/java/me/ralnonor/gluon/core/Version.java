/*
 * Immutable major.minor.patch version triple. The constructor stores the three numbers as given,
 * with no range check. The class adds no comparison, equals or toString of its own.
 */
package me.ralnonor.gluon.core;

import java.io.Serializable;

/**
 * 版本号（主版本.次版本.修订号）
 */
public class Version implements Serializable {

  private static final long serialVersionUID = -2204591836014329730L;

  private final int major;

  private final int minor;

  private final int patch;

  public Version(int major, int minor, int patch) {
    this.major = major;
    this.minor = minor;
    this.patch = patch;
  }

  public int getMajor() {
    return major;
  }

  public int getMinor() {
    return minor;
  }

  public int getPatch() {
    return patch;
  }

}
