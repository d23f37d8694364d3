/*
 * Finds implementations of a type, either through the JDK ServiceLoader or through the project's
 * ComponentLoader. It can return the first one found, all of them as an iterator, or one by name.
 * The fallback variants create a given class reflectively when discovery finds nothing. Every call
 * builds a new loader, so nothing is cached between calls.
 */
package me.ralnonor.gluon.util;

import java.util.Iterator;
import java.util.ServiceLoader;

import me.ralnonor.gluon.core.ComponentLoader;

public abstract class Loaders {

    private Loaders() {
    }

    public static <S> S loadService(Class<S> serviceType) {
        Iterator<S> iter = loadServices(serviceType);
        // The first provider in ServiceLoader iteration order wins; with none registered the
        // result is null.
        return iter.hasNext() ? iter.next() : null;
    }

    public static <S> Iterator<S> loadServices(Class<S> serviceType) {
        ServiceLoader<S> sl = ServiceLoader.load(serviceType);
        return sl.iterator();
    }

    public static <S> S loadService(Class<S> serviceType, Class<? extends S> fallbackClass) {
        Iterator<S> iter = loadServices(serviceType);
        if (iter.hasNext()) {
            return iter.next();
        }
        try {
            // The fallback needs an accessible no-argument constructor, and any failure to create
            // it yields null rather than an exception.
            return fallbackClass.newInstance();
        } catch (Throwable e) {
            return null;
        }
    }

    public static <C> C loadComponent(Class<C> componentType) {
        ComponentLoader<C> cl = ComponentLoader.load(componentType);
        Iterator<C> iter = cl.iterator();
        return iter.hasNext() ? iter.next() : null;
    }

    public static <C> Iterator<C> loadComponents(Class<C> componentType) {
        ComponentLoader<C> cl = ComponentLoader.load(componentType);
        return cl.iterator();
    }

    public static <C> C loadComponent(Class<C> componentType, Class<? extends C> fallbackClass) {
        C c = loadComponent(componentType);
        if (c != null) {
            return c;
        }
        try {
            return fallbackClass.newInstance();
        } catch (Throwable e) {
            return null;
        }
    }

    public static <C> C getComponent(Class<C> componentType, String name) {
        ComponentLoader<C> cl = ComponentLoader.load(componentType);
        return cl.getComponent(name);
    }
}
