package com.talnevel.stubs.provider;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talnevel.stubs.StandIn;
import com.talnevel.stubs.StubHttp;
import com.talnevel.stubs.StubCrypto;
import com.talnevel.stubs.Stubs;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 外部服务商替身（WfmOpen、腾讯 IM、创蓝闪验、云闪付、第壹网申、爱宝、欧飞、宅牛）的共同部分：
 * 起停 HTTP 服务（路径中的连续 "/" 合并为一个），读设置，摘要、表单、证件号与卡号校验，延后发回调。
 */
public abstract class ProviderStub implements StandIn {

    /** 回调延后发出（服务商先应答下单，再异步通知） */
    protected static final ScheduledExecutorService LATER = Executors.newScheduledThreadPool(1, r -> {
        Thread t = new Thread(r, "stub-provider-callback");
        t.setDaemon(true);
        return t;
    });

    private HttpServer server;

    @Override
    public void start(int port) throws Exception {
        server = StubHttp.serve(port, ex -> {
            try {
                handle(ex, ex.getRequestURI().getPath().replaceAll("/+", "/"));
            } catch (java.io.IOException | RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Override
    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    protected abstract void handle(HttpExchange ex, String path) throws Exception;

    /** 本替身的设置 "&lt;name&gt;.&lt;key&gt;"（stubs.properties 或系统属性 stubs.&lt;name&gt;.&lt;key&gt;），缺省为 def */
    protected String conf(String key, String def) {
        return Stubs.prop(name() + "." + key, def);
    }

    /** 回调地址：设置为 off 时不自动回调 */
    protected String notifyUrl(String key, String def) {
        String url = conf(key, def);
        return "off".equalsIgnoreCase(url) ? null : url;
    }

    protected static void later(Runnable task) {
        LATER.schedule(() -> {
            try {
                task.run();
            } catch (Exception e) {
                System.out.println("[stubs] 回调失败: " + e);
            }
        }, 300, TimeUnit.MILLISECONDS);
    }

    protected static void send(HttpExchange ex, int status, String contentType, String text, Charset charset) throws java.io.IOException {
        StubHttp.send(ex, status, contentType, text, charset);
    }

    /** 解析表单；没有 "=" 的字段值为 null（表单里的 null 值就是这样写出的） */
    protected static Map<String, String> form(String raw, Charset charset) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                map.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), charset),
                        i < 0 ? null : URLDecoder.decode(pair.substring(i + 1), charset));
            }
        }
        return map;
    }

    /** 以表单 POST，返回 [状态码, 应答] */
    protected static String[] postForm(String url, Map<String, String> params) throws java.io.IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), StandardCharsets.UTF_8));
        }
        return StubHttp.post(url, "application/x-www-form-urlencoded;charset=UTF-8", null, sb.toString());
    }

    protected static String md5Hex(String text, Charset charset) {
        return digestHex("MD5", text.getBytes(charset));
    }

    protected static String md5Hex(String text) {
        return md5Hex(text, StandardCharsets.UTF_8);
    }

    protected static String digestHex(String algorithm, byte[] data) {
        try {
            return StubCrypto.hex(MessageDigest.getInstance(algorithm).digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected static boolean same(String expected, String actual) {
        return actual != null && MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), actual.getBytes(StandardCharsets.UTF_8));
    }

    protected static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    protected static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    protected static boolean mobileValid(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** 18 位居民身份证号：出生日期与 GB 11643 校验位 */
    public static boolean idCardValid(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        // Only the ranges are checked here, month 1–12 and day 1–31 in any month, and the year is
        // never checked. So a birth date such as February 30 passes this stub, whereas GB 11643
        // requires a real calendar date.
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        return month >= 1 && month <= 12 && day >= 1 && day <= 31
                && "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** 银行卡号 Luhn 校验 */
    protected static boolean bankCardValid(String no) {
        if (no == null || !no.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = no.length() - 1, k = 0; i >= 0; i--, k++) {
            int d = no.charAt(i) - '0';
            if (k % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** 统一社会信用代码（GB 32100）校验位 */
    protected static boolean creditCodeValid(String code) {
        String chars = "0123456789ABCDEFGHJKLMNPQRTUWXY";
        if (code == null || !code.matches("[0-9A-HJ-NPQRTUWXY]{18}")) {
            return false;
        }
        int[] w = {1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += chars.indexOf(code.charAt(i)) * w[i];
        }
        return chars.charAt((31 - sum % 31) % 31) == code.charAt(17);
    }

    /** 中国大陆手机号所属运营商，不识别时为 null */
    protected static String carrier(String mobile) {
        if (!mobileValid(mobile)) {
            return null;
        }
        String p = mobile.substring(0, 3);
        if ("134,135,136,137,138,139,147,150,151,152,157,158,159,172,178,182,183,184,187,188,195,197,198".contains(p)) {
            return "移动";
        }
        if ("130,131,132,145,155,156,166,167,171,175,176,185,186,196".contains(p)) {
            return "联通";
        }
        if ("133,149,153,173,174,177,180,181,189,190,191,193,199".contains(p)) {
            return "电信";
        }
        return null;
    }
}
