/*
 * Supplies one dictionary lookup for tests: getDictEntry answers only for the gender dictionary
 * and maps codes 1 and 2 to entries, with any other code or dictionary giving null; the dictionary
 * list is empty and both getDict forms return null.
 */
package me.ralnonor.gluon.soul;

import java.util.Collections;
import java.util.List;

import me.ralnonor.gluon.core.domain.DictEntry;
import me.ralnonor.gluon.core.domain.DictInfo;
import me.ralnonor.gluon.spi.external.DictProvider;

/**
 * Test helper: the application's dictionary store (registered in META-INF/services), holding
 * the "gender" dictionary.
 */
public class TestDictProvider implements DictProvider {

    @Override
    public List<DictInfo> getDicts() {
        return Collections.emptyList();
    }

    @Override
    public DictInfo getDict(String dictCode) {
        return null;
    }

    @Override
    public DictInfo getDict(String parentCode, String dictCode) {
        return null;
    }

    @Override
    public DictEntry getDictEntry(String dictCode, String code) {
        if (!"gender".equals(dictCode)) return null;
        return "1".equals(code) ? new DictEntry("1", "男") : "2".equals(code) ? new DictEntry("2", "女") : null;
    }
}
