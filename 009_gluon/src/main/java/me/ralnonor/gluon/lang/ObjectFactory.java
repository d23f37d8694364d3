package me.ralnonor.gluon.lang;

/**
 * 对象工厂
 */
@FunctionalInterface
public interface ObjectFactory<T> {

  /**
   * 创建新对象
   */
  T create();

}
