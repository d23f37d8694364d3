/*
 * Hooks around a message converter's read and write. Each hook receives a message and returns the
 * one to use from then on, either the same message or a wrapper such as the byte-array or cryptic
 * messages. NOOP returns every message unchanged and can stand in where no advice is configured.
 */
package me.ralnonor.gluon.spring.http;

import java.io.IOException;

import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;

/**
 * 环绕 HttpMessageConverter 读写的通知：读前、读后、写前、写后可替换（包装）消息。
 * <p> 写后通知收到的是写前通知返回的消息。
 */
public interface HttpMessageAroundAdvice {

    /** 原样返回消息的通知 */
    HttpMessageAroundAdvice NOOP = new HttpMessageAroundAdvice() {
        @Override
        public HttpInputMessage beforeRead(HttpInputMessage inputMessage) {
            return inputMessage;
        }

        @Override
        public HttpInputMessage afterRead(HttpInputMessage inputMessage) {
            return inputMessage;
        }

        @Override
        public HttpOutputMessage beforeWrite(HttpOutputMessage outputMessage) {
            return outputMessage;
        }

        @Override
        public HttpOutputMessage afterWrite(HttpOutputMessage outputMessage) {
            return outputMessage;
        }
    };

    /**
     * May wrap the incoming message before the converter reads it, for example to decrypt or
     * buffer its body.
     */
    HttpInputMessage beforeRead(HttpInputMessage inputMessage) throws IOException;

    HttpInputMessage afterRead(HttpInputMessage inputMessage) throws IOException;

    HttpOutputMessage beforeWrite(HttpOutputMessage outputMessage) throws IOException;

    /**
     * Receives the message beforeWrite returned, so it can reach that wrapper, for instance to
     * call flush after the converter has written.
     */
    HttpOutputMessage afterWrite(HttpOutputMessage outputMessage) throws IOException;
}
