package me.ralnonor.gluon.core.paging;

import java.io.Serializable;

/**
 * Mutable Pagable without range checks; counting is on unless turned off by the three-argument
 * constructor or setCounted.
 */
public class Paging implements Pagable, Serializable {

  private static final long serialVersionUID = -2768810918392270485L;

  private int pageNumber;
  private int pageSize;
  private boolean counted = true;

  /**
   * Construct a paging with Page No {@code 0} and Page Size {@code 10}.
   */
  public Paging() {
    this(0, 10);
  }

  /**
   * Construct a paging with provided {@code pageNumber} and {@code pageSize}.
   *
   * @param pageNumber page no.
   * @param pageSize page size
   */
  public Paging(int pageNumber, int pageSize) {
    // counted keeps its default of true.
    this.pageNumber = pageNumber;
    this.pageSize = pageSize;
  }

  /**
   * Construct a paging with provided {@code pageNumber}, {@code pageSize} and {@code counted}.
   *
   * @param pageNumber page number
   * @param pageSize page size
   * @param counted count
   */
  public Paging(int pageNumber, int pageSize, boolean counted) {
    this.pageNumber = pageNumber;
    this.pageSize = pageSize;
    this.counted = counted;
  }

  @Override
  public int getPageNumber() {
    return pageNumber;
  }

  /**
   * A Page holds this object by reference, so the setters change what that Page reports.
   */
  public void setPageNumber(int pageNumber) {
    this.pageNumber = pageNumber;
  }

  @Override
  public int getPageSize() {
    return pageSize;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  @Override
  public boolean isCounted() {
    return counted;
  }

  public void setCounted(boolean counted) {
    this.counted = counted;
  }

}
