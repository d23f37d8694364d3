package me.ralnonor.gluon.sign;

/**
 * 签名器：对源 S 生成签名 T。其方法由实现与使用方约定。
 */
public interface Signer<S, T> {
}
