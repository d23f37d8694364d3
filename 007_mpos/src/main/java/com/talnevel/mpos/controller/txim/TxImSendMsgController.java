/*
 * Sends IM messages under /tx/im/msg through TxImSendMsgService.sendMsg and returns its JsonResult
 * unchanged.
 */
package com.talnevel.mpos.controller.txim;

import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.model.req.txim.SendMsg;
import com.talnevel.mpos.enums.TxImApiEnum;
import com.talnevel.mpos.service.txim.TxImSendMsgService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/tx/im/msg")
public class TxImSendMsgController {
    @Autowired
    private TxImSendMsgService txImSendMsgService;

    /**
     * Passes TxImApiEnum.SENDMSG, which is the only difference from /batchSendMsg.
     */
    @RequestMapping("/sendMsg")
    public JsonResult<?> sendMsg(@RequestBody SendMsg sendMsg){
        return txImSendMsgService.sendMsg(sendMsg,TxImApiEnum.SENDMSG);
    }

    /**
     * Batch sending reuses the single-message service method and the same SendMsg body type. Only
     * the TxImApiEnum.BATCHSENDMSG constant sets it apart from /sendMsg.
     */
    @RequestMapping("/batchSendMsg")
    public JsonResult<?> batchSendMsg(@RequestBody SendMsg sendMsg){
        return txImSendMsgService.sendMsg(sendMsg,TxImApiEnum.BATCHSENDMSG);
    }

}
