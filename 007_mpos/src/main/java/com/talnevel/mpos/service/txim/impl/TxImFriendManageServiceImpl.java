/*
 * Wraps four friend-relationship calls to the IM REST API that share one flow. Each call signs a
 * URL for the descriptor's path, posts the fastjson-serialized request, logs the request and the
 * raw reply, and judges success by ActionStatus alone. The methods differ only in request type, so
 * a change to the flow has to be repeated in all four.
 */
package com.talnevel.mpos.service.txim.impl;

import com.alibaba.fastjson.JSON;
import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.model.req.txim.friend.FriendAddReq;
import com.talnevel.feign.post.model.req.txim.friend.FriendDeleteReq;
import com.talnevel.feign.post.model.req.txim.friend.FriendImportReq;
import com.talnevel.feign.post.model.req.txim.friend.FriendUpdateReq;
import com.talnevel.feign.post.model.res.txim.TxImCommonResponse;
import com.talnevel.mpos.enums.TxImApiEnum;
import com.talnevel.mpos.enums.TxImResultCodeEnum;
import com.talnevel.mpos.service.txim.TxImFriendManageService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class TxImFriendManageServiceImpl extends TxImCommonService implements TxImFriendManageService {

    private static final Logger logger = LoggerFactory.getLogger(TxImFriendManageServiceImpl.class);


    @Override
    public JsonResult<?> friendAdd(FriendAddReq friendAddReq, TxImApiEnum txImApEnum) {
        // getUrl reads or creates the cached admin signature, so each call may touch Redis before
        // any HTTP traffic.
        String url = getUrl(txImApEnum.getPath());
        logger.info(String.format("%s请求:%s",
                txImApEnum.getDesc(),
                JSON.toJSONString(friendAddReq)));
        // The request is serialized once for the log line and again, separately, for the body.
        String resultStr = httpTemplate.postForJson(url, JSON.toJSONString(friendAddReq));
        logger.info(String.format("%s结果:%s",txImApEnum.getDesc(), resultStr));
        // Only ActionStatus is read from the reply. Any other fields parsed into
        // TxImCommonResponse are ignored here.
        TxImCommonResponse response = JSON.parseObject(resultStr, TxImCommonResponse.class);
        // A status that does not equal the OK code, including an absent one, yields
        // JsonResult.failed with the description plus 失败！. Callers see only pass or fail, not the
        // remote error.
        if(!TxImResultCodeEnum.OK.getCode().equals(response.getActionStatus())){
            logger.error(txImApEnum.getDesc() + "失败！");
            return JsonResult.failed(txImApEnum.getDesc() + "失败！");
        }
        // On success the payload is the description followed by 成功！, not the parsed reply.
        return JsonResult.ok(txImApEnum.getDesc() + "成功！");
    }

    /**
     * Same flow as friendAdd, with an import request. The descriptor passed in decides which
     * endpoint is hit, so the wrong enum value posts this body to another API.
     */
    @Override
    public JsonResult<?> friendImport(FriendImportReq friendImportReq, TxImApiEnum txImApEnum) {
        String url = getUrl(txImApEnum.getPath());
        logger.info(String.format("%s请求:%s",
                txImApEnum.getDesc(),
                JSON.toJSONString(friendImportReq)));
        String resultStr = httpTemplate.postForJson(url, JSON.toJSONString(friendImportReq));
        logger.info(String.format("%s结果:%s",txImApEnum.getDesc(), resultStr));
        TxImCommonResponse response = JSON.parseObject(resultStr, TxImCommonResponse.class);
        if(!TxImResultCodeEnum.OK.getCode().equals(response.getActionStatus())){
            logger.error(txImApEnum.getDesc() + "失败！");
            return JsonResult.failed(txImApEnum.getDesc() + "失败！");
        }
        return JsonResult.ok(txImApEnum.getDesc() + "成功！");
    }

    /**
     * Same flow as friendAdd. Only the serialized request type differs.
     */
    @Override
    public JsonResult<?> friendDelete(FriendDeleteReq friendDeleteReq, TxImApiEnum txImApEnum) {
        String url = getUrl(txImApEnum.getPath());
        logger.info(String.format("%s请求:%s",
                txImApEnum.getDesc(),
                JSON.toJSONString(friendDeleteReq)));
        String resultStr = httpTemplate.postForJson(url, JSON.toJSONString(friendDeleteReq));
        logger.info(String.format("%s结果:%s",txImApEnum.getDesc(), resultStr));
        TxImCommonResponse response = JSON.parseObject(resultStr, TxImCommonResponse.class);
        if(!TxImResultCodeEnum.OK.getCode().equals(response.getActionStatus())){
            logger.error(txImApEnum.getDesc() + "失败！");
            return JsonResult.failed(txImApEnum.getDesc() + "失败！");
        }
        return JsonResult.ok(txImApEnum.getDesc() + "成功！");
    }

    /**
     * Same flow again. Both the success and failure messages are built from the descriptor's
     * description.
     */
    @Override
    public JsonResult<?> friendUpdate(FriendUpdateReq friendUpdateReq, TxImApiEnum txImApEnum) {
        String url = getUrl(txImApEnum.getPath());
        logger.info(String.format("%s请求:%s",
                txImApEnum.getDesc(),
                JSON.toJSONString(friendUpdateReq)));
        String resultStr = httpTemplate.postForJson(url, JSON.toJSONString(friendUpdateReq));
        logger.info(String.format("%s结果:%s",txImApEnum.getDesc(), resultStr));
        TxImCommonResponse response = JSON.parseObject(resultStr, TxImCommonResponse.class);
        if(!TxImResultCodeEnum.OK.getCode().equals(response.getActionStatus())){
            logger.error(txImApEnum.getDesc() + "失败！");
            return JsonResult.failed(txImApEnum.getDesc() + "失败！");
        }
        return JsonResult.ok(txImApEnum.getDesc() + "成功！");
    }

}
