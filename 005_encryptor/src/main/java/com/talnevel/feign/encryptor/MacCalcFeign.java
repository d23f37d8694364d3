package com.talnevel.feign.encryptor;

import com.talnevel.feign.encryptor.fallback.MacCalcFallBack;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * mac算法
 */
@FeignClient(value = "mpos-encryptor-service", contextId = "macCalcFeign", path = "/encryptor", fallback = MacCalcFallBack.class)
public interface MacCalcFeign {

    /**
     * 生成MAC，以查询字符串形式上送报文
     */
    @GetMapping("/macCalc/{agentNo}")
    String macCalc(@PathVariable("agentNo") String agentNo, @RequestParam("data") String data);

    /**
     * 生成MAC，以POST形式上送报文
     */
    @PostMapping("/macCalc/{agentNo}")
    String postMacCalc(@PathVariable("agentNo") String agentNo, @RequestBody String data);

}
