/*
 * Declares friend add, import, delete and update calls. Each takes a request body and a
 * TxImApiEnum value whose path picks the remote endpoint, and returns a JsonResult with an open
 * payload type.
 */
package com.talnevel.mpos.service.txim;

import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.model.req.txim.friend.FriendAddReq;
import com.talnevel.feign.post.model.req.txim.friend.FriendDeleteReq;
import com.talnevel.feign.post.model.req.txim.friend.FriendImportReq;
import com.talnevel.feign.post.model.req.txim.friend.FriendUpdateReq;
import com.talnevel.mpos.enums.TxImApiEnum;

public interface TxImFriendManageService {


    /**
     *  添加好友
     * @param friendAddReq
     * @param txImApEnum
     */
    JsonResult<?> friendAdd(FriendAddReq friendAddReq, TxImApiEnum txImApEnum);


    /**
     * 导入好友
     * @param friendImportReq
     * @param txImApEnum
     */
    JsonResult<?> friendImport(FriendImportReq friendImportReq, TxImApiEnum txImApEnum);


    /**
     * 删除好友
     * @param friendDeleteReq
     * @param txImApEnum
     */
    JsonResult<?> friendDelete(FriendDeleteReq friendDeleteReq, TxImApiEnum txImApEnum);


    /**
     * Updates friend data. As with the other three calls, the caller must pass the descriptor that
     * matches this request type.
     */
    JsonResult<?> friendUpdate(FriendUpdateReq friendUpdateReq, TxImApiEnum txImApEnum);
}
