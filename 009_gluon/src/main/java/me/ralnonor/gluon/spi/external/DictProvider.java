/*
 * Declares lookups returning all DictInfo records, one by code or by parent and code, and one
 * DictEntry by dictionary and entry code.
 */
package me.ralnonor.gluon.spi.external;

import java.util.List;

import me.ralnonor.gluon.core.domain.DictEntry;
import me.ralnonor.gluon.core.domain.DictInfo;

public interface DictProvider {
    List<DictInfo> getDicts();

    DictInfo getDict(String dictCode);

    DictInfo getDict(String parentCode, String dictCode);

    DictEntry getDictEntry(String dictCode, String code);
}
