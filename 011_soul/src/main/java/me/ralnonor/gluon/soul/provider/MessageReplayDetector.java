/*
 * Checks a nonce and timestamp pair for replay, possibly throwing MessageReplayException, and
 * produces timestamps.
 */
package me.ralnonor.gluon.soul.provider;

import me.ralnonor.gluon.soul.exception.MessageReplayException;

public interface MessageReplayDetector {

    boolean validate(String nonce, String timestamp) throws MessageReplayException;

    String generateTimestamp();

}
