/*
 * Locates provider classes for one service type, creates them on demand and caches the instances.
 * Configuration files named after the service's binary name are read through the class loader,
 * first from META-INF/services/ and then from META-INF/components/. Each line gives either a class
 * name or alias=class name. The alias table is filled once, on the first getComponent call or the
 * first hasNext of an iterator, and stays until reload clears it along with the cached instances.
 * Instances are kept per class name, so aliases that name the same class share one object.
 */
package me.ralnonor.gluon.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.ServiceConfigurationError;
import java.util.function.Predicate;

/**
 * Extensible modules may contain multiple components, and each component may
 * provide multiple implementations. <br />
 * <br />
 * Although most of the time there is only one implementation providing a
 * certain component, it also opens up opportunities for secondary development.
 * <br />
 * By maintaining a configuration at the extension module dimension, it is easy
 * to introduce implementation classes during the build phase without having to
 * modify code. <br />
 * <br />
 * Config files refer to the JDK SPI mechanism. <br />
 * In JDK SPI, the name of the configuration file is the service interface name,
 * and the content is to list the list of Provider implementations one by one. <br />
 */
@SuppressWarnings("unchecked")
public final class ComponentLoader<S> implements Iterable<S> {

  /**
   * JDK基础SPI配置位置
   */
  private static final String JDK_SPI_PREFIX = "META-INF/services/";

  /**
   * Gluon自定义配置位置
   */
  private static final String BUILTIN_SPI_PREFIX = "META-INF/components/";

  private final Class<S> service;

  /**
   * Never null, because the constructor falls back to the system class loader.
   */
  private final ClassLoader classLoader;

  public static <S> ComponentLoader<S> load(Class<S> service, ClassLoader cl) {
    return new ComponentLoader<S>(service, cl);
  }

  /**
   * Uses the calling thread's context class loader; if that is null, the constructor substitutes
   * the system loader.
   */
  public static <S> ComponentLoader<S> load(Class<S> service) {
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    return load(service, cl);
  }

  /**
   * Walks up getParent from the system class loader and keeps the last non-null loader, so only
   * configs visible at the top of that chain are found.
   */
  public static <S> ComponentLoader<S> loadInstalled(Class<S> service) {
    ClassLoader cl = ClassLoader.getSystemClassLoader();
    ClassLoader prev = null;
    while (cl != null) {
      prev = cl;
      cl = cl.getParent();
    }
    return load(service, prev);
  }

  /**
   * Maps each alias to a class name in first-seen order; the first line that claims an alias wins,
   * and parseLine drops later duplicates.
   */
  private Map<String, String> aliases;

  private Map<String, S> providers;

  /**
   * Holds the config URLs still to be parsed; reload sets it back to null so the next load rescans
   * the class loader.
   */
  private Iterator<URL> configs;

  /**
   * 是否已加载所有配置
   */
  private boolean aliasesLoaded;

  private ComponentLoader(Class<S> svc, ClassLoader cl) {
    this.aliases = new LinkedHashMap<String, String>();
    this.providers = new LinkedHashMap<String, S>();
    this.configs = null;
    this.aliasesLoaded = false;
    this.service = Objects.requireNonNull(svc, "Service interface cannot be null");
    this.classLoader = (cl == null) ? ClassLoader.getSystemClassLoader() : cl;
    reload();
  }

  /**
   * Reads nothing itself; the next lookup or iteration rescans the configuration files and creates
   * fresh instances.
   */
  public void reload() {
    aliases.clear();
    providers.clear();
    configs = null;
    aliasesLoaded = false;
  }

  @Override
  public Iterator<S> iterator() {
    return new LazyIterator();
  }

  /**
   * Looks the name up among aliases, not class names, though a line without '=' makes the class
   * name its own alias. Returns null for an unknown name; a provider that cannot be created raises
   * ServiceConfigurationError.
   */
  public S getComponent(String name) {
    if (!aliasesLoaded) {
      loadAliases();
    }
    if (aliases.containsKey(name)) {
      String cn = aliases.get(name);
      return touchComponent(cn);
    }
    return null;
  }

  public Iterator<S> getComponents(Predicate<? super S> p) {
    // Every provider is created through the iterator before filtering, so one failing provider
    // aborts the call even if the predicate would have rejected it.
    Iterator<S> iter = iterator();
    List<S> l = new ArrayList<>();
    while (iter.hasNext()) {
      S s = iter.next();
      if (p.test(s)) {
        l.add(s);
      }
    }
    return l.iterator();
  }

  private ServiceConfigurationError error(Class<?> service, String msg, Throwable cause) {
    return new ServiceConfigurationError(service.getName() + ": " + msg, cause);
  }

  private ServiceConfigurationError error(Class<?> service, String msg) {
    return new ServiceConfigurationError(service.getName() + ": " + msg);
  }

  private ServiceConfigurationError error(Class<?> service, URL url, int line, String msg) {
    return error(service, url + ":" + line + ": " + msg);
  }

  // Parse a single line from the given configuration file, adding the name
  // on the line to the names list.
  //
  private int parseLine(Class<?> service, URL url, BufferedReader reader, int lc, Map<String, String> namedPairs)
      throws IOException, ServiceConfigurationError {

    // Returns -1 at end of input to stop parse's loop, and otherwise the next line number.
    String ln = reader.readLine();
    if (ln == null) {
      return -1;
    }
    // Text after '#' is discarded before trimming, so 'fast=a.B # note' becomes alias fast and
    // class a.B, while 'fast = a.B' is rejected for its inner spaces.
    int ci = ln.indexOf('#');
    if (ci >= 0)
      ln = ln.substring(0, ci);
    ln = ln.trim();
    if (ln.length() > 0) {
      if ((ln.indexOf(' ') >= 0) || (ln.indexOf('\t') >= 0))
        throw error(service, url, lc, "Illegal configuration-file syntax");
      String alias = ln;
      String cn = ln;
      // Splits on the first '=' only when it is not the first character. A line such as '=a.B'
      // keeps the whole text as the class name and then fails the identifier check.
      ci = ln.indexOf('=');
      if (ci > 0) {
        alias = ln.substring(0, ci);
        cn = ln.substring(ci + 1);
      }
      if (cn.isEmpty())
        throw error(service, url, lc, "Illegal provider-class name: " + cn);
      int cp = cn.codePointAt(0);
      if (!Character.isJavaIdentifierStart(cp))
        throw error(service, url, lc, "Illegal provider-class name: " + cn);
      // Each further code point must be an identifier part or a dot; the alias itself is not
      // validated.
      for (int i = Character.charCount(cp); i < cn.length(); i += Character.charCount(cp)) {
        cp = cn.codePointAt(i);
        if (!Character.isJavaIdentifierPart(cp) && (cp != '.'))
          throw error(service, url, lc, "Illegal provider-class name: " + cn);
      }
      // Checking both the loaded table and this file's pairs makes the first occurrence win, both
      // across files and within one file.
      if (!aliases.containsKey(alias) && !namedPairs.containsKey(alias))
        namedPairs.put(alias, cn);
    }
    return lc + 1;
  }

  // Parse the content of the given URL as a provider-configuration file.
  //
  private Map<String, String> parse(Class<?> service, URL url) throws ServiceConfigurationError {

    InputStream in = null;
    BufferedReader br = null;
    Map<String, String> namedPairs = new LinkedHashMap<String, String>();
    try {
      in = url.openStream();
      br = new BufferedReader(new InputStreamReader(in, "utf-8"));
      int lc = 1;
      while ((lc = parseLine(service, url, br, lc, namedPairs)) >= 0)
        ;
    } catch (IOException x) {
      throw error(service, "Error reading configuration file", x);
    } finally {
      try {
        if (br != null)
          br.close();
        if (in != null)
          in.close();
      } catch (IOException y) {
        throw error(service, "Error closing configuration file", y);
      }
    }
    return namedPairs;
  }

  private Map<String, String> loadAliases() {

    if (configs == null) {
      configs = loadConfigs();
    }
    while (configs.hasNext()) {
      Map<String, String> namedPairs = parse(service, configs.next());
      aliases.putAll(namedPairs);
    }
    aliasesLoaded = true;
    return aliases;
  }

  private Iterator<Map.Entry<String, String>> getAliasesIterator() {
    if (!aliasesLoaded) {
      loadAliases();
    }
    return aliases.entrySet().iterator();
  }

  /**
   * Synchronized, so the cache check and any creation happen as one step for callers of this
   * method.
   */
  private synchronized S touchComponent(String cn) {
    S s = providers.get(cn);
    return (s != null) ? s : createComponent(cn);
  }

  private synchronized S createComponent(String cn) {
    Class<?> c = null;
    try {
      // Loads the class without running static initializers; they run when the instance is
      // created.
      c = Class.forName(cn, false, classLoader);
    } catch (ClassNotFoundException x) {
      throw error(service, "Provider " + cn + " not found");
    }
    if (!service.isAssignableFrom(c)) {
      throw error(service, "Provider " + cn + " not a subtype");
    }
    Object instance = null;
    try {
      // A static no-argument method named provider, declared on the class itself, is tried first
      // as a factory. If it is absent, non-static, throws, or returns null or a wrong type, the
      // no-arg constructor is used instead.
      Method m = c.getDeclaredMethod("provider");
      int modifiers = m.getModifiers();
      if ((modifiers & Modifier.STATIC) > 0) {
        if ((modifiers & Modifier.PUBLIC) == 0) {
          m.setAccessible(true);
        }
        instance = m.invoke(null);
      }
    } catch (Throwable e) {
      // ignore
    }
    if (instance == null || !service.isInstance(instance)) {
      try {
        instance = c.newInstance();
      } catch (Throwable x) {
        throw error(service, "Provider " + cn + " could not be instantiated", x);
      }
    }
    try {
      S s = service.cast(Objects.requireNonNull(instance));
      // Caching under the class name lets later aliases and iterations that name the same class
      // reuse this instance.
      providers.put(cn, s);
      return s;
    } catch (Throwable x) {
      throw error(service, "Provider " + cn + " could not be instantiated");
    }
  }

  private Enumeration<URL> loadConfig(String prefix) {
    try {
      String fullName = prefix + service.getName();
      if (classLoader == null)
        return ClassLoader.getSystemResources(fullName);
      else
        return classLoader.getResources(fullName);
    } catch (IOException x) {
      throw error(service, "Error locating configuration files", x);
    }
  }

  private Iterator<URL> loadConfigs() {
    // This order fixes parse order: all META-INF/services files come before all
    // META-INF/components files.
    String[] prefixes = new String[] {JDK_SPI_PREFIX, BUILTIN_SPI_PREFIX};
    List<URL> paths = new ArrayList<>();
    for (String prefix : prefixes) {
      Enumeration<URL> urls = loadConfig(prefix);
      while (urls.hasMoreElements()) {
        paths.add(urls.nextElement());
      }
    }
    return paths.iterator();
  }

  @Override
  public String toString() {
    return getClass().getName() + "[" + service.getName() + "]";
  }

  private class LazyIterator implements Iterator<S> {

    /**
     * Stays null until the first hasNext, so creating the iterator reads nothing.
     */
    Iterator<Map.Entry<String, String>> pending;

    LazyIterator() {
      this.pending = null;
    }

    @Override
    public boolean hasNext() {
      if (pending == null) {
        pending = getAliasesIterator();
      }
      return pending.hasNext();
    }

    @Override
    public S next() {
      if (!hasNext())
        throw new NoSuchElementException();
      // Yields one element per alias, so two aliases for the same class return the same cached
      // instance twice.
      String cn = pending.next().getValue();
      return touchComponent(cn);
    }

    @Override
    public void remove() {
      throw new UnsupportedOperationException();
    }
  }

}
