/*
 * Supplies fresh Capacity holders: one, once and many each return a factory whose create builds a
 * new One, Once or Many on every call.
 */
package me.ralnonor.gluon.core.registry;

import me.ralnonor.gluon.lang.ObjectFactory;

@FunctionalInterface
public interface CapacityFactory<T> extends ObjectFactory<Capacity<T>> {

  /**
   * Shared raw-typed instances of those three factories, usable where the element type does not
   * need checking.
   */
  static final CapacityFactory ONE = CapacityFactory.one();

  static final CapacityFactory ONCE = CapacityFactory.once();

  static final CapacityFactory MANY = CapacityFactory.many();

  @Override
  Capacity<T> create();

  static <T> CapacityFactory<T> one() {
    return new CapacityFactory<T>() {
      public Capacity<T> create() {
        return new One<T>();
      }
    };
  }

  static <T> CapacityFactory<T> once() {
    return new CapacityFactory<T>() {
      public Capacity<T> create() {
        return new Once<T>();
      }
    };
  }

  static <T> CapacityFactory<T> many() {
    return new CapacityFactory<T>() {
      public Capacity<T> create() {
        return new Many<T>();
      }
    };
  }

}
