/*
 * Page subtype that also behaves as a java.util.List, so a paged result can go wherever a list is
 * expected while still carrying its paging data. Every List method, and equals, hashCode and
 * toString, forwards to the content list returned by Page.getContent. Size, iteration and element
 * access therefore describe only the current page, not totalElements. The constructor hands its
 * content, pagable and total straight to Page.
 */
package me.ralnonor.gluon.core.paging;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

/**
 * List 形式的分页集合：内容只读，分页信息同 {@link Page}。
 */
public class PageList<E> extends Page<E> implements List<E> {

    private static final long serialVersionUID = -5310948702375926311L;

    public PageList(Collection<E> content, Pagable pagable, Long totalElements) {
        super(content, pagable, totalElements);
    }

    @Override
    public int size() {
        // Counts only the elements on this page; the overall count stays with the totalElements
        // given to the constructor.
        return getContent().size();
    }

    @Override
    public boolean isEmpty() {
        return getContent().isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return getContent().contains(o);
    }

    @Override
    public Object[] toArray() {
        return getContent().toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return getContent().toArray(a);
    }

    @Override
    public boolean add(E e) {
        // Mutators forward to getContent() like the readers, so whether they succeed or throw
        // depends entirely on the list Page returns.
        return getContent().add(e);
    }

    @Override
    public boolean remove(Object o) {
        return getContent().remove(o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return getContent().containsAll(c);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        return getContent().addAll(c);
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        return getContent().addAll(index, c);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        return getContent().removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return getContent().retainAll(c);
    }

    @Override
    public void clear() {
        getContent().clear();
    }

    @Override
    public E get(int index) {
        return getContent().get(index);
    }

    @Override
    public E set(int index, E element) {
        return getContent().set(index, element);
    }

    @Override
    public void add(int index, E element) {
        getContent().add(index, element);
    }

    @Override
    public E remove(int index) {
        return getContent().remove(index);
    }

    @Override
    public int indexOf(Object o) {
        return getContent().indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return getContent().lastIndexOf(o);
    }

    @Override
    public ListIterator<E> listIterator() {
        return getContent().listIterator();
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return getContent().listIterator(index);
    }

    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        return getContent().subList(fromIndex, toIndex);
    }

    @Override
    public boolean equals(Object o) {
        // Compares the content list with o, so a PageList equals any List holding the same
        // elements in the same order, regardless of paging data.
        return o == this || getContent().equals(o);
    }

    @Override
    public int hashCode() {
        // Uses the content's hash so that hashCode stays consistent with the content-based equals
        // above.
        return getContent().hashCode();
    }

    @Override
    public String toString() {
        // Prints only the page's elements, with no paging data, for example "[a, b]".
        return getContent().toString();
    }
}
