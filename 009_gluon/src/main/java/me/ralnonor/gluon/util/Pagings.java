/*
 * Recognises and converts paging requests and paged results. Objects that already implement
 * Pagable or Page are handled directly. Anything else goes to the PagingSpi registered in
 * SpiRegistry, and when none is registered the checks answer false and the conversions return
 * null. The provider is looked up on every call rather than held in a field.
 */
package me.ralnonor.gluon.util;

import me.ralnonor.gluon.core.paging.Pagable;
import me.ralnonor.gluon.core.paging.Page;
import me.ralnonor.gluon.spi.SpiRegistry;
import me.ralnonor.gluon.spi.internal.PagingSpi;

public abstract class Pagings {

    private Pagings() {
    }

    private static PagingSpi provider() {
        // peek runs on every use, including twice in one method when the first lookup is non-null.
        return SpiRegistry.getInstance().peek(PagingSpi.class);
    }

    public static boolean isPagable(Object pageInfo) {
        if (pageInfo == null) {
            return false;
        }
        if (pageInfo instanceof Pagable) {
            return true;
        }
        if (provider() != null) {
            return provider().isPagable(pageInfo);
        } else {
            return false;
        }
    }

    public static boolean isPaged(Object pageInfo) {
        if (pageInfo == null) {
            return false;
        }
        if (pageInfo instanceof Page) {
            return true;
        }
        if (provider() != null) {
            return provider().isPaged(pageInfo);
        } else {
            return false;
        }
    }

    public static Pagable toPagable(Object pageInfo) {
        if (pageInfo == null) {
            return null;
        }
        if (pageInfo instanceof Pagable) {
            return (Pagable) pageInfo;
        }
        if (provider() != null) {
            return provider().toPagable(pageInfo);
        } else {
            return null;
        }
    }

    public static Page<?> toPage(Object pageInfo) {
        if (pageInfo == null) {
            return null;
        }
        if (pageInfo instanceof Page) {
            return (Page) pageInfo;
        }
        if (provider() != null) {
            return provider().toPage(pageInfo);
        } else {
            return null;
        }
    }

    /**
     * Unlike the single-argument toPage, there is no Page shortcut here: every non-null input,
     * even a Page, goes to the provider together with the element class.
     */
    public static <E> Page<E> toPage(Object pageInfo, Class<E> clazz) {
        if (pageInfo == null) {
            return null;
        }
        if (provider() != null) {
            return provider().toPage(pageInfo, clazz);
        } else {
            return null;
        }
    }
}
