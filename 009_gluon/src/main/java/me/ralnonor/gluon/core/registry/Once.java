/*
 * Write-once variant of One: an element can be set only while the holder is empty, and afterwards
 * remove, clear and removeAll return false without dropping it.
 */
package me.ralnonor.gluon.core.registry;

import java.util.Collection;

public class Once<T> extends One<T> {

  public Once() {}

  public Once(T element) {
    super(element);
  }

  @Override
  public boolean offer(T element) {
    // Once filled, later offers are refused instead of replacing the element.
    return this.element != null ? false : super.offer(element);
  }

  @Override
  public boolean remove(T element) {
    return false;
  }

  @Override
  public boolean clear() {
    return false;
  }

  @Override
  public boolean addAll(Collection<? extends T> elements) {
    return this.element != null ? false : super.addAll(elements);
  }

  @Override
  public boolean removeAll(Collection<? extends T> elements) {
    return false;
  }

}
