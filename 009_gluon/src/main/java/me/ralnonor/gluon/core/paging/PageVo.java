/*
 * Serializable holder for paging numbers alone: page number and size through Pagable, plus total
 * pages and total elements. Nothing here derives one value from another. totalPages is stored
 * exactly as set, not computed from totalElements and pageSize.
 */
package me.ralnonor.gluon.core.paging;

import java.io.Serializable;

/**
 * 分页信息（不含内容），随远程响应传递。
 */
public class PageVo implements Pagable, Serializable {

    private static final long serialVersionUID = 3402863361525950263L;

    private int pageNumber;
    private int pageSize;
    private Long totalPages;
    private Long totalElements;

    /**
     * Leaves pageNumber and pageSize at 0 and both totals null until the setters fill them.
     */
    public PageVo() {
    }

    public PageVo(int pageNumber, int pageSize, Long totalPages, Long totalElements) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.totalPages = totalPages;
        this.totalElements = totalElements;
    }

    @Override
    public int getPageNumber() {
        return pageNumber;
    }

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

    /**
     * Returned as stored, so it can be null when only the no-argument constructor and int setters
     * were used.
     */
    public Long getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(Long totalPages) {
        this.totalPages = totalPages;
    }

    public Long getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(Long totalElements) {
        this.totalElements = totalElements;
    }
}
