/*
 * Gives the fallback for both MacCalcFeign calls: each one logs the agent number and the message
 * data at error level and returns null in place of a MAC string, so a null result means the remote
 * MAC calculation did not complete.
 */
package com.talnevel.feign.encryptor.fallback;

import com.talnevel.feign.encryptor.MacCalcFeign;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * mac算法
 */
@Component
public class MacCalcFallBack implements MacCalcFeign {

    private final static Logger logger = LoggerFactory.getLogger(MacCalcFallBack.class);

    /**
     * 生成MAC，以查询字符串形式上送报文
     */
    @Override
    public String macCalc(String agentNo, String data) {
        logger.error("feign Client 获取mac:{},{}", agentNo, data);
        return null;
    }

    /**
     * 生成MAC，以POST形式上送报文
     */
    @Override
    public String postMacCalc(String agentNo, String data) {
        logger.error("feign Client 获取mac:{},{}", agentNo, data);
        return null;
    }

}
