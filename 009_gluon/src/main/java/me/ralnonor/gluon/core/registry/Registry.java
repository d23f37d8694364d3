/*
 * Stores values under categories and keeps the links between categories, both directly and through
 * nested categories. Each top-level category maps to a Node that holds a Capacity of values. A
 * lookup first tries an exact key in the top-level map. Failing that, it scans the nodes whose
 * containsCategory accepts the category and asks each for a nested node: find when reading,
 * findCompatible when writing. Writes create a fresh Capacity from the factory, fill it and merge
 * it into the node. FixedRegistry only knows the categories given at construction. DynamicRegistry
 * creates top-level categories on write, drops them once emptied, and synchronizes register and
 * deregister.
 */
package me.ralnonor.gluon.core.registry;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Predicate;

/**
 * Registry.
 * <p>Manage the dependence relations of category and entity, directly and indirectly.
 *
 * @param <K> the type of category.
 * @param <V> the type of entity.
 */
public abstract class Registry<K, V> {
  /**
   * Top-level nodes keyed by their category. The concurrent map is shared by all calls, and
   * DynamicRegistry adds and removes keys after construction.
   */
  protected final ConcurrentMap<K, Node<K, V>> registries = new ConcurrentHashMap<>();
  /**
   * May be null, because the factory methods without a hierarchy pass null; it is handed unchanged
   * to every Node built here.
   */
  protected final Hierarchy<K> hierarchy;
  /**
   * Never null after construction. Each registered category and each register call gets its own
   * Capacity from it.
   */
  protected final CapacityFactory<V> capacityFactory;

  protected Registry() {
    this(null, null, null);
  }

  public Registry(Hierarchy<K> hierarchy, CapacityFactory<V> capacityFactory) {
    this(null, hierarchy, capacityFactory);
  }

  /**
   * The factory and hierarchy are assigned before register(categories) runs, because building each
   * Node reads both fields.
   */
  public Registry(Iterator<K> categories, Hierarchy<K> hierarchy, CapacityFactory<V> capacityFactory) {
    this.capacityFactory = capacityFactory != null ? capacityFactory : CapacityFactory.many();
    this.hierarchy = hierarchy;
    if (categories != null) {
      register(categories);
    }
  }

  /**
   * Skips null categories and ones already present, so the input [a, null, a, b] yields exactly
   * two nodes, a and b. putIfAbsent keeps the first node if two threads add the same category at
   * once.
   */
  protected void register(Iterator<K> categories) {
    while (categories.hasNext()) {
      K category = categories.next();
      if (category != null && !registries.containsKey(category)) {
        Capacity<V> capacity = capacityFactory.create();
        Node<K, V> node = new Node<>(this, category, hierarchy, capacity);
        registries.putIfAbsent(category, node);
      }
    }
  }

  /**
   * Lists only top-level keys; nested categories reachable through a Node are not included. The
   * ConcurrentHashMap iterator is weakly consistent and does not throw on concurrent changes.
   */
  public Iterator<K> getCategories() {
    return registries.keySet().iterator();
  }

  /**
   * Used by the write paths. It returns null when no node accepts the category, which makes the
   * base register methods return false.
   */
  protected Node<K, V> touchNode(K category) {
    if (registries.containsKey(category)) {
      return registries.get(category);
    }
    return findNode(category, true);
  }

  protected Node<K, V> getNode(K category) {
    if (registries.containsKey(category)) {
      return registries.get(category);
    }
    return findNode(category, false);
  }

  /**
   * Walks the entries in map order and returns the first non-null result. A parent that claims the
   * category but resolves to null does not stop the scan; if every parent fails, the result is
   * null.
   */
  private Node<K, V> findNode(K category, boolean compatible) {
    for (Map.Entry<K, Node<K, V>> entry : registries.entrySet()) {
      Node<K, V> parent = entry.getValue();
      if (parent.containsCategory(category)) {
        Node<K, V> node = compatible ? parent.findCompatible(category) : parent.find(category);
        if (node != null) {
          return node;
        }
      }
    }
    return null;
  }

  /**
   * The value goes into a new single-element Capacity, and node.merge decides the result.
   */
  public boolean register(K category, V value) {
    Objects.requireNonNull(category, "category is null");
    Objects.requireNonNull(value, "value is null");
    Node<K, V> node = touchNode(category);
    if (node == null) {
      return false;
    }

    Capacity<V> capacity = capacityFactory.create();
    capacity.offer(value);

    return node.merge(category, capacity);
  }

  /**
   * Nulls are dropped and duplicates collapse in first-seen order, so [x, null, x, y] merges as
   * {x, y}. The node lookup comes first, so a DynamicRegistry can create the category even when
   * this returns false for an all-null input.
   */
  public boolean register(K category, Iterator<? extends V> values) {
    Objects.requireNonNull(category, "category is null");
    Objects.requireNonNull(values, "values is null");

    Node<K, V> node = touchNode(category);
    if (node == null) {
      return false;
    }

    Collection<V> elements = new LinkedHashSet<>();
    while (values.hasNext()) {
      V value = values.next();
      if (value != null) {
        elements.add(value);
      }
    }
    if (elements.isEmpty()) {
      return false;
    }

    Capacity<V> capacity = capacityFactory.create();
    capacity.addAll(elements);

    return node.merge(category, capacity);
  }

  /**
   * Uses getNode, so removing from an unknown category never creates it; the result comes from
   * node.remove.
   */
  public boolean deregister(K category, V value) {
    Objects.requireNonNull(category, "category is null");
    Objects.requireNonNull(value, "value is null");
    Node<K, V> node = getNode(category);
    return node == null ? false : node.remove(category, value);
  }

  public boolean deregisterAll(K category) {
    Objects.requireNonNull(category, "category is null");
    Node<K, V> node = getNode(category);
    return node == null ? false : node.removeAll(category);
  }

  /**
   * True whenever a node resolves, even if it currently holds no values.
   */
  public boolean contains(K category) {
    Objects.requireNonNull(category, "category is null");
    Node<K, V> node = getNode(category);
    return node != null;
  }

  /**
   * Tests membership in the resolved node's own capacity through getCapacity, not through the
   * category-aware peek used by get.
   */
  public boolean contains(K category, V value) {
    Objects.requireNonNull(category, "category is null");
    Objects.requireNonNull(value, "value is null");
    Node<K, V> node = getNode(category);
    return node == null ? false : node.getCapacity().contains(value);
  }

  public Iterator<V> get(K category) {
    return get(category, null);
  }

  /**
   * Never returns null: a missing node or a null result from peek both give an empty iterator.
   */
  public Iterator<V> get(K category, Predicate<? super V> filter) {
    Objects.requireNonNull(category, "category is null");
    Node<K, V> node = getNode(category);
    if (node != null) {
      Set<V> values = node.peek(category, filter);
      if (values != null) {
        return values.iterator();
      }
    }
    return Collections.emptyIterator();
  }

  ////////////////////
  // 固定长度注册器（长度固定，初始化后分类级别数不变）
  ////////////////////

  static class FixedRegistry<K, V> extends Registry<K, V> {
    /**
     * Categories are mandatory, so the registry is always seeded. touchNode is not overridden, so
     * a write to a category no node accepts returns false.
     */
    FixedRegistry(Iterator<K> categories, Hierarchy<K> hierarchy, CapacityFactory<V> factory) {
      super(Objects.requireNonNull(categories), hierarchy, factory);
    }
  }

  ////////////////////
  // 动态长度注册器（长度不固定，初始化后仍可注册分类，当注销关联数据强制时可删除分类）
  ////////////////////

  static class DynamicRegistry<K, V> extends Registry<K, V> {
    DynamicRegistry(Hierarchy<K> hierarchy, CapacityFactory<V> factory) {
      super(hierarchy, factory);
    }

    /**
     * When no existing node accepts the category, it is registered as a new top-level node and
     * then read back. A write to an unknown non-null category therefore creates it instead of
     * failing.
     */
    @Override
    protected Node<K, V> touchNode(K category) {
      Node<K, V> node = super.touchNode(category);
      if (node == null) {
        register(Collections.singleton(category).iterator());
        node = registries.get(category);
      }
      return node;
    }

    /**
     * Synchronized on the registry so that node creation and merge from concurrent writers do not
     * interleave.
     */
    @Override
    public synchronized boolean register(K category, V value) {
      return super.register(category, value);
    }

    @Override
    public synchronized boolean register(K category, Iterator<? extends V> values) {
      return super.register(category, values);
    }

    /**
     * After the removal, a top-level category whose peek comes back empty is dropped from the map,
     * while nested categories are left in place. The returned value reflects only the removal, not
     * the pruning.
     */
    @Override
    public synchronized boolean deregister(K category, V value) {
      boolean ret = super.deregister(category, value);

      Node<K, V> node = getNode(category);
      if (node != null && registries.containsKey(category)) {
        Set<V> values = node.peek(category, null);
        if (values.isEmpty()) {
          registries.remove(category);
        }
      }

      return ret;
    }

    /**
     * A top-level category is removed with its whole node, and this returns true even if the node
     * held no values. Other categories fall through to node.removeAll.
     */
    @Override
    public boolean deregisterAll(K category) {
      Objects.requireNonNull(category, "category is null");
      if (registries.containsKey(category)) {
        registries.remove(category);
        return true;
      }
      return super.deregisterAll(category);
    }
  }

  ////////////////////
  // 构建器
  ////////////////////

  public static <K, V> Registry<K, V> newFixedRegistry(Iterator<K> categories, Hierarchy<K> hierarchy,
      CapacityFactory<V> factory) {
    // The method name picks the capacity factory (one, once or many). Overloads without a
    // hierarchy pass null for it.
    return new FixedRegistry<>(categories, hierarchy, factory);
  }

  public static <K, V> Registry<K, V> newFixedOneRegistry(Iterator<K> categories, Hierarchy<K> hierarchy) {
    return newFixedRegistry(categories, hierarchy, CapacityFactory.one());
  }

  public static <K, V> Registry<K, V> newFixedOnceRegistry(Iterator<K> categories, Hierarchy<K> hierarchy) {
    return newFixedRegistry(categories, hierarchy, CapacityFactory.once());
  }

  public static <K, V> Registry<K, V> newFixedManyRegistry(Iterator<K> categories, Hierarchy<K> hierarchy) {
    return newFixedRegistry(categories, hierarchy, CapacityFactory.many());
  }

  public static <K, V> Registry<K, V> newFixedRegistry(Iterator<K> categories, CapacityFactory<V> factory) {
    return new FixedRegistry<>(categories, null, factory);
  }

  public static <K, V> Registry<K, V> newFixedOneRegistry(Iterator<K> categories) {
    return newFixedRegistry(categories, CapacityFactory.one());
  }

  public static <K, V> Registry<K, V> newFixedOnceRegistry(Iterator<K> categories) {
    return newFixedRegistry(categories, CapacityFactory.once());
  }

  public static <K, V> Registry<K, V> newFixedManyRegistry(Iterator<K> categories) {
    return newFixedRegistry(categories, CapacityFactory.many());
  }

  /**
   * Dynamic registries start empty and take any hierarchy or factory given; a null factory falls
   * back to the many factory in the constructor.
   */
  public static <K, V> Registry<K, V> newDynamicRegistry(Hierarchy<K> hierarchy, CapacityFactory<V> factory) {
    return new DynamicRegistry<>(hierarchy, factory);
  }

  public static <K, V> Registry<K, V> newDynamicOneRegistry(Hierarchy<K> hierarchy) {
    return newDynamicRegistry(hierarchy, CapacityFactory.one());
  }

  public static <K, V> Registry<K, V> newDynamicOnceRegistry(Hierarchy<K> hierarchy) {
    return newDynamicRegistry(hierarchy, CapacityFactory.once());
  }

  public static <K, V> Registry<K, V> newDynamicManyRegistry(Hierarchy<K> hierarchy) {
    return newDynamicRegistry(hierarchy, CapacityFactory.many());
  }

  public static <K, V> Registry<K, V> newDynamicRegistry(CapacityFactory<V> factory) {
    return new DynamicRegistry<>(null, factory);
  }

  public static <K, V> Registry<K, V> newDynamicOneRegistry() {
    return newDynamicRegistry(CapacityFactory.one());
  }

  public static <K, V> Registry<K, V> newDynamicOnceRegistry() {
    return newDynamicRegistry(CapacityFactory.once());
  }

  public static <K, V> Registry<K, V> newDynamicManyRegistry() {
    return newDynamicRegistry(CapacityFactory.many());
  }
}
