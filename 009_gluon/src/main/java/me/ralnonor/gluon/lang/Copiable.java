package me.ralnonor.gluon.lang;

/**
 * 可复制对象
 */
public interface Copiable<T> {

  /**
   * 返回当前对象的副本
   */
  T copy();

}
