/*
 * Output message that buffers everything written to its body in memory, starting at a 1 KB
 * capacity. Callers can inspect or discard the output before flush copies it to the wrapped
 * message. Headers are the wrapped message's own, so header changes take effect on it at once.
 */
package me.ralnonor.gluon.spring.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpOutputMessage;

/**
 * 先把消息体写入内存的输出消息：{@link #flush()} 时才写入原消息；消息头即原消息的消息头。
 */
public class ByteArrayHttpOutputMessage implements HttpOutputMessage {

    private final HttpOutputMessage delegate;
    private final ByteArrayOutputStream body = new ByteArrayOutputStream(1024);

    public ByteArrayHttpOutputMessage(HttpOutputMessage delegate) {
        this.delegate = delegate;
    }

    public byte[] toByteArray() {
        // Returns a copy of the bytes written since the last reset or flush.
        return body.toByteArray();
    }

    /**
     * 丢弃已写入的内容。
     */
    public void reset() {
        body.reset();
    }

    /**
     * 把已写入的内容写入原消息，然后清空。
     */
    public void flush() throws IOException {
        // Copies, flushes the target, then clears. If writing fails, the reset is never reached
        // and the buffer keeps its content.
        OutputStream out = delegate.getBody();
        body.writeTo(out);
        out.flush();
        body.reset();
    }

    @Override
    public OutputStream getBody() {
        // Writes land only in the buffer; nothing reaches the wrapped message until flush.
        return body;
    }

    @Override
    public HttpHeaders getHeaders() {
        return delegate.getHeaders();
    }
}
