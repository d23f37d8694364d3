/*
 * Looks up the dictionary that TestComponents.Dictionaries supplies, through the Dicts facade, by
 * dictionary code, entry code and entry name.
 */
package me.ralnonor.gluon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import me.ralnonor.gluon.util.Dicts;

/**
 * Dictionaries, through the DictProvider the test registers in META-INF/services.
 */
class DictJobTest {

    @Test
    void looksUpEntriesByCodeAndName() {
        assertEquals("性别", Dicts.findByCode("gender").getName());
        assertEquals("女", Dicts.getEntryName("gender", "F"));
        assertEquals("M", Dicts.getEntryCode("gender", "男"));
        // Unknown entry codes and names come back unchanged instead of null, while an entry lookup
        // in an unknown dictionary gives null.
        assertEquals("X", Dicts.getEntryName("gender", "X"));
        assertEquals("未知", Dicts.getEntryCode("gender", "未知"));
        assertNull(Dicts.findEntryByName("nation", "汉"));
    }
}
