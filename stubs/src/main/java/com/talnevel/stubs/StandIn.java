package com.talnevel.stubs;

/**
 * 所有替身服务的共同接口：Stubs 按 stubs.properties 中 "&lt;name&gt;.port" 的端口逐个启动。
 * 新增一个替身：实现本接口，并在 Stubs.STAND_INS 中加一行。
 */
public interface StandIn {

    /** 名称，也是 stubs.properties 中端口键的前缀（如 gateway → gateway.port） */
    String name();

    /** 在 127.0.0.1:port 上启动 */
    void start(int port) throws Exception;

    /** 停止 */
    void stop();
}
