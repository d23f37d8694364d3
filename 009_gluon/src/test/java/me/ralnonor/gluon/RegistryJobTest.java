/*
 * Covers the hierarchical dynamic registry, the type-keyed ComponentRegistry, ComponentLoader's
 * alias lookup from test resources and the defaults that SpiRegistry provides.
 */
package me.ralnonor.gluon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

import me.ralnonor.gluon.core.ComponentLoader;
import me.ralnonor.gluon.core.ComponentRegistry;
import me.ralnonor.gluon.core.registry.Registry;
import me.ralnonor.gluon.spi.SpiRegistry;
import me.ralnonor.gluon.spi.external.WorkdayProvider;
import me.ralnonor.gluon.spi.internal.AnnotationCollectSpi;
import me.ralnonor.gluon.spi.internal.DateAdjusterSpi;
import me.ralnonor.gluon.spi.internal.JsonSpi;
import me.ralnonor.gluon.spi.internal.ProxySpi;
import me.ralnonor.gluon.support.FastJsonImpl;
import me.ralnonor.gluon.support.SimpleDateAdjuster;

/**
 * Registries, hierarchies, SPI and component loading.
 */
class RegistryJobTest {

    /**
     * Drains an iterator into a list so results can be compared with List.of or searched.
     */
    private static List<Object> list(Iterator<?> it) {
        List<Object> l = new ArrayList<>();
        it.forEachRemaining(l::add);
        return l;
    }

    @Test
    void dynamicRegistryFollowsHierarchy() {
        // The lambda decides parenthood: key c sits under p when c starts with p, so "ab" and "ad"
        // fall under "a", and "abc" falls under "ab".
        Registry<String, String> reg = Registry.newDynamicManyRegistry((c, p) -> c.startsWith(p));
        reg.register("a", "v-a");
        reg.register("ab", "v-ab");
        reg.register("abc", "v-abc");
        reg.register("ad", "v-ad");
        // A lookup returns the values of the key and of its whole subtree: "a" yields all four,
        // while the leaf "abc" yields only its own.
        assertTrue(list(reg.get("a")).containsAll(List.of("v-a", "v-ab", "v-abc", "v-ad")));
        assertEquals(List.of("v-abc"), list(reg.get("abc")));
        // removing the leaf "ad", a right sibling of "ab", keeps the subtree of "ab"
        assertTrue(reg.deregister("ad", "v-ad"));
        assertEquals(List.of("v-abc"), list(reg.get("abc")));
        assertTrue(list(reg.get("ab")).contains("v-ab"));
        // After removal, the value of "ad" no longer shows up under its parent "a".
        assertFalse(list(reg.get("a")).contains("v-ad"));
    }

    @Test
    void componentRegistryPeeksBySupertype() {
        ComponentRegistry cr = new ComponentRegistry();
        FastJsonImpl json = new FastJsonImpl();
        // Registering under the JsonSpi supertype is what lets peek find the instance by that
        // type; an unrelated type gives null.
        cr.register(json, JsonSpi.class);
        assertSame(json, cr.peek(JsonSpi.class));
        assertNull(cr.peek(ProxySpi.class));
        // deregister takes the same instance and type, and reports true when it removed something.
        assertTrue(cr.deregister(json, JsonSpi.class));
        assertNull(cr.peek(JsonSpi.class));
    }

    @Test
    void componentLoaderReadsAliases() {
        // Loads Runnable implementations listed under aliases in the test resources; "counter" is
        // expected to map to Counter.
        ComponentLoader<Runnable> loader = ComponentLoader.load(Runnable.class);
        Runnable r = loader.getComponent("counter");
        assertTrue(r instanceof TestComponents.Counter);
        // Repeated lookups of one alias are expected to return the same instance, and an unknown
        // alias gives null.
        assertSame(r, loader.getComponent("counter"));
        assertNull(loader.getComponent("missing"));
        // The iterator is expected to yield exactly two components.
        assertEquals(2, list(loader.iterator()).size());
    }

    @Test
    void spiRegistryPicksRegisteredDefaults() {
        SpiRegistry spi = SpiRegistry.getInstance();
        // Defaults are expected for JSON and date adjustment, repeated peeks are expected to give
        // one instance, and a type with no provider gives null.
        assertTrue(spi.peek(JsonSpi.class) instanceof FastJsonImpl);
        assertTrue(spi.peek(DateAdjusterSpi.class) instanceof SimpleDateAdjuster);
        assertSame(spi.peek(AnnotationCollectSpi.class), spi.peek(AnnotationCollectSpi.class));
        assertTrue(spi.peek(WorkdayProvider.class) != null);
        assertNull(spi.peek(Comparable.class));
    }
}
