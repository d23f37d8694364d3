/*
 * Forwards blacklist-check requests for the IM service to TxImBlackListService. It passes
 * TxImApiEnum.BLACK_LIST_CHECK alongside the body and returns the service's JsonResult unchanged.
 */
package com.talnevel.mpos.controller.txim;

import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.model.req.txim.blackList.BlackListCheckReq;
import com.talnevel.mpos.enums.TxImApiEnum;
import com.talnevel.mpos.service.txim.TxImBlackListService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/tx/im/blackList")
public class TxImBlackListController {
    @Autowired
    private TxImBlackListService txImBlackListService;

    @RequestMapping("/blackListCheck")
    public JsonResult<?> blackListCheck(@RequestBody BlackListCheckReq blackListCheckReq) {
        return txImBlackListService.blackListCheck(blackListCheckReq,TxImApiEnum.BLACK_LIST_CHECK);
    }

}
