/*
 * Checks that Config instances built from key-value pairs and from argument strings can be merged
 * and copied, and that typed lookups fall back to the given default.
 */
package me.ralnonor.gluon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import me.ralnonor.gluon.core.Config;
import me.ralnonor.gluon.core.KeyValue;

/**
 * Configuration.
 */
class ConfigJobTest {

    @Test
    void buildsMergesAndCopies() {
        // The trailing null among the varargs is expected to be tolerated rather than to fail.
        Config base = Config.from(new KeyValue("port", 8080), new KeyValue("host", "127.0.0.1"), null);
        // Three argument forms are used: key=value, a plus-prefixed flag that is read back as
        // true, and key:value.
        Config args = Config.from("port=9090", "+debug", "name:gluon");
        // With the plain merge the first config wins for port (9090); passing true flips this, so
        // the later config's 8080 wins.
        Config merged = Config.merge(args, base);
        assertEquals(9090, merged.getInt("port", 0));
        assertEquals("127.0.0.1", merged.getString("host"));
        assertTrue(merged.getBoolean("debug", false));
        assertEquals(8080, Config.merge(true, args, base).getInt("port", 0));
        assertEquals(7, merged.getInt("missing", 7));

        Config copy = Config.copyOf(base);
        assertEquals(8080, copy.getInt("port", 0));
        assertEquals("127.0.0.1", Config.copyOf(merged).getString("host"));
        // Copying the empty config is expected to give the shared EMPTY instance, and copying null
        // gives null.
        assertSame(Config.EMPTY, Config.copyOf(Config.empty()));
        assertNull(Config.copyOf(null));
    }
}
