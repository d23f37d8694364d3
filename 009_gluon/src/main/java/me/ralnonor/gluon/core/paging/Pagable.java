package me.ralnonor.gluon.core.paging;

/**
 * Paging interface.
 *
 */
public interface Pagable {

  /**
   * Get page number.
   *
   * @return page number
   */
  int getPageNumber();

  /**
   * Get page size.
   *
   * @return page size
   */
  int getPageSize();

  /**
   * Get count flag.
   *
   * @return count flag
   */
  default boolean isCounted() {
    // Counting stays on unless an implementation overrides this.
    return true;
  }

  /**
   * Calculate offset by page number and page size.
   *
   * @return offset
   */
  default int offset() {
    // Page numbers start at 0, so page 2 of size 10 gives offset 20.
    return getPageNumber() * getPageSize();
  }

  /**
   * Get limit value by page size.
   *
   * @return limit
   */
  default int limit() {
    return getPageSize();
  }

}
