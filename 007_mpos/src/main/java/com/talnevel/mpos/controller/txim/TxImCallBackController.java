/*
 * Receives IM callback notifications at /callback/txImCallback, logs the bound request, passes it
 * to TxImService.callback and replies with the text from TxImCallBackResponse.ok().
 */
package com.talnevel.mpos.controller.txim;

import com.talnevel.feign.post.model.req.txim.TxImCallBackRequest;
import com.talnevel.feign.post.model.res.txim.TxImCallBackResponse;
import com.talnevel.mpos.service.txim.TxImService;

import java.util.Map;

import me.ralnonor.gluon.logging.Log;
import me.ralnonor.gluon.util.JsonKits;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/callback")
public class TxImCallBackController {
    @Autowired
    private TxImService txImService;

    @RequestMapping("/txImCallback")
    public String callback(TxImCallBackRequest txImCallBackRequest, @RequestBody Map<String, Object> request) {
        Log.info(JsonKits.toJsonString(txImCallBackRequest));
        txImService.callback(txImCallBackRequest, request);
        return TxImCallBackResponse.ok();
    }

}
