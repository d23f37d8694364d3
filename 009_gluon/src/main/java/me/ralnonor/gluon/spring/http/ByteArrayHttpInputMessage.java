/*
 * Input message that reads the wrapped message's whole body into a byte array in its constructor.
 * It can then serve the body any number of times and expose the raw bytes. Headers still come live
 * from the wrapped message.
 */
package me.ralnonor.gluon.spring.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpInputMessage;
import org.springframework.util.StreamUtils;

/**
 * 把消息体整个读入内存的输入消息：消息体可重复读取，消息头取自原消息。
 */
public class ByteArrayHttpInputMessage implements HttpInputMessage {

    private final HttpInputMessage delegate;
    private final byte[] body;

    public ByteArrayHttpInputMessage(HttpInputMessage delegate) throws IOException {
        this.delegate = delegate;
        // Reads eagerly, so an IOException from the wrapped body surfaces at construction, and the
        // whole body is held in memory.
        this.body = StreamUtils.copyToByteArray(delegate.getBody());
    }

    public byte[] toByteArray() {
        // Returns a copy so callers can't alter the bytes that later getBody calls serve.
        return body.clone();
    }

    @Override
    public InputStream getBody() {
        // A fresh stream over the same bytes on each call is what makes the body re-readable.
        return new ByteArrayInputStream(body);
    }

    @Override
    public HttpHeaders getHeaders() {
        return delegate.getHeaders();
    }
}
