/*
 * Wraps HTTP message reading and writing so that bodies with a cryptic content type pass through
 * CrypticHttpInputMessage or CrypticHttpOutputMessage built on a CryptoFactory, while the plain
 * body text is published to a LogHandler. On read, beforeRead picks the cryptic or plain input
 * wrapper, takes the body as a byte array, logs it and returns the byte-array message. On write,
 * beforeWrite hands the converter a byte-array message; afterWrite logs the plain bytes, then for
 * cryptic content clears the buffer and rewrites the bytes through the cryptic wrapper before
 * flushing. afterWrite therefore needs the exact message that beforeWrite returned.
 */
package me.ralnonor.gluon.soul.spring.http;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.function.Predicate;

import me.ralnonor.gluon.crypto.CryptoFactory;
import me.ralnonor.gluon.soul.logging.LogHandler;
import me.ralnonor.gluon.spring.http.ByteArrayHttpInputMessage;
import me.ralnonor.gluon.spring.http.ByteArrayHttpOutputMessage;
import me.ralnonor.gluon.spring.http.CrypticHttpInputMessage;
import me.ralnonor.gluon.spring.http.CrypticHttpOutputMessage;
import me.ralnonor.gluon.spring.http.HttpMessageAroundAdvice;
import me.ralnonor.gluon.util.Charsets;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.util.Assert;

public class CryptableHttpMessageAroundAdvice implements HttpMessageAroundAdvice, InitializingBean {

    /**
     * When true, beforeRead rejects any request whose content type is not cryptic, and
     * afterPropertiesSet requires a cryptoFactory.
     */
    private boolean forceCrypting;

    /**
     * Shared by the input and output cryptic wrappers; startup only checks it when forceCrypting
     * is true.
     */
    private CryptoFactory<byte[], byte[]> cryptoFactory;

    /**
     * Optional; leaving it null turns body logging off.
     */
    private LogHandler logHandler;

    /**
     * Optional test on the full media type string, parameters included; when set it replaces the
     * default subtype rule.
     */
    private Predicate<String> crypticMessagePredicate;

    public void setForceCrypting(boolean forceCrypting) {
        this.forceCrypting = forceCrypting;
    }

    public void setCryptoFactory(CryptoFactory<byte[], byte[]> cryptoFactory) {
        this.cryptoFactory = cryptoFactory;
    }

    public void setLogHandler(LogHandler logHandler) {
        this.logHandler = logHandler;
    }

    public void setCrypticMessagePredicate(Predicate<String> crypticMessagePredicate) {
        this.crypticMessagePredicate = crypticMessagePredicate;
    }

    /**
     * A missing content type always counts as not cryptic.
     */
    private boolean isCrypticMessage(final HttpHeaders headers) {

        MediaType mediaType = headers.getContentType();
        if (mediaType == null) {
            return false;
        }
        if (crypticMessagePredicate != null) {
            return crypticMessagePredicate.test(mediaType.toString());
        }

        // Default rule, e.g. application/x-secure gives subtype X-SECURE and is cryptic, while
        // application/json is not.
        return mediaType.getSubtype().toUpperCase().startsWith("X-");
    }

    /**
     * Decodes the body with the content type's charset, falling back to UTF-8; a null handler or a
     * null or empty body skips logging.
     */
    private void publishLog(byte[] message, HttpHeaders headers) {

        if ((logHandler != null) && (message != null && message.length > 0)) {
            // Any exception, including one from a missing content type, is swallowed so logging
            // cannot break the exchange.
            try {
                Charset charset = headers.getContentType().getCharset();
                if (charset == null) {
                    charset = Charsets.UTF_8;
                }
                logHandler.publish(new String(message, charset));
            } catch (Exception e) {
                // do nothing.
            }
        }

    }

    @Override
    public HttpInputMessage beforeRead(HttpInputMessage inputMessage) throws IOException {

        HttpHeaders headers = inputMessage.getHeaders();
        boolean isCrypticMsg = isCrypticMessage(headers);
        // Throws IllegalStateException when crypting is forced but the request is not cryptic;
        // otherwise both kinds are accepted.
        Assert.state(!forceCrypting || isCrypticMsg, "message with cryptic is required");

        ByteArrayHttpInputMessage inMessage = null;
        // Cryptic input is wrapped with the crypto wrapper first, so the byte-array copy holds the
        // processed form that is logged and passed on.
        if (isCrypticMsg) {
            CrypticHttpInputMessage crypticInputMessage =
                    new CrypticHttpInputMessage(inputMessage, cryptoFactory);
            inMessage = new ByteArrayHttpInputMessage(crypticInputMessage);
        } else {
            inMessage = new ByteArrayHttpInputMessage(inputMessage);
        }

        // Taking the bytes here lets the body be logged before the converter parses it.
        byte[] inBytes = inMessage.toByteArray();
        publishLog(inBytes, headers);
        return inMessage;
    }

    @Override
    public HttpInputMessage afterRead(HttpInputMessage inputMessage) throws IOException {
        return inputMessage;
    }

    /**
     * Gives the converter a buffer instead of the real output, so afterWrite can log and
     * optionally transform the bytes first.
     */
    @Override
    public HttpOutputMessage beforeWrite(HttpOutputMessage outputMessage) throws IOException {
        return new ByteArrayHttpOutputMessage(outputMessage);
    }

    @Override
    public HttpOutputMessage afterWrite(HttpOutputMessage outputMessage) throws IOException {

        HttpHeaders headers = outputMessage.getHeaders();
        boolean isCrypticMsg = isCrypticMessage(headers);
        // The cast relies on the message coming from beforeWrite; any other type fails with
        // ClassCastException.
        ByteArrayHttpOutputMessage outMessage = (ByteArrayHttpOutputMessage) outputMessage;

        byte[] outBytes = outMessage.toByteArray();
        // Logged before the cryptic wrapper runs, so logs show the plain body.
        publishLog(outBytes, headers);

        if (isCrypticMsg) {
            // Clears the buffered plain bytes, which are then written back through the cryptic
            // wrapper into the same message.
            outMessage.reset();
            CrypticHttpOutputMessage crypticMessage =
                    new CrypticHttpOutputMessage(outMessage, cryptoFactory);
            crypticMessage.getBody().write(outBytes);
            crypticMessage.flush();
        }
        // The final flush runs for both cryptic and plain bodies.
        outMessage.flush();
        return outMessage;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Only forced mode demands a factory at startup.
        Assert.state(!forceCrypting || cryptoFactory != null, "cryptoFactory is null");
    }

}
