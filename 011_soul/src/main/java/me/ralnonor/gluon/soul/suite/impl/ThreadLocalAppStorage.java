/*
 * Keeps one App per thread in a static ThreadLocal shared by every instance; get returns null on
 * threads where nothing was set, and values persist until remove.
 */
package me.ralnonor.gluon.soul.suite.impl;

import me.ralnonor.gluon.soul.App;
import me.ralnonor.gluon.soul.suite.AppStorage;

public class ThreadLocalAppStorage implements AppStorage {

    private static ThreadLocal<App> storage = new ThreadLocal<>();

    @Override
    public void set(App app) {
        storage.set(app);
    }

    @Override
    public App get() {
        return storage.get();
    }

    @Override
    public void remove() {
        storage.remove();
    }
}
