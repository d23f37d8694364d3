/*
 * Tests whether one category derives from another; Node relies on it for containment.
 */
package me.ralnonor.gluon.core.registry;

@FunctionalInterface
public interface Hierarchy<T> {

  boolean isDerivedFrom(T category, T parentCategory);

}
