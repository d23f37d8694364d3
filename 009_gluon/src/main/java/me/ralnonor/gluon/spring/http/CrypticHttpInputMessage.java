/*
 * Input message whose body is the decryption of the wrapped message's body. The ciphertext is read
 * whole, decrypted with a Crypto taken from the factory, and served from memory. Headers pass
 * through unchanged.
 */
package me.ralnonor.gluon.spring.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import me.ralnonor.gluon.crypto.CryptoFactory;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpInputMessage;
import org.springframework.util.StreamUtils;

/**
 * 解密消息体的输入消息：读取时把原消息体整个解密。
 */
public class CrypticHttpInputMessage implements HttpInputMessage {

    private final HttpInputMessage delegate;
    private final CryptoFactory<byte[], byte[]> cryptoFactory;

    public CrypticHttpInputMessage(HttpInputMessage delegate, CryptoFactory<byte[], byte[]> cryptoFactory) {
        this.delegate = delegate;
        this.cryptoFactory = cryptoFactory;
    }

    @Override
    public InputStream getBody() throws IOException {
        // Each call reads the wrapped body again and asks the factory for a new Crypto, so
        // repeated calls depend on whether the wrapped body can be read twice.
        byte[] cipher = StreamUtils.copyToByteArray(delegate.getBody());
        // The whole ciphertext is decrypted in one call; a Crypto failure propagates from getBody.
        return new ByteArrayInputStream(cryptoFactory.getCrypto().decrypt(cipher));
    }

    @Override
    public HttpHeaders getHeaders() {
        return delegate.getHeaders();
    }
}
