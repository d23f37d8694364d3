/*
 * Output message that collects plaintext in memory, starting at 1 KB capacity, and on flush
 * encrypts it and writes the ciphertext to the wrapped message's body. Headers belong to the
 * wrapped message.
 */
package me.ralnonor.gluon.spring.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import me.ralnonor.gluon.crypto.CryptoFactory;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpOutputMessage;

/**
 * 加密消息体的输出消息：写入的明文先留在内存，{@link #flush()} 时加密并写入原消息体。
 */
public class CrypticHttpOutputMessage implements HttpOutputMessage {

    private final HttpOutputMessage delegate;
    private final CryptoFactory<byte[], byte[]> cryptoFactory;
    private final ByteArrayOutputStream body = new ByteArrayOutputStream(1024);

    public CrypticHttpOutputMessage(HttpOutputMessage delegate, CryptoFactory<byte[], byte[]> cryptoFactory) {
        this.delegate = delegate;
        this.cryptoFactory = cryptoFactory;
    }

    /**
     * 加密已写入的明文并写入原消息体（不调用原消息的 flush），然后清空。
     */
    public void flush() throws IOException {
        // Encrypts everything buffered in a single call with a newly fetched Crypto. An empty
        // buffer still produces an encryption of zero bytes.
        byte[] cipher = cryptoFactory.getCrypto().encrypt(body.toByteArray());
        OutputStream out = delegate.getBody();
        out.write(cipher);
        out.flush();
        // Clearing lets a later flush encrypt only newly written plaintext, as a separate
        // ciphertext with its own Crypto.
        body.reset();
    }

    @Override
    public OutputStream getBody() {
        // Returns the plaintext buffer; writes reach the wrapped message only through flush.
        return body;
    }

    @Override
    public HttpHeaders getHeaders() {
        return delegate.getHeaders();
    }
}
