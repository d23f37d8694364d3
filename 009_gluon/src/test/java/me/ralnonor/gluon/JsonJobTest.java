/*
 * Runs the same JSON tasks through the JsonKits facade and then directly through each of the three
 * JsonSpi back ends, so all are expected to agree. The tasks are parsing into beans, lists and
 * generic types, selecting by slash-separated paths, and serializing.
 */
package me.ralnonor.gluon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import me.ralnonor.gluon.lang.TypeReference;
import me.ralnonor.gluon.spi.internal.JsonSpi;
import me.ralnonor.gluon.support.FastJsonImpl;
import me.ralnonor.gluon.support.GsonJsonImpl;
import me.ralnonor.gluon.support.JacksonJsonImpl;
import me.ralnonor.gluon.util.JsonKits;

/**
 * JSON through JsonKits and each back end, with JSON paths.
 */
class JsonJobTest {

    /**
     * Plain bean with getters and setters, which the back ends bind by property name.
     */
    public static class Item {
        private String name;
        private int qty;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getQty() { return qty; }
        public void setQty(int qty) { this.qty = qty; }
    }

    /**
     * Nested fixture: an order object holding an items array of two entries, used for the path
     * tests.
     */
    static final String JSON = "{\"order\":{\"items\":[{\"name\":\"pen\",\"qty\":2},{\"name\":\"ink\",\"qty\":5}]}}";

    @Test
    void jsonKitsRoundTripAndPaths() {
        // The anonymous TypeReference subclass carries the full List<Item> type, so the elements
        // come back as Item rather than as maps.
        List<Item> items = JsonKits.selectAs(JSON, "order/items", new TypeReference<List<Item>>() {});
        assertEquals(2, items.size());
        assertEquals("ink", items.get(1).getName());
        assertEquals(5, items.get(1).getQty());
        // select returns the selected node as JSON text, so a string keeps its quotes; [0] indexes
        // into the array.
        assertEquals("\"pen\"", JsonKits.select(JSON, "order/items[0]/name"));
        Item back = JsonKits.parseObject(JsonKits.toJsonString(items.get(0)), Item.class);
        assertEquals("pen", back.getName());
        Map<String, Object> map = JsonKits.parse("{\"a\":1}", new TypeReference<Map<String, Object>>() {});
        // The concrete number class can differ between back ends, so the value is read through
        // Number.
        assertEquals(1, ((Number) map.get("a")).intValue());
    }

    @Test
    void eachBackEndParsesListsGenericsAndPaths() {
        // Each back end is created directly, without the registry, and its simple class name is
        // the assertion message, so a failure shows which one broke.
        for (JsonSpi spi : new JsonSpi[] {new FastJsonImpl(), new GsonJsonImpl(), new JacksonJsonImpl()}) {
            String name = spi.getClass().getSimpleName();
            List<Item> list = spi.parseList("[{\"name\":\"a\",\"qty\":1},{\"name\":\"b\",\"qty\":3}]", Item.class);
            assertEquals(3, list.get(1).getQty(), name);
            assertTrue(list.get(0) instanceof Item, name);
            List<Item> typed = spi.parse("[{\"name\":\"c\",\"qty\":7}]", new TypeReference<List<Item>>() {});
            assertEquals("c", typed.get(0).getName(), name);
            assertEquals("\"ink\"", spi.select(JSON, "order/items[1]/name"), name);
            // The output is expected to be compact, with no space after the colon.
            assertTrue(spi.toJsonString(list.get(0)).contains("\"qty\":1"), name);
        }
    }
}
