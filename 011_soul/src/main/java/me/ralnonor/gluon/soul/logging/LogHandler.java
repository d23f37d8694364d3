/*
 * Receives log text; suspend, resume and flush are optional no-op hooks.
 */
package me.ralnonor.gluon.soul.logging;

public interface LogHandler {

    void publish(String logText);

    default void suspend() {

    }

    default void resume() {

    }

    default void flush() {

    }
}
