package me.ralnonor.gluon.digest;

/**
 * 摘要器：由源 S 得到摘要 T。其方法由实现与使用方约定。
 */
public interface Digester<S, T> {
}
