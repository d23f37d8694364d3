/*
 * Process-wide singleton that loads and caches service implementations for each service type the
 * first time that type is requested. Loading happens at most once per type and fills the shared
 * ComponentRegistry. The loaded set records which types are done. Both loading and registry reads
 * happen under the instance lock.
 */
package me.ralnonor.gluon.spi;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.ralnonor.gluon.core.ComponentLoader;
import me.ralnonor.gluon.core.ComponentRegistry;

/**
 * SPI 注册中心
 * <p> 按服务类型延迟加载 META-INF/services 与 META-INF/components 中登记的实现（见 {@link ComponentLoader}），
 * 登记到 {@link ComponentRegistry} 中。依赖的类库不存在、无法实例化的实现会被跳过，
 * 因此配置文件中靠前且可用的实现优先。
 */
public final class SpiRegistry {

  private static final SpiRegistry INSTANCE = new SpiRegistry();

  private final ComponentRegistry registry = new ComponentRegistry();

  /**
   * 已经加载过实现的服务类型
   */
  private final Set<Class<?>> loaded = ConcurrentHashMap.newKeySet();

  private SpiRegistry() {
  }

  public static SpiRegistry getInstance() {
    return INSTANCE;
  }

  /**
   * 返回服务类型的首选实现，没有可用实现时返回 null
   *
   * @param spiClass 服务类型
   * @return 首选实现
   */
  public <T> T peek(Class<T> spiClass) {
    if (spiClass == null) {
      return null;
    }
    // Unlocked check skips the lock once a type is loaded; load re-checks under the lock, so
    // concurrent first calls load a type only once.
    if (!loaded.contains(spiClass)) {
      load(spiClass);
    }
    // Reads happen under the same lock load uses while registering, so a reader never sees the
    // registry mid-update.
    synchronized (this) {
      return registry.peek(spiClass);
    }
  }

  private synchronized <T> void load(Class<T> spiClass) {
    if (loaded.contains(spiClass)) {
      return;
    }
    // Prefers the thread's context class loader and falls back to the service type's own loader
    // when none is set.
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    if (cl == null) {
      cl = spiClass.getClassLoader();
    }
    Iterator<T> iter = ComponentLoader.load(spiClass, cl).iterator();
    while (true) {
      try {
        // A failure while advancing the iterator ends loading for this type, keeping whatever was
        // registered so far.
        if (!iter.hasNext()) {
          break;
        }
      } catch (Throwable e) {
        // 配置文件无法读取或格式错误
        break;
      }
      T component;
      try {
        // A failure to create one implementation skips only that entry, so later entries in the
        // configuration can still be registered.
        component = iter.next();
      } catch (Throwable e) {
        // 实现类或其依赖的类库不存在，跳过
        continue;
      }
      registry.register(component, spiClass);
    }
    // Marked only after the loop, including when nothing was registered, so a type with no usable
    // implementation isn't retried and peek keeps returning null.
    loaded.add(spiClass);
  }

}
