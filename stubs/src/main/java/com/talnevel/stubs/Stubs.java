package com.talnevel.stubs;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * 替身服务的入口：读取 stubs.properties，按端口启动全部替身（startAll 幂等，供其他模块的测试在进程内调用）。
 */
public final class Stubs {

    private static final Properties PROPS = load();

    /** 由 Stubs 启动的全部替身；新增替身在此加一行 */
    private static final List<StandIn> STAND_INS = Collections.unmodifiableList(Arrays.asList(
            new PaymentGatewayStub(),
            new OAuthStub(),
            new EncryptorStub(),
            new ReceiverStub(),
            new SftpStub(),
            new com.talnevel.stubs.provider.WfmOpenStub(),
            new com.talnevel.stubs.provider.TxImStub(),
            new com.talnevel.stubs.provider.CreateBlueStub(),
            new com.talnevel.stubs.provider.YsfStub(),
            new com.talnevel.stubs.provider.DywsStub(),
            new com.talnevel.stubs.provider.AiBaoStub(),
            new com.talnevel.stubs.provider.OfpayStub(),
            new com.talnevel.stubs.provider.ZhainiuStub()
    ));

    private static final List<StandIn> STARTED = new ArrayList<>();

    private Stubs() {
    }

    /** 启动全部替身；已启动的不再重复启动 */
    public static synchronized void startAll() {
        if (!STARTED.isEmpty()) {
            return;
        }
        for (StandIn standIn : STAND_INS) {
            int port = Integer.parseInt(prop(standIn.name() + ".port"));
            try {
                standIn.start(port);
            } catch (Exception e) {
                stopAll();
                throw new IllegalStateException("替身启动失败: " + standIn.name() + " 端口 " + port, e);
            }
            STARTED.add(standIn);
            System.out.println("[stubs] " + standIn.name() + " 已启动 127.0.0.1:" + port);
        }
    }

    /** 停止全部已启动的替身 */
    public static synchronized void stopAll() {
        for (StandIn standIn : STARTED) {
            standIn.stop();
        }
        STARTED.clear();
    }

    /** 按类型取得已登记的替身（如 Stubs.get(PaymentGatewayStub.class)） */
    public static <T extends StandIn> T get(Class<T> type) {
        for (StandIn standIn : STAND_INS) {
            if (type.isInstance(standIn)) {
                return type.cast(standIn);
            }
        }
        throw new IllegalArgumentException("未登记的替身: " + type.getName());
    }

    /** stubs.properties 中的设置；系统属性同名时优先 */
    public static String prop(String key) {
        return System.getProperty("stubs." + key, PROPS.getProperty(key));
    }

    public static String prop(String key, String def) {
        String value = prop(key);
        return value == null || value.trim().isEmpty() ? def : value.trim();
    }

    /** 读取 classpath 上的文本资源（如 keys/merchant.pub） */
    public static String resource(String path) {
        try (InputStream in = Stubs.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalArgumentException("资源不存在: " + path);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Properties load() {
        Properties p = new Properties();
        try (InputStream in = Stubs.class.getClassLoader().getResourceAsStream("stubs.properties")) {
            if (in != null) {
                p.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return p;
    }
}
