/*
 * Holds configuration in a Properties table and offers typed reads with optional defaults. Static
 * factories fill it from a map, command-line-style strings, key/value pairs, a bean, or the JVM's
 * system properties and environment, skipping null keys and values. Typed getters return the
 * stored object when it already has the wanted type, and otherwise parse its string form. Merged
 * configs store nothing themselves; they ask each part in turn and return the first non-null
 * value.
 */
package me.ralnonor.gluon.core;

import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.function.Function;

import me.ralnonor.gluon.lang.Copiable;
import me.ralnonor.gluon.util.Beans;

/**
 * 配置存储
 */
public class Config implements Copiable<Config> {

  private final Properties properties;

  protected Config() {
    properties = new Properties();
  }

  protected void putIfPresent(Object key, Object val) {
    if (key == null || val == null) {
      return;
    }
    // Keys are stored as trimmed strings, so ' port ' and 'port' are the same entry; values keep
    // their type.
    properties.put(key.toString().trim(), val);
  }

  protected void putIfPresent(Map<?, ?> map) {
    if (map == null) {
      return;
    }
    map.forEach(this::putIfPresent);
  }

  /**
   * For example, 'port = 8080' stores port as '8080'. ':' is used only when there is no '=', so
   * 'a=b:c' stores a as 'b:c'. '+debug' stores true and '-debug' stores false. A string whose
   * separator is at index 0, or that has no separator and no sign, is dropped.
   */
  protected void convertAndPut(String s) {
    int ep = s.indexOf("=");
    if (ep < 0) {
      ep = s.indexOf(":");
    }
    if (ep > 0) {
      properties.put(s.substring(0, ep).trim(), s.substring(ep + 1).trim());
    } else if (s.startsWith("+")) {
      properties.put(s.substring(1).trim(), true);
    } else if (s.startsWith("-")) {
      properties.put(s.substring(1).trim(), false);
    }
  }

  public Properties getProperties() {
    // Returns a copy of this object's own table only; merged and empty configs return an empty
    // table, because their values come through getProperty.
    return (Properties) properties.clone();
  }

  public Object getProperty(String key) {
    return properties.get(key);
  }

  public <T> T getProperty(String key, Function<String, T> converter) {
    Objects.requireNonNull(converter);
    Object val = getProperty(key);
    return val == null ? null : converter.apply(val.toString());
  }

  @SuppressWarnings("unchecked")
  private <T> T getProperty(String key, Class<T> type, Function<String, T> converter) {
    Object val = getProperty(key);
    if (val == null) {
      return null;
    }
    if (type.isInstance(val)) {
      return type.cast(val);
    }
    return converter.apply(val.toString());
  }

  public String getString(String key) {
    return getProperty(key, String.class, String::valueOf);
  }

  public String getString(String key, String defaultVal) {
    String val = getString(key);
    return val == null ? defaultVal : val;
  }

  public Integer getInt(String key) {
    return getProperty(key, Integer.class, Integer::valueOf);
  }

  public Long getLong(String key) {
    return getProperty(key, Long.class, Long::valueOf);
  }

  public Double getDouble(String key) {
    return getProperty(key, Double.class, Double::valueOf);
  }

  public Byte getByte(String key) {
    return getProperty(key, Byte.class, Byte::valueOf);
  }

  public Boolean getBoolean(String key) {
    // Boolean.valueOf gives true only for 'true' in any case, so 'yes' reads as false, not null.
    return getProperty(key, Boolean.class, Boolean::valueOf);
  }

  public int getInt(String key, int defaultVal) {
    Integer val = getInt(key);
    return val == null ? defaultVal : val;
  }

  public long getLong(String key, long defaultVal) {
    Long val = getLong(key);
    return val == null ? defaultVal : val;
  }

  public double getDouble(String key, double defaultVal) {
    Double val = getDouble(key);
    return val == null ? defaultVal : val;
  }

  public byte getByte(String key, byte defaultVal) {
    Byte val = getByte(key);
    return val == null ? defaultVal : val;
  }

  public boolean getBoolean(String key, boolean defaultVal) {
    Boolean val = getBoolean(key);
    return val == null ? defaultVal : val;
  }

  // ==================================================================

  public static final Config EMPTY = new NullConfig();

  public static Config empty() {
    return EMPTY;
  }

  private static Config sysConfig = null;

  public static Config system() {
    // Built on the first call and reused afterwards; the snapshot does not follow later changes to
    // system properties or the environment.
    if (sysConfig == null) {
      sysConfig = new SystemConfig();
    }
    return sysConfig;
  }

  public static Config from(Map<?, ?> map) {
    Config config = new Config();
    config.putIfPresent(map);
    return config;
  }

  public static Config from(String... args) {
    Config config = new Config();
    for (int i = 0; args != null && i < args.length; i++) {
      String s = args[i];
      if (s == null || s.isEmpty()) {
        continue;
      }
      config.convertAndPut(s.trim());
    }
    return config;
  }

  public static Config from(KeyValue... args) {
    Config config = new Config();
    for (int i = 0; args != null && i < args.length; i++) {
      KeyValue kv = args[i];
      if (kv == null) {
        continue;
      }
      config.putIfPresent(kv.getKey(), kv.getValue());
    }
    return config;
  }

  public static Config fromBean(Object source) {
    Objects.requireNonNull(source);
    return new BeanPropertyConfig(source);
  }

  public static Config copyOf(Config another) {
    return another == null ? null : another.copy();
  }

  /**
   * 复制自身存储的配置项
   */
  @Override
  public Config copy() {
    Config config = new Config();
    config.putIfPresent(properties);
    return config;
  }

  public static Config merge(Config... configs) {
    return merge(false, configs);
  }

  public static Config merge(boolean overriding, Config... configs) {
    // Returns the shared EMPTY instance when no configs are given.
    if (configs == null || configs.length <= 0) {
      return EMPTY;
    }
    Config[] originals = configs;
    // Reversing makes later arguments win: merge(true, a, b) asks b first, then a.
    if (overriding) {
      int len = configs.length;
      originals = new Config[len];
      for (int i = 0; i < len; i++) {
        originals[i] = configs[len - 1 - i];
      }
    }
    return new MergedConfig(originals);
  }

  private static class NullConfig extends Config {

    @Override
    public Object getProperty(String key) {
      return null;
    }

    @Override
    public Config copy() {
      // The empty config has no state, so it serves as its own copy.
      return this;
    }

  }

  private static class SystemConfig extends Config {

    SystemConfig() {
      Properties sysProps = System.getProperties();
      // System properties go in first, so an environment variable with the same name overwrites
      // them.
      putIfPresent(sysProps);
      Map<String, String> envMap = System.getenv();
      putIfPresent(envMap);
    }
  }

  private static class MergedConfig extends Config {

    private final Config[] configs;

    MergedConfig(Config[] configs) {
      this.configs = configs;
    }

    @Override
    public Config copy() {
      // Clones only the array; the member configs are shared with the original.
      return new MergedConfig(configs.clone());
    }

    @Override
    public Object getProperty(String key) {
      for (int i = 0; i < configs.length; i++) {
        Object val = configs[i].getProperty(key);
        if (val != null) {
          return val;
        }
      }
      return null;
    }

  }

  private static class BeanPropertyConfig extends Config {

    BeanPropertyConfig(Object source) {
      Map<?, ?> map = Beans.describe(source);
      putIfPresent(map);
    }

  }

}
