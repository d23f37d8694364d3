/*
 * Sends a single-chat message. It stamps the message with a random MsgRandom, turns the literal
 * marker 换行 in the serialized JSON into a newline escape, posts it to a signed URL, and maps
 * ActionStatus to a failed or ok JsonResult.
 */
package com.talnevel.mpos.service.txim.impl;

import com.alibaba.fastjson.JSON;
import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.model.req.txim.SendMsg;
import com.talnevel.feign.post.model.res.txim.TxImCommonResponse;
import com.talnevel.mpos.enums.TxImApiEnum;
import com.talnevel.mpos.enums.TxImResultCodeEnum;
import com.talnevel.mpos.service.txim.TxImSendMsgService;

import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class TxImSendMsgServiceImpl extends TxImCommonService implements TxImSendMsgService {

    private static final Logger logger = LoggerFactory.getLogger(TxImSendMsgServiceImpl.class);


    /**
     * 单发单聊消息
     */
    @Override
    public JsonResult<?> sendMsg(SendMsg sendMsg, TxImApiEnum txImApEnum) {
        Random random = new Random();
        // The caller's SendMsg object is changed in place, and each call sets a new random value.
        sendMsg.setMsgRandom(Math.abs(random.nextInt()));
        String url = getUrl(txImApEnum.getPath());
        logger.info(String.format("%s请求:%s",
                txImApEnum.getDesc(),
                JSON.toJSONString(sendMsg).replaceAll("换行","\\\\n")));
        // The replacement written as \\\\n in source inserts a backslash followed by n. For
        // example, JSON text a换行b becomes a\nb, which a JSON parser reads as a newline; the log
        // line above applies the same replacement.
        String resultStr = httpTemplate.postForJson(url, JSON.toJSONString(sendMsg).replaceAll("换行","\\\\n"));
        logger.info(String.format("%s结果:%s",txImApEnum.getDesc(), resultStr));
        TxImCommonResponse response = JSON.parseObject(resultStr, TxImCommonResponse.class);
        if(!TxImResultCodeEnum.OK.getCode().equals(response.getActionStatus())){
            logger.error(txImApEnum.getDesc() + "失败！");
            return JsonResult.failed(txImApEnum.getDesc() + "失败！");
        }
        return JsonResult.ok(txImApEnum.getDesc() + "成功！");
    }
}
