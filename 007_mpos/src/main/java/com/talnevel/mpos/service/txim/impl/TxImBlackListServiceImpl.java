/*
 * Runs the blacklist check against the IM REST API. It builds a signed URL from the descriptor's
 * path, posts the fastjson-serialized request, logs both the request and the raw reply, and maps
 * ActionStatus to a failed or ok JsonResult. Unlike the friend and account calls, a successful
 * result carries the parsed response itself.
 */
package com.talnevel.mpos.service.txim.impl;

import com.alibaba.fastjson.JSON;
import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.model.req.txim.blackList.BlackListCheckReq;
import com.talnevel.feign.post.model.res.txim.blackList.BlackListCheckRes;
import com.talnevel.mpos.enums.TxImApiEnum;
import com.talnevel.mpos.enums.TxImResultCodeEnum;
import com.talnevel.mpos.service.txim.TxImBlackListService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class TxImBlackListServiceImpl extends TxImCommonService implements TxImBlackListService {

    private static final Logger logger = LoggerFactory.getLogger(TxImBlackListServiceImpl.class);


    /**
     * 校验黑名单
     */
    @Override
    public JsonResult<BlackListCheckRes> blackListCheck(BlackListCheckReq blackListCheckReq, TxImApiEnum txImApEnum) {
        String url = getUrl(txImApEnum.getPath());
        logger.info(String.format("%s请求:%s",
                txImApEnum.getDesc(),
                JSON.toJSONString(blackListCheckReq)));
        String resultStr = httpTemplate.postForJson(url, JSON.toJSONString(blackListCheckReq));
        logger.info(String.format("%s结果:%s",txImApEnum.getDesc(), resultStr));
        BlackListCheckRes response = JSON.parseObject(resultStr, BlackListCheckRes.class);
        // Any ActionStatus other than the OK code, including a missing one, gives a failed result
        // with the description plus 失败！, and the parsed reply is dropped.
        if(!TxImResultCodeEnum.OK.getCode().equals(response.getActionStatus())){
            logger.error(txImApEnum.getDesc() + "失败！");
            return JsonResult.failed(txImApEnum.getDesc() + "失败！");
        }
        return JsonResult.ok(response);
    }
}
