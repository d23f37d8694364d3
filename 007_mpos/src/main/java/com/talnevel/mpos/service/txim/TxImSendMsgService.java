/*
 * Declares sending one single-chat message through the endpoint named by the given API descriptor.
 */
package com.talnevel.mpos.service.txim;

import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.model.req.txim.SendMsg;
import com.talnevel.mpos.enums.TxImApiEnum;

public interface TxImSendMsgService {

    /**
     * 单发单聊消息
     */
    JsonResult<?> sendMsg(SendMsg sendMsg, TxImApiEnum txImApEnum);
}
