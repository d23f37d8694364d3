package com.talnevel.stubs;

/**
 * 启动全部替身服务（支付网关、SFTP、OAuth2 check_token、加密机、回调接收方），端口见 stubs.properties。
 * 用法：java -cp stubs.jar:... com.talnevel.stubs.StubsMain（或 mvn -pl stubs exec:java）
 */
public final class StubsMain {

    private StubsMain() {
    }

    public static void main(String[] args) throws InterruptedException {
        Stubs.startAll();
        Runtime.getRuntime().addShutdownHook(new Thread(Stubs::stopAll));
        System.out.println("[stubs] 全部替身已启动，Ctrl+C 停止");
        Thread.currentThread().join();
    }
}
