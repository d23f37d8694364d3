/*
 * Wraps one page of results as an unmodifiable list together with its paging settings and an
 * optional total count. The paging settings decide whether a total is kept: when they are
 * uncounted or absent, the total is dropped and getTotalPages returns null.
 */
package me.ralnonor.gluon.core.paging;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Paging collection model.
 *
 */
public class Page<E> implements Iterable<E>, Serializable {

  private static final long serialVersionUID = 7949818013668175879L;

  /** total elements */
  private Long totalElements;
  /** pagable */
  private Pagable pagable;
  /** content element */
  private List<E> content = Collections.emptyList();

  /**
   * Builds an empty page with a default uncounted Paging, so both totals are null.
   */
  protected Page() {
    this.initPagable(null, null);
  }

  /**
   * Treats the whole collection as page 0 whose page size equals its length; a null collection
   * gives size 0 and a total of 0.
   */
  public Page(Collection<E> content) {
    this.setContent(content);
    int pageSize = content == null ? 0 : content.size();
    this.pagable = new Paging(0, pageSize);
    this.totalElements = (long) pageSize;
  }

  public Page(Collection<E> content, Pagable pagable, Long totalElements) {
    this.setContent(content);
    this.initPagable(pagable, totalElements);
  }

  public Page(Collection<E> content, Pagable pagable, int totalElements) {
    this.setContent(content);
    this.initPagable(pagable, Long.valueOf(totalElements));
  }

  /**
   * Shares the other page's Pagable object, while the content is copied again by setContent.
   */
  public Page(Page<E> page) {
    this(page.content, page.pagable, page.totalElements);
  }

  /**
   * Init {@code pagable} and {@code totalElements}.
   *
   * @param pagable {@link Pagable}
   * @param totalElements total elements
   */
  private void initPagable(Pagable pagable, Long totalElements) {
    // Starts false so that a missing Pagable yields an uncounted default Paging of page 0, size
    // 10.
    boolean counted = false;
    if (pagable == null) {
      Paging paging = new Paging();
      paging.setCounted(counted);
      this.pagable = paging;
    } else {
      this.pagable = pagable;
      counted = pagable.isCounted();
    }
    this.totalElements = counted ? totalElements : null;
  }

  public int getPageNumber() {
    return pagable.getPageNumber();
  }

  /**
   * Get page size.
   *
   * @return page size
   */
  public int getPageSize() {
    return pagable.getPageSize();
  }

  public Long getTotalPages() {
    if (pagable.isCounted() && totalElements != null) {
      // A page size of zero counts as a single page instead of dividing by zero.
      if (this.getPageSize() == 0) {
        return 1L;
      }
      long total = totalElements;
      // Rounds up, so 25 elements at page size 10 give 3 pages.
      return (long) Math.ceil((double) total / this.getPageSize());
    } else {
      return null;
    }
  }

  public Long getTotalElements() {
    return totalElements;
  }

  public List<E> getContent() {
    return content;
  }

  /**
   * Set content elements.
   *
   * @param content content collection
   */
  public void setContent(Collection<E> content) {
    // Copies into an unmodifiable list so later changes to the source collection don't show here;
    // null or empty input gives the shared empty list.
    List<E> elememts = Collections.emptyList();
    if (content != null && !content.isEmpty()) {
      elememts = Collections.unmodifiableList(new ArrayList<E>(content));
    }
    this.content = elememts;
  }

  @Override
  public Iterator<E> iterator() {
    return this.getContent().iterator();
  }

}
