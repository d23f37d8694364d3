/*
 * Checks that Pagings recognises beans with page-like getters, with no shared interface, and turns
 * them into Pagable requests or Page results. Each content element is converted to the requested
 * type. Objects without those getters are rejected with false or null.
 */
package me.ralnonor.gluon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import me.ralnonor.gluon.core.paging.Pagable;
import me.ralnonor.gluon.core.paging.Page;
import me.ralnonor.gluon.util.Pagings;

/**
 * Paging, duck-typed page beans converted to Page.
 */
class PagingJobTest {

    /**
     * Request-like bean: pageIndex and size are expected to map to page number 2 and page size 10.
     */
    public static class Query {
        private Integer pageIndex = 2;
        private Integer size = 10;

        public Integer getPageIndex() { return pageIndex; }
        public Integer getSize() { return size; }
    }

    /**
     * Result-like bean: items holds the content, while number, pageSize, pages and total carry the
     * counts that Page reports back.
     */
    public static class Result {
        private List<Object> items;
        private int number = 1;
        private int pageSize = 2;
        private int pages = 3;
        private long total = 5;

        public List<Object> getItems() { return items; }
        public void setItems(List<Object> items) { this.items = items; }
        public int getNumber() { return number; }
        public int getPageSize() { return pageSize; }
        public int getPages() { return pages; }
        public long getTotal() { return total; }
    }

    public static class Row {
        private String id;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
    }

    @Test
    void convertsPageLikeBeans() {
        assertTrue(Pagings.isPagable(new Query()));
        Pagable p = Pagings.toPagable(new Query());
        assertEquals(2, p.getPageNumber());
        assertEquals(10, p.getPageSize());

        Result r = new Result();
        Map<String, Object> raw = new HashMap<>();
        raw.put("id", "r1");
        Row row = new Row();
        row.setId("r2");
        // The content mixes a raw map and a ready Row, and both are expected to come out as Row
        // with their id.
        r.setItems(Arrays.asList(raw, row));
        assertTrue(Pagings.isPaged(r));
        Page<Row> page = Pagings.toPage(r, Row.class);
        assertEquals(5L, page.getTotalElements());
        assertEquals(3L, page.getTotalPages());
        // Element 0 started as a map, so its "id" key has to become the Row's id property.
        assertEquals("r1", page.getContent().get(0).getId());
        assertEquals("r2", page.getContent().get(1).getId());
    }

    @Test
    void rejectsNonPageObjects() {
        // A request bean is not a result bean, and a String or a plain Object is not page-like, so
        // conversion gives null.
        assertFalse(Pagings.isPaged(new Query()));
        assertFalse(Pagings.isPagable("x"));
        assertNull(Pagings.toPagable(new Object()));
        Result empty = new Result();
        // With items still null the bean yields no page; once items is an empty list it yields a
        // page with no content.
        assertNull(Pagings.toPage(empty));
        empty.setItems(Collections.emptyList());
        assertEquals(0, Pagings.toPage(empty).getContent().size());
    }
}
