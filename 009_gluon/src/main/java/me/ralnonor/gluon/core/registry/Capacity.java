/*
 * Contract for an element holder used as a node's store; One, Once and Many implement it with
 * different rules for size and change.
 */
package me.ralnonor.gluon.core.registry;

import java.util.Collection;
import java.util.Set;
import java.util.function.Predicate;

public interface Capacity<T> {

  boolean contains(T element);

  boolean isEmpty();

  boolean offer(T element);

  boolean remove(T element);

  boolean clear();

  T peek();

  boolean addAll(Collection<? extends T> elements);

  boolean removeAll(Collection<? extends T> elements);

  Set<T> peekAll();

  Set<T> peekSatisfied(Predicate<? super T> filter);

}
