/*
 * Keeps a separate key-value map for each thread, created on first use. Entries stay until they
 * are removed or cleared, so a reused thread still sees values set earlier.
 */
package me.ralnonor.gluon.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The thread context container stores key-value for use in processing within
 * the thread.
 */
public class ThreadContext {

  private ThreadContext() {
  }

  private static final ThreadLocal<Map<Object, Object>> context = ThreadLocal.withInitial(() -> new HashMap<>(8));

  public static Object get(Object key) {
    Map<Object, Object> map = context.get();
    return map.get(key);
  }

  public static Object set(Object key, Object val) {
    Map<Object, Object> map = context.get();
    // A null value removes the key; in both cases the previous value is returned.
    return val == null ? map.remove(key) : map.put(key, val);
  }

  public static Object remove(Object key) {
    return context.get().remove(key);
  }

  public static void clear() {
    context.get().clear();
  }

}
