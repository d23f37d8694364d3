package com.talnevel.mpos.service.txim;

import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.model.req.txim.ImUser;
import com.talnevel.feign.post.model.req.txim.PortraitSetRequest;
import com.talnevel.feign.post.model.req.txim.TxImCallBackRequest;
import com.talnevel.mpos.enums.TxImApiEnum;

import java.util.Map;

public interface TxImService {

    /**
     * 获取usersig
     */
    String getUserSig(String userId, Long expire);

    /**
     * 账号导入
     * @param imUser 用户信息
     * @param txImApEnum ApI信息
     */
    JsonResult<?> accountImport(ImUser imUser, TxImApiEnum txImApEnum);


    /**
     * 账号删除
     * @param imUser 用户信息
     * @param txImApEnum ApI信息
     */
    JsonResult<?> accountDelete(ImUser imUser, TxImApiEnum txImApEnum);


    /**
     * 账号检查
     * @param imUser 用户信息
     * @param txImApEnum ApI信息
     */
    void accountCheck(ImUser imUser, TxImApiEnum txImApEnum);


    /**
     * 下线
     */
    JsonResult<?> kick(ImUser imUser, TxImApiEnum txImApEnum);


    /**
     * 查询用户的在线状态
     */
    void queryOnlineStatus(ImUser imUser, TxImApiEnum txImApEnum);

    /**
     * 资料设置
     * @param request 资料信息
     */
    void portraitSet(PortraitSetRequest request, TxImApiEnum txImApEnum);

    /**
     * 多环境回调控制
     * @param txImCallBackRequest 回调请求参数
     * @param request
     */
    void callback(TxImCallBackRequest txImCallBackRequest, Map<String,Object> request);

}
