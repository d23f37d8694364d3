/*
 * Recognizes and converts page requests and result pages by duck typing: besides Pagable and Page
 * instances, any bean exposing properties under one of several accepted names qualifies. The name
 * arrays are probed through Reflections, with existsProperty for the shape tests and
 * getPropertyDescriptor/getPropertyValue for reading, where only the first readable name in array
 * order counts. Content comes from the object itself when it is Iterable, otherwise from a
 * content-like property, and is copied into a list before being wrapped in a Page.
 */
package me.ralnonor.gluon.support;

import java.beans.PropertyDescriptor;
import java.util.List;

import me.ralnonor.gluon.core.paging.Pagable;
import me.ralnonor.gluon.core.paging.Page;
import me.ralnonor.gluon.core.paging.Paging;
import me.ralnonor.gluon.spi.internal.PagingSpi;
import me.ralnonor.gluon.util.CollectionKits;
import me.ralnonor.gluon.util.Reflections;

public class GenericPagingImpl implements PagingSpi {
    /**
     * Candidate names are tried in array order, so a bean with both page and pageIndex properties
     * is read through page.
     */
    private static final String[] PAGE_NUMBER_PROPS = { "page", "number", "pageNumber", "pageIndex" };
    private static final String[] PAGE_SIZE_PROPS = { "size", "pageSize" };
    /**
     * Total pages is only needed by the isPaged shape test; the conversions never read it.
     */
    private static final String[] TOTAL_PAGES_PROPS = { "totalPages", "numPages", "pages" };
    private static final String[] TOTAL_ELEMS_PROPS = { "totalElements", "total", "numElements", "totalRecords" };
    private static final String[] PAGE_CONTENT_PROPS = { "content", "items", "contents", "elements" };

    @Override
    public boolean isPagable(Object pageInfo) {
        if (pageInfo instanceof Pagable) {
            return true;
        }
        return isPagableLike(pageInfo);
    }

    @Override
    public boolean isPaged(Object pageInfo) {
        if (pageInfo instanceof Page<?>) {
            return true;
        }
        return isPagedLike(pageInfo);
    }

    @Override
    public Pagable toPagable(Object pageInfo) {
        if (pageInfo == null) {
            return null;
        }
        if (pageInfo instanceof Pagable) {
            return (Pagable) pageInfo;
        }
        // The casts expect Number-typed properties; a readable page property holding another type
        // fails with ClassCastException.
        Number pageNumber = (Number) getPropertyValue(pageInfo, PAGE_NUMBER_PROPS);
        Number pageSize = (Number) getPropertyValue(pageInfo, PAGE_SIZE_PROPS);
        // One of the two is enough; the missing one keeps whatever default Paging has.
        if (pageNumber == null && pageSize == null) {
            return null;
        }
        Paging pagable = new Paging();
        if (pageNumber != null) {
            pagable.setPageNumber(pageNumber.intValue());
        }
        if (pageSize != null) {
            pagable.setPageSize(pageSize.intValue());
        }
        return pagable;
    }

    @Override
    public Page<?> toPage(Object pageInfo) {
        if (pageInfo == null) {
            return null;
        }
        // Only this overload returns an existing Page unchanged; the two-argument form rebuilds
        // any non-null input from its properties.
        if (pageInfo instanceof Page<?>) {
            return (Page<?>) pageInfo;
        }
        return toPage(pageInfo, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <E> Page<E> toPage(Object pageInfo, Class<E> clazz) {
        if (pageInfo == null) {
            return null;
        }
        Number pageNumber = (Number) getPropertyValue(pageInfo, PAGE_NUMBER_PROPS);
        Number pageSize = (Number) getPropertyValue(pageInfo, PAGE_SIZE_PROPS);
        Number totalElements = (Number) getPropertyValue(pageInfo, TOTAL_ELEMS_PROPS);
        List<?> content = getPagedLikeContent(pageInfo);
        if (content == null) {
            return null;
        }
        Paging pagable = new Paging();
        if (pageNumber != null) {
            pagable.setPageNumber(pageNumber.intValue());
        }
        if (pageSize != null) {
            pagable.setPageSize(pageSize.intValue());
        }
        Long total = totalElements == null ? null : totalElements.longValue();
        List<E> contents = null;
        if (clazz != null) {
            // With an element class each element goes through Reflections.convert; without one the
            // list is passed through under an unchecked cast, so E is not verified.
            contents = Reflections.convert(content, clazz);
        } else {
            contents = (List<E>) content;
        }
        return new Page<E>(contents, pagable, total);
    }

    private boolean isPagableLike(Object pageInfo) {
        if (pageInfo == null) {
            return false;
        }
        Class<?> clazz = pageInfo.getClass();
        // Mere existence of a descriptor suffices here, even without a getter, whereas reading
        // requires a read method.
        return existsProperty(clazz, PAGE_NUMBER_PROPS)
                && existsProperty(clazz, PAGE_SIZE_PROPS);
    }

    private boolean isPagedLike(Object pageInfo) {
        if (pageInfo == null) {
            return false;
        }
        Class<?> clazz = pageInfo.getClass();
        // An Iterable object counts as its own content; otherwise a readable content-like property
        // must be declared Iterable, judged by its static type rather than its value.
        boolean isIterable = canIterable(pageInfo);
        if (!isIterable) {
            PropertyDescriptor pd = getPropertyDescriptor(clazz, PAGE_CONTENT_PROPS);
            if (pd != null) {
                Class<?> retClass = pd.getPropertyType();
                isIterable = Iterable.class.isAssignableFrom(retClass);
            }
        }
        return isIterable
                && existsProperty(clazz, PAGE_NUMBER_PROPS)
                && existsProperty(clazz, PAGE_SIZE_PROPS)
                && existsProperty(clazz, TOTAL_PAGES_PROPS)
                && existsProperty(clazz, TOTAL_ELEMS_PROPS);
    }

    private List<?> getPagedLikeContent(Object pageInfo) {
        if (pageInfo == null) {
            return null;
        }
        // Self-iteration wins over a content property, matching the order in isPagedLike.
        if (canIterable(pageInfo)) {
            return CollectionKits.collect((Iterable<?>) pageInfo);
        }
        Object retVal = getPropertyValue(pageInfo, PAGE_CONTENT_PROPS);
        if (canIterable(retVal)) {
            return CollectionKits.collect((Iterable<?>) retVal);
        }
        return null;
    }

    private boolean existsProperty(Class<?> clazz, String[] propNames) {
        for (String propName : propNames) {
            PropertyDescriptor pd = Reflections.findProperty(clazz, propName);
            if (pd != null) {
                return true;
            }
        }
        return false;
    }

    private PropertyDescriptor getPropertyDescriptor(Class<?> clazz, String[] propNames) {
        for (String propName : propNames) {
            PropertyDescriptor pd = Reflections.findProperty(clazz, propName);
            if (pd != null && pd.getReadMethod() != null) {
                return pd;
            }
        }
        return null;
    }

    private Object getPropertyValue(Object pageInfo, String[] propNames) {
        // The object must be non-null because getClass is called directly; the public entry points
        // check null first.
        PropertyDescriptor pd = getPropertyDescriptor(pageInfo.getClass(), propNames);
        if (pd != null) {
            return Reflections.getPropertyValue(pageInfo, pd.getName());
        }
        return null;
    }

    private boolean canIterable(Object pageInfo) {
        return pageInfo != null && Iterable.class.isInstance(pageInfo);
    }
}
