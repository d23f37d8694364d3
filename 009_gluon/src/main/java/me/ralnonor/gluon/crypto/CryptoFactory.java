/*
 * Source of Crypto instances, with one instance fetched per message.
 */
package me.ralnonor.gluon.crypto;

/**
 * 加解密器工厂：每条消息取一个加解密器。
 */
public interface CryptoFactory<S, T> {

    Crypto<S, T> getCrypto();
}
