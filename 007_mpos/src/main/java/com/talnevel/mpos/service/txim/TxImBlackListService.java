/*
 * Declares one blacklist check that posts a request to the endpoint chosen by the API descriptor
 * and returns the parsed check response in a JsonResult.
 */
package com.talnevel.mpos.service.txim;

import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.model.req.txim.blackList.BlackListCheckReq;
import com.talnevel.feign.post.model.res.txim.blackList.BlackListCheckRes;
import com.talnevel.mpos.enums.TxImApiEnum;

public interface TxImBlackListService {

    /**
     * 校验黑名单
     */
    JsonResult<BlackListCheckRes> blackListCheck(BlackListCheckReq blackListCheckReq,TxImApiEnum txImApEnum);
}
