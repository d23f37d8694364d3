/*
 * Stores component objects under class categories on top of a Registry, where category relations
 * follow Java subtyping. The constructor chosen picks the backing registry: open categories, a
 * fixed set of categories, or a fixed set with a capacity factory. Calls without an explicit
 * category use the component's runtime class, and calls with one pass it straight through. Lookups
 * return typed iterators over whatever the Registry holds for a category.
 */
package me.ralnonor.gluon.core;

import java.util.Iterator;
import java.util.Objects;
import java.util.function.Predicate;

import me.ralnonor.gluon.core.registry.CapacityFactory;
import me.ralnonor.gluon.core.registry.Hierarchy;
import me.ralnonor.gluon.core.registry.Registry;

/**
 * Components registry container. <br />
 * <br />
 * Supports dynamic registration and deregistration, like JMX
 * mechanism.
 */
public class ComponentRegistry {

  private final Registry<Class<?>, Object> registry;

  /**
   * Returns true when c1 equals c2 or extends or implements it; for example, (ArrayList.class,
   * List.class) gives true and the reverse gives false.
   */
  private final Hierarchy<Class<?>> hierarchy = (c1, c2) -> c2.isAssignableFrom(c1);

  public ComponentRegistry() {
    registry = Registry.newDynamicManyRegistry(hierarchy);
  }

  public ComponentRegistry(Iterator<Class<?>> categories) {
    Objects.requireNonNull(categories, "categories is null");
    registry = Registry.newFixedManyRegistry(categories, hierarchy);
  }

  public ComponentRegistry(Iterator<Class<?>> categories, CapacityFactory<Object> capacityFactory) {
    Objects.requireNonNull(categories, "categories is null");
    Objects.requireNonNull(capacityFactory, "capacityFactory is null");
    registry = Registry.newFixedRegistry(categories, hierarchy, capacityFactory);
  }

  // ==================================================================
  // Register and deregister components.

  public <T> boolean register(T component, Class<? super T> category) {
    Objects.requireNonNull(component, "component is null");
    return registry.register(category, component);
  }

  public boolean register(Object component) {
    Objects.requireNonNull(component, "component is null");
    // Uses the exact runtime class as the category, so an ArrayList is registered under
    // ArrayList.class.
    return registry.register(component.getClass(), component);
  }

  public <T> void register(Iterator<T> components, Class<? super T> category) {
    Objects.requireNonNull(components, "components is null");
    // Passes the iterator to the registry as it is; unlike the single-argument bulk form, null
    // elements are not skipped here.
    registry.register(category, components);
  }

  public void register(Iterator<?> components) {
    Objects.requireNonNull(components, "components is null");
    while (components.hasNext()) {
      Object component = components.next();
      // Skips null elements instead of failing the whole batch.
      if (component != null) {
        register(component);
      }
    }
  }

  public <T> boolean deregister(T component, Class<? super T> category) {
    Objects.requireNonNull(component, "component is null");
    return registry.deregister(category, component);
  }

  public boolean deregister(Object component) {
    Objects.requireNonNull(component, "component is null");
    // Looks the component up by its runtime class, matching the category that register(Object)
    // used.
    return registry.deregister(component.getClass(), component);
  }

  public <T> void deregister(Iterator<T> components, Class<? super T> category) {
    Objects.requireNonNull(components, "components is null");
    registry.deregister(category, components);
  }

  public void deregister(Iterator<?> components) {
    Objects.requireNonNull(components, "components is null");
    while (components.hasNext()) {
      Object component = components.next();
      if (component != null) {
        deregister(component);
      }
    }
  }

  /**
   * Test whether the component the same object belongs to in the specified
   * category exists.
   */
  public <T> boolean contains(T component, Class<? super T> category) {
    Objects.requireNonNull(component, "component is null");
    return registry.contains(category, component);
  }

  public boolean contains(Object component) {
    Objects.requireNonNull(component, "component is null");
    return registry.contains(component.getClass(), component);
  }

  // ==================================================================
  // Query and filter components.

  /**
   * Return the list of categories that the component currently has.
   */
  public Iterator<Class<?>> getCategories() {
    return registry.getCategories();
  }

  public <T> Iterator<T> get(Class<T> category) {
    return (Iterator<T>) registry.get(category);
  }

  public <T> Iterator<T> get(Class<T> category, Predicate<T> filter) {
    return (Iterator<T>) registry.get(category, (Predicate<? super Object>) filter);
  }

  public <T> T peek(Class<T> category) {
    Iterator<T> iter = get(category);
    // Returns the first element the registry yields, or null when the category has none.
    return iter.hasNext() ? iter.next() : null;
  }

}
