/*
 * Maps friend-relationship operations of the IM service under /tx/im/friendManage: add, import,
 * delete and update. Each handler binds its JSON body to the matching request type and forwards it
 * to TxImFriendManageService with the TxImApiEnum constant for that operation. The service's
 * JsonResult is returned as is.
 */
package com.talnevel.mpos.controller.txim;

import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.model.req.txim.friend.FriendAddReq;
import com.talnevel.feign.post.model.req.txim.friend.FriendDeleteReq;
import com.talnevel.feign.post.model.req.txim.friend.FriendImportReq;
import com.talnevel.feign.post.model.req.txim.friend.FriendUpdateReq;
import com.talnevel.mpos.enums.TxImApiEnum;
import com.talnevel.mpos.service.txim.TxImFriendManageService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/tx/im/friendManage")
public class TxImFriendManageController {
    @Autowired
    private TxImFriendManageService txImFriendManageService;

    /**
     * Like the other handlers here, this mapping sets no HTTP method, so Spring accepts any method
     * that carries a JSON body.
     */
    @RequestMapping("/friendAdd")
    public JsonResult<?> friendAdd(@RequestBody FriendAddReq friendAddReq){
       return txImFriendManageService.friendAdd(friendAddReq,TxImApiEnum.FRIEND_ADD);
    }

    @RequestMapping("/friendImport")
    public JsonResult<?> friendImport(@RequestBody FriendImportReq friendImportReq){
        return txImFriendManageService.friendImport(friendImportReq,TxImApiEnum.FRIEND_IMPORT);
    }
    /**
     * Delete follows the same pass-through pattern; the request is not validated at this layer.
     */
    @RequestMapping("/friendDelete")
    public JsonResult<?> friendDelete(@RequestBody FriendDeleteReq friendDeleteReq){
        return txImFriendManageService.friendDelete(friendDeleteReq,TxImApiEnum.FRIEND_DELETE);
    }
    @RequestMapping("/friendUpdate")
    public JsonResult<?> friendUpdate(@RequestBody FriendUpdateReq friendUpdateReq){
        return txImFriendManageService.friendUpdate(friendUpdateReq,TxImApiEnum.FRIEND_UPDATE);
    }
}
