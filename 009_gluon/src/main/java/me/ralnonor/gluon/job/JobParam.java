/*
 * Ordered map of job arguments built from JSON object text.
 */
package me.ralnonor.gluon.job;

import java.util.LinkedHashMap;
import java.util.Map;

import me.ralnonor.gluon.util.JsonKits;
import me.ralnonor.gluon.util.Strings;

/**
 * 任务执行参数，由 json 对象文本解析而来。
 */
public class JobParam extends LinkedHashMap<String, Object> {

    private static final long serialVersionUID = -1539462370924461082L;

    /**
     * @param jobParams json 对象文本，空白时得到空参数
     * @return 任务参数
     */
    @SuppressWarnings("unchecked")
    public static JobParam create(String jobParams) {
        JobParam param = new JobParam();
        if (Strings.notBlank(jobParams)) {
            // Reached only for text that Strings.notBlank accepts; otherwise the result stays an
            // empty map. LinkedHashMap keeps the parsed keys in the order putAll supplies them.
            Map<String, Object> map = JsonKits.parseObject(jobParams, Map.class);
            param.putAll(map);
        }
        return param;
    }
}
