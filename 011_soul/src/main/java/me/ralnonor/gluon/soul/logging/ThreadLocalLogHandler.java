/*
 * Sends published text to Log.info unless the calling thread has suspended it. suspend stores
 * FALSE for this thread only, and resume clears it, so an unset or TRUE value logs.
 */
package me.ralnonor.gluon.soul.logging;

import me.ralnonor.gluon.logging.Log;

public class ThreadLocalLogHandler implements LogHandler {

    private static ThreadLocal<Boolean> logState = new ThreadLocal<>();

    @Override
    public void publish(String logText) {
        Boolean val = logState.get();
        if (val != Boolean.FALSE) {
            Log.info(logText);
        }
    }

    @Override
    public void suspend() {
        logState.set(Boolean.FALSE);
    }

    @Override
    public void resume() {
        logState.remove();
    }
}
