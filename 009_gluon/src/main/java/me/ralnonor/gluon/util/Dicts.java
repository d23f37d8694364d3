package me.ralnonor.gluon.util;

import java.util.Objects;

import me.ralnonor.gluon.core.domain.DictEntry;
import me.ralnonor.gluon.core.domain.DictInfo;
import me.ralnonor.gluon.spi.SpiRegistry;
import me.ralnonor.gluon.spi.external.DictProvider;

/**
 * 字典工具，支持字典信息的查询。
 */
public abstract class Dicts {

    /**
     * This is a static-only holder, and the private constructor blocks instantiation.
     */
    private Dicts() {
    }

    private static DictProvider provider(){
        // Unlike the other utility classes, the provider's presence is checked here once for every
        // dictionary lookup.
        DictProvider provider = SpiRegistry.getInstance().peek(DictProvider.class);
        Assert.notNull(provider, "DictProvider is not present");
        return provider;
    }

    /**
     * 根据字典类别编码获取字典类别对象
     *
     * @param dictCode 字典类别编码
     * @return 获取失败返回 null
     */
    public static DictInfo findByCode(String dictCode) {
        return provider().getDict(dictCode);
    }

    /**
     * 根据字典类别编码和字典条目获取字典条目对象
     *
     * @param categoryCode 字典类别编码
     * @param entryCode 字典条目 key
     * @return 获取失败为 null
     */
    public static DictEntry findEntryByCode(String categoryCode, String entryCode) {
        return provider().getDictEntry(categoryCode, entryCode);
    }

    /**
     * 根据字典类别编码和字典条目键获取字典条目名称
     *
     * @param dictCode  字典类别编码
     * @param entryCode 字典条目键
     * @return 转换失败返回 entryCode
     */
    public static String getEntryName(String dictCode, String entryCode) {
        DictEntry entry = findEntryByCode(dictCode, entryCode);
        // On a miss the code is returned unchanged, so a caller cannot tell a missing entry from
        // one whose name equals its code.
        return entry == null ? entryCode : entry.getName();
    }

    /**
     * 根据字典类别编码和字典条目名称获取字典条目对象
     *
     * @param categoryCode 字典类别编码
     * @param entryName 字典条目名称
     * @return 获取失败返回 null
     */
    public static DictEntry findEntryByName(String categoryCode, String entryName) {
        DictInfo dict = findByCode(categoryCode);
        // The scan is linear. Null entries are skipped, the first entry with a matching name wins
        // when names repeat, and a null entryName matches an entry whose name is null.
        if (dict != null && dict.getEntries() != null) {
            for (DictEntry entry: dict.getEntries()) {
                if (entry != null && Objects.equals(entry.getName(), entryName)) {
                    return entry;
                }
            }
        }
        return null;
    }

    /**
     * 根据字典类别编码和字典条目对象名称获取字典条目 key
     *
     * @param dictCode  字典类别编码
     * @param entryName 字典条目对象名称
     * @return 转换失败返回 entryName
     */
    public static String getEntryCode(String dictCode, String entryName) {
        DictEntry entry = findEntryByName(dictCode, entryName);
        // On a miss the name is returned unchanged, mirroring getEntryName.
        return entry == null ? entryName : entry.getCode();
    }

}
