/*
 * Prints one example per utility through Log, in this order: MDC values, JSON writing, reading and
 * path selection, date arithmetic, number formatting, workday checks, masking, and paging. Every
 * step only logs; nothing is returned or checked. The MDC is filled first so the lines in between
 * can carry the trace and merchant values, and it is cleared at the end, which the last line shows
 * as an empty map.
 */
package com.talnevel.examples.gluon;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.ralnonor.gluon.core.paging.Page;
import me.ralnonor.gluon.core.paging.Paging;
import me.ralnonor.gluon.logging.DC;
import me.ralnonor.gluon.logging.Log;
import me.ralnonor.gluon.util.DateKits;
import me.ralnonor.gluon.util.Desensitizers;
import me.ralnonor.gluon.util.Formatters;
import me.ralnonor.gluon.util.JsonKits;
import me.ralnonor.gluon.util.Pagings;
import me.ralnonor.gluon.util.Workdays;

/**
 * 009_gluon / 010_logging 示例：日志与 MDC、JSON、日期、工作日、脱敏、分页，逐项打印结果。
 */
public class GluonExample {

    public static void main(String[] args) {
        // 日志：MDC 中的值由 logback 的 [%X] 打印出来，消息是 printf 格式
        DC.putMDC("traceId", "t-0001");
        DC.putMDC("merchantId", "890000593");
        Log.info("日志：MDC=%s", DC.getMDCMap());

        // JSON
        String json = JsonKits.toJsonString(Map.of("merchantId", "890000593", "orders", List.of(Map.of("no", "A1"))));
        Log.info("JSON 输出：%s", json);
        // The same string is parsed back into a Map and queried with a slash path, where
        // /orders[0]/no picks the no field of the first order, A1.
        Map<?, ?> map = JsonKits.parseObject(json, Map.class);
        Log.info("JSON 解析：%s，路径 /orders[0]/no -> %s", map, JsonKits.select(json, "/orders[0]/no"));

        // 日期
        Date d = DateKits.parse("2024-05-31 14:30:00", Formatters.PATTERN_DATETIME);
        // Start of day, end of month and next day are each formatted with a different pattern, and
        // daysBetween compares the parsed datetime with a date-only value.
        Log.info("日期：%s 当天开始 %s，月末 %s，加一天 %s，与 06-10 相差 %d 天",
                Formatters.formatDate(d, Formatters.PATTERN_DATETIME),
                DateKits.format(DateKits.beginOfDate(d), Formatters.PATTERN_DATETIME),
                DateKits.format(DateKits.endOfMonth(d), Formatters.PATTERN_TIMESTAMP),
                DateKits.format(DateKits.nextDay(d), Formatters.PATTERN_DATE),
                DateKits.daysBetween(d, DateKits.parseDate("2024-06-10")));
        Log.info("数字：%s", Formatters.formatNumber(10222.66, Formatters.PATTERN_CURRENCY));

        // 工作日
        LocalDate sat = LocalDate.of(2024, 6, 1);
        // isWeekend, isWorkday and nextWorkday are all asked about the same date.
        Log.info("工作日：%s 周末=%s 工作日=%s，下一个工作日 %s",
                sat, Workdays.isWeekend(sat), Workdays.isWorkday(sat), Workdays.nextWorkday(sat));

        // 脱敏
        Log.info("脱敏：姓名 %s，手机 %s，身份证 %s，银行卡 %s，邮箱 %s",
                Desensitizers.desensitize("张三丰", Desensitizers.Type.NAME),
                Desensitizers.desensitize("13812345678", Desensitizers.Type.PHONE),
                Desensitizers.desensitize("110101199001011234", Desensitizers.Type.IDCARD_NO),
                Desensitizers.desensitize("6222021234567890123", "bank_account"),
                Desensitizers.desensitize("zhang@example.com", Desensitizers.Type.EMAIL));

        // 分页：第 1 页（从 0 起），每页 2 条，共 5 条
        Paging paging = new Paging(1, 2);
        // Page index 1 with size 2 gives offset 2 and limit 2, and 5 elements at 2 per page round
        // up to 3 pages.
        List<String> rows = Arrays.asList("c", "d");
        // Page takes the rows, the paging request and the total count.
        Page<String> page = new Page<>(rows, paging, 5);
        Log.info("分页：offset=%d limit=%d，第 %d 页/共 %d 页，总数 %d，内容 %s，isPaged=%s",
                paging.offset(), paging.limit(), page.getPageNumber(), page.getTotalPages(),
                page.getTotalElements(), page.getContent(), Pagings.isPaged(page));
        // Query is recognised by its getters alone; its page 3 and size 20 are converted into a
        // paging request whose offset is logged.
        Query q = new Query();
        Log.info("分页：带 page/size 属性的查询对象 可分页=%s -> offset %d",
                Pagings.isPagable(q), Pagings.toPagable(q).offset());

        // clearAll empties the MDC, so the following line logs an empty map.
        DC.clearAll();
        Log.info("清理后 MDC=%s", DC.getMDCMap());
    }

    /** 只有 page/size 属性的查询对象，按属性名识别为分页请求 */
    public static class Query {
        public int getPage() { return 3; }
        public int getSize() { return 20; }
    }
}
