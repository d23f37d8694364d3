/*
 * Unchecked exception raised when a response signature fails to match. It keeps the signed source
 * string, the expected value and the received hmac, and toString prints all three in brackets.
 */
package com.galriria.sdk.exception;

@SuppressWarnings("serial")
public class HmacVerifyException extends RuntimeException {

    private String source;
    private String sourceHmac;
    private String desHmac;

    /**
     * When raised by bothVerifyHmacOrder, sourceHmac holds the public key text rather than a
     * computed digest.
     */
    public HmacVerifyException(String source, String sourceHmac, String desHmac) {
        this.source = source;
        this.sourceHmac = sourceHmac;
        this.desHmac = desHmac;
    }

    public String getSource() {
        return source;
    }

    public String getSourceHmac() {
        return sourceHmac;
    }

    public String getDesHmac() {
        return desHmac;
    }

    @Override
    public String toString() {
        return new StringBuilder("source:[").append(source).append("],sourceHmac:[").append(sourceHmac).append("],desHmac:[").append(desHmac)
                .append("]").toString();
    }

}
