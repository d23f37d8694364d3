/*
 * Declares tests for whether an arbitrary object describes a page request or a page of results,
 * and conversions into Pagable and Page.
 */
package me.ralnonor.gluon.spi.internal;

import me.ralnonor.gluon.core.paging.Pagable;
import me.ralnonor.gluon.core.paging.Page;
import me.ralnonor.gluon.lang.Internal;

@Internal
public interface PagingSpi {
    boolean isPagable(Object pageInfo);

    boolean isPaged(Object pageInfo);

    Pagable toPagable(Object pageInfo);

    Page<?> toPage(Object pageInfo);

    <E> Page<E> toPage(Object pageInfo, Class<E> elemClass);
}
