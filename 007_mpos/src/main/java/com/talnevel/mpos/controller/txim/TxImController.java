/*
 * Exposes IM account operations under /tx/im: generating a user signature, importing, deleting and
 * checking accounts, kicking users, querying online status and setting profile data. Each handler
 * passes its input to TxImService together with the TxImApiEnum constant for that operation.
 * accountImport, accountDelete and kick return the service's JsonResult. accountCheck,
 * queryOnlineStatus and portraitSet answer JsonResult.ok("SUCCESS") whenever the service call
 * returns without throwing.
 */
package com.talnevel.mpos.controller.txim;

import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.model.req.txim.ImUser;
import com.talnevel.feign.post.model.req.txim.PortraitSetRequest;
import com.talnevel.mpos.enums.TxImApiEnum;
import com.talnevel.mpos.service.txim.TxImService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/tx/im")
public class TxImController {
    @Autowired
    private TxImService txImService;

    @RequestMapping("/getUserSig")
    public JsonResult<String> getUserSig(@RequestParam("userId") String userId,@RequestParam("expire") long expire){
       String userSig = txImService.getUserSig(userId,expire);
       return JsonResult.ok(userSig);
    }

    @RequestMapping("/accountImport")
    public JsonResult<?> accountImport(@RequestBody ImUser imUser){
        return txImService.accountImport(imUser,TxImApiEnum.ACCOUNT_IMPORT);
    }

    @RequestMapping("/accountDelete")
    public JsonResult<?> accountDelete(@RequestBody ImUser imUser){
        return txImService.accountDelete(imUser,TxImApiEnum.ACCOUNT_DELETE);
    }

    @RequestMapping("/accountCheck")
    public JsonResult<?> accountCheck(@RequestBody ImUser imUser){
        // The outcome of the service call is not inspected here, so the caller learns only that no
        // exception was thrown.
        txImService.accountCheck(imUser,TxImApiEnum.ACCOUNT_CHECK);
        return JsonResult.ok("SUCCESS");
    }
    @RequestMapping("/kick")
    public JsonResult<?> kick(@RequestBody ImUser imUser){
        return txImService.kick(imUser,TxImApiEnum.KICK);
    }
    @RequestMapping("/queryOnlineStatus")
    public JsonResult<?> queryOnlineStatus(@RequestBody ImUser imUser){
        txImService.queryOnlineStatus(imUser,TxImApiEnum.QUERY_ONLINE_STATUS);
        return JsonResult.ok("SUCCESS");
    }

    @RequestMapping("/portraitSet")
    public JsonResult<?> portraitSet(@RequestBody PortraitSetRequest request){
        txImService.portraitSet(request,TxImApiEnum.PORTRAIT_SET);
        return JsonResult.ok("SUCCESS");
    }

}
