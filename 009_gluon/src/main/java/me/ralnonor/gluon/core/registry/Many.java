/*
 * Holds any number of distinct elements in insertion order, backed by a LinkedHashSet, so peek
 * returns the earliest element still present.
 */
package me.ralnonor.gluon.core.registry;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

public class Many<T> implements Capacity<T> {


  private Set<T> elements = new LinkedHashSet<>(8);

  public Many() {}

  /**
   * Copies the given elements, and duplicates collapse into one entry.
   */
  public Many(Collection<T> elements) {
    Objects.requireNonNull(elements);
    this.addAll(elements);
  }

  @Override
  public boolean contains(T element) {
    return elements.contains(element);
  }

  @Override
  public boolean isEmpty() {
    return elements.isEmpty();
  }

  /**
   * Null is refused with a NullPointerException; a duplicate leaves the set unchanged and yields
   * false.
   */
  @Override
  public boolean offer(T element) {
    return elements.add(Objects.requireNonNull(element));
  }

  @Override
  public boolean remove(T element) {
    return elements.remove(Objects.requireNonNull(element));
  }

  /**
   * Always reports true, even when the set was already empty.
   */
  @Override
  public boolean clear() {
    elements.clear();
    return true;
  }

  @Override
  public T peek() {
    if (elements.isEmpty()) {
      return null;
    }
    return elements.iterator().next();
  }

  @Override
  public boolean addAll(Collection<? extends T> elements) {
    Objects.requireNonNull(elements);
    return this.elements.addAll(elements);
  }

  @Override
  public boolean removeAll(Collection<? extends T> elements) {
    Objects.requireNonNull(elements);
    return this.elements.removeAll(elements);
  }

  /**
   * A read-only view, so later changes to this holder show through it.
   */
  @Override
  public Set<T> peekAll() {
    return Collections.unmodifiableSet(elements);
  }

  @Override
  public Set<T> peekSatisfied(Predicate<? super T> filter) {
    Objects.requireNonNull(filter, "Predicate filter is null");
    Set<T> elements = new LinkedHashSet<T>();
    this.elements.forEach(e -> {
      if (filter.test(e)) {
        elements.add(e);
      }
    });
    return Collections.unmodifiableSet(elements);
  }

}
