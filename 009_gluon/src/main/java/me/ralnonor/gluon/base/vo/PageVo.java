/*
 * Paging summary carried by ResponsePolyModel; all four values are fixed by the constructor, and
 * there are no setters. Page number and page size are primitive ints, while the two totals are
 * boxed Long and so may be null.
 */
package me.ralnonor.gluon.base.vo;

/**
 * 对外的分页信息。
 */
public class PageVo extends BaseVo {

    private static final long serialVersionUID = -1470395216440316546L;

    private int pageNumber;
    private int pageSize;
    private Long totalPages;
    private Long totalElements;

    public PageVo(int pageNumber, int pageSize, Long totalPages, Long totalElements) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.totalPages = totalPages;
        this.totalElements = totalElements;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public Long getTotalPages() {
        return totalPages;
    }

    public Long getTotalElements() {
        return totalElements;
    }
}
