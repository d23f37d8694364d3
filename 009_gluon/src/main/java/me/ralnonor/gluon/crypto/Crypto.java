package me.ralnonor.gluon.crypto;

/**
 * 加解密器：把明文 S 加密为密文 T，反之解密。
 */
public interface Crypto<S, T> {

    T encrypt(S plain);

    S decrypt(T cipher);
}
