/*
 * Immutable, serializable pair of a string key and an arbitrary value. Neither part is checked for
 * null, and SpringProxyImpl skips pairs whose key is null.
 */
package me.ralnonor.gluon.core;

import java.io.Serializable;

/**
 * 键值对
 */
public class KeyValue implements Serializable {

  private static final long serialVersionUID = 2690925379232366180L;

  private final String key;

  private final Object value;

  public KeyValue(String key, Object value) {
    this.key = key;
    this.value = value;
  }

  public String getKey() {
    return key;
  }

  public Object getValue() {
    return value;
  }

}
