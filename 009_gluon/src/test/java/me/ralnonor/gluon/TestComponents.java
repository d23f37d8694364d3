/*
 * Holds small implementations that the test resources register. Two Runnable components serve the
 * loader test. An in-memory DictProvider with a single dictionary of two entries is what
 * DictJobTest queries through Dicts.
 */
package me.ralnonor.gluon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.ralnonor.gluon.core.domain.DictEntry;
import me.ralnonor.gluon.core.domain.DictInfo;
import me.ralnonor.gluon.spi.external.DictProvider;

/**
 * Components registered by the test resources (META-INF/services, META-INF/components).
 */
public class TestComponents {

    /**
     * Counts its run calls in a package-private field.
     */
    public static class Counter implements Runnable {
        int count;

        @Override
        public void run() {
            count++;
        }
    }

    /**
     * Does nothing when run; it serves as the second registered Runnable.
     */
    public static class Noop implements Runnable {
        @Override
        public void run() {
        }
    }

    /**
     * The application's dictionary source: one dictionary "gender" with two entries.
     */
    public static class Dictionaries implements DictProvider {

        /**
         * The only dictionary, filled once in the constructor and returned by every lookup that
         * matches its code.
         */
        private final DictInfo gender = new DictInfo();

        public Dictionaries() {
            gender.setCode("gender");
            gender.setName("性别");
            List<DictEntry> entries = new ArrayList<>();
            entries.add(new DictEntry("M", "男"));
            entries.add(new DictEntry("F", "女"));
            gender.setEntries(entries);
        }

        @Override
        public List<DictInfo> getDicts() {
            // Returns an immutable one-element list.
            return Collections.singletonList(gender);
        }

        @Override
        public DictInfo getDict(String dictCode) {
            // Only this dictionary's code matches; any other code, null included, gives null,
            // because equals is called on the stored code.
            return gender.getCode().equals(dictCode) ? gender : null;
        }

        @Override
        public DictInfo getDict(String parentCode, String dictCode) {
            // The dictionary has no parent, so any non-null parent code gives null.
            return parentCode == null ? getDict(dictCode) : null;
        }

        @Override
        public DictEntry getDictEntry(String dictCode, String code) {
            // Goes through getDict, then scans the entries in order and returns the first whose
            // code equals the argument; an unknown dictionary or code gives null.
            DictInfo dict = getDict(dictCode);
            if (dict != null) {
                for (DictEntry e : dict.getEntries()) {
                    if (e.getCode().equals(code)) {
                        return e;
                    }
                }
            }
            return null;
        }
    }
}
