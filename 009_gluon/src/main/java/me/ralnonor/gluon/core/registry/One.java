/*
 * Holds at most one element, and offer and addAll replace whatever is held rather than refusing.
 * The element field is package-visible so that Once can check it.
 */
package me.ralnonor.gluon.core.registry;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

public class One<T> implements Capacity<T> {

  T element;

  public One() {}

  public One(T element) {
    this.element = Objects.requireNonNull(element);
  }

  @Override
  public boolean contains(T element) {
    // Uses null-safe equality, so contains(null) is true while the holder is empty.
    return Objects.equals(this.element, element);
  }

  @Override
  public boolean isEmpty() {
    return this.element == null;
  }

  @Override
  public boolean offer(T element) {
    // Replaces any held element and always reports true; null is refused.
    this.element = Objects.requireNonNull(element);
    return true;
  }

  @Override
  public boolean remove(T element) {
    if (!this.contains(element)) {
      return false;
    }
    this.element = null;
    return true;
  }

  @Override
  public boolean clear() {
    this.element = null;
    return true;
  }

  @Override
  public T peek() {
    return this.element;
  }

  @Override
  public boolean addAll(Collection<? extends T> elements) {
    // Takes the first element in the collection's iteration order and ignores the rest, so addAll
    // of a list [a, b] holds a; an empty collection changes nothing and yields false.
    Objects.requireNonNull(elements);
    if (elements.isEmpty()) {
      return false;
    }
    this.element = elements.iterator().next();
    return true;
  }

  @Override
  public boolean removeAll(Collection<? extends T> elements) {
    Objects.requireNonNull(elements);
    // Empties the holder only when the collection contains the held element.
    if (!elements.contains(element)) {
      return false;
    } else {
      this.element = null;
      return true;
    }
  }

  @Override
  public Set<T> peekAll() {
    return this.element == null ? Collections.emptySet() : Collections.singleton(this.element);
  }

  @Override
  public Set<T> peekSatisfied(Predicate<? super T> filter) {
    Objects.requireNonNull(filter, "Predicate filter is null");
    // An empty holder returns an empty set without calling the filter.
    if (this.element != null && filter.test(this.element)) {
      return Collections.singleton(this.element);
    } else {
      return Collections.emptySet();
    }
  }

}
