/*
 * Implements the account calls and the callback relay. The account calls sign a URL for the
 * descriptor's path, post a JSON body, log both sides and compare ActionStatus with the OK code.
 * Import, delete and kick return a JsonResult, while check, online status and portrait set only
 * log a failure. callback forwards an incoming callback map to one of two configured pay-api URLs
 * instead of calling the IM API.
 */
package com.talnevel.mpos.service.txim.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.model.req.txim.ImUser;
import com.talnevel.feign.post.model.req.txim.PortraitSetRequest;
import com.talnevel.feign.post.model.req.txim.TxImCallBackRequest;
import com.talnevel.feign.post.model.res.txim.TxImCommonResponse;
import com.talnevel.mpos.enums.TxImApiEnum;
import com.talnevel.mpos.enums.TxImResultCodeEnum;
import com.talnevel.mpos.service.txim.TxImService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class TxImServiceImpl extends TxImCommonService implements TxImService {

    private static final Logger logger = LoggerFactory.getLogger(TxImServiceImpl.class);


    @Override
    public String getUserSig(String userId, Long expire) {
        // Delegates to the base class signer and passes expire through unchanged.
        return userSig(userId, expire);
    }


    /**
     * 账号导入
     */
    @Override
    public JsonResult<?> accountImport(ImUser imUser, TxImApiEnum txImApEnum) {
        String url = getUrl(txImApEnum.getPath());
        logger.info(String.format("%s请求:%s", txImApEnum.getDesc(), JSON.toJSONString(imUser)));
        // Unlike delete and check, the ImUser is posted as the whole body instead of being wrapped
        // in a list.
        String resultStr = httpTemplate.postForJson(url, JSON.toJSONString(imUser));
        logger.info(String.format("%s结果:%s", txImApEnum.getDesc(), resultStr));
        TxImCommonResponse response = JSON.parseObject(resultStr, TxImCommonResponse.class);

        if (!TxImResultCodeEnum.OK.getCode().equals(response.getActionStatus())) {
            String msg = txImApEnum.getDesc() + "失败！";
            logger.error(msg);
            return JsonResult.failed(msg);
        }
        // Success returns the fixed text SUCCESS instead of a message built from the description.
        return JsonResult.ok("SUCCESS");
    }

    /**
     * 账号删除
     */
    @Override
    public JsonResult<?> accountDelete(ImUser imUser, TxImApiEnum txImApEnum) {
        String url = getUrl(txImApEnum.getPath());
        JSONObject req = new JSONObject();
        // Delete sends the one user wrapped in a list under DeleteItem, for example
        // {"DeleteItem":[{...}]}.
        req.put("DeleteItem", Lists.newArrayList(imUser));
        logger.info(String.format("%s请求:%s", txImApEnum.getDesc(), req.toJSONString()));
        String resultStr = httpTemplate.postForJson(url, req.toJSONString());
        logger.info(String.format("%s结果:%s", txImApEnum.getDesc(), resultStr));
        TxImCommonResponse response = JSON.parseObject(resultStr, TxImCommonResponse.class);
        if (!TxImResultCodeEnum.OK.getCode().equals(response.getActionStatus())) {
            String msg = txImApEnum.getDesc() + "失败！";
            logger.error(msg);
            return JsonResult.failed(msg);
        }
        return JsonResult.ok("SUCCESS");
    }

    /**
     * Returns nothing, so callers can't learn the outcome. A non-OK status is only logged, and the
     * reply's per-user details are never read.
     */
    @Override
    public void accountCheck(ImUser imUser, TxImApiEnum txImApEnum) {
        String url = getUrl(txImApEnum.getPath());
        JSONObject req = new JSONObject();
        // Uses the same one-item list shape as delete, under the key CheckItem.
        req.put("CheckItem", Lists.newArrayList(imUser));
        logger.info(String.format("%s请求:%s",
                txImApEnum.getDesc(),
                req.toJSONString()));
        String resultStr = httpTemplate.postForJson(url, req.toJSONString());

        logger.info(String.format("%s结果:%s", txImApEnum.getDesc(), resultStr));
        TxImCommonResponse response = JSON.parseObject(resultStr, TxImCommonResponse.class);
        if (!TxImResultCodeEnum.OK.getCode().equals(response.getActionStatus())) {
            logger.error(txImApEnum.getDesc() + "失败!");
        }
    }


    /**
     * 下线
     */
    @Override
    public JsonResult<?> kick(ImUser imUser, TxImApiEnum txImApEnum) {
        String url = getUrl(txImApEnum.getPath());
        logger.info(String.format("%s请求:%s", txImApEnum.getDesc(), JSON.toJSONString(imUser)));
        // Posts the ImUser as the whole body, as import does, and reports SUCCESS or a failed
        // message in the same way.
        String resultStr = httpTemplate.postForJson(url, JSON.toJSONString(imUser));
        logger.info(String.format("%s结果:%s", txImApEnum.getDesc(), resultStr));
        TxImCommonResponse response = JSON.parseObject(resultStr, TxImCommonResponse.class);
        if (!TxImResultCodeEnum.OK.getCode().equals(response.getActionStatus())) {
            String msg = txImApEnum.getDesc() + "失败！";
            logger.error(msg);
            return JsonResult.failed(msg);
        }
        return JsonResult.ok("SUCCESS");
    }

    /**
     * 查询用户的在线状态
     */
    @Override
    public void queryOnlineStatus(ImUser imUser, TxImApiEnum txImApEnum) {
        String url = getUrl(txImApEnum.getPath());
        JSONObject req = new JSONObject();
        // Only the user id is sent, in a one-element To_Account list, and the other ImUser fields
        // are ignored.
        req.put("To_Account", Lists.newArrayList(imUser.getUserId()));
        logger.info(String.format("%s请求:%s",
                txImApEnum.getDesc(),
                req.toJSONString()));
        String resultStr = httpTemplate.postForJson(url, req.toJSONString());
        logger.info(String.format("%s结果:%s", txImApEnum.getDesc(), resultStr));
        TxImCommonResponse response = JSON.parseObject(resultStr, TxImCommonResponse.class);
        // The online status in the reply is neither returned nor stored. Only a non-OK status is
        // logged.
        if (!TxImResultCodeEnum.OK.getCode().equals(response.getActionStatus())) {
            logger.error(txImApEnum.getDesc() + "失败！");
        }
    }

    /**
     * 资料设置
     */
    @Override
    public void portraitSet(PortraitSetRequest request, TxImApiEnum txImApEnum) {
        // Posts the request as it is and, like the other void calls, only logs a failure.
        String url = getUrl(txImApEnum.getPath());
        logger.info(String.format("%s请求:%s", txImApEnum.getDesc(), JSON.toJSONString(request)));
        String resultStr = httpTemplate.postForJson(url, JSON.toJSONString(request));
        logger.info(String.format("%s结果:%s", txImApEnum.getDesc(), resultStr));
        TxImCommonResponse response = JSON.parseObject(resultStr, TxImCommonResponse.class);
        if (!TxImResultCodeEnum.OK.getCode().equals(response.getActionStatus())) {
            logger.error(txImApEnum.getDesc() + "失败！");
        }
    }

    /**
     *多环境回调控制
     */
    @Override
    public void callback(TxImCallBackRequest txImCallBackRequest, Map<String, Object> request) {
        //非本应用的回调不处理
        if(!txImProperties.getSdkappid().equals(txImCallBackRequest.getSdkAppid())){
            // A callback whose sdkappid differs from the configured one stops here, with no
            // forwarding and no logging.
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // The map is copied into a JSONObject only for logging. The original map is what gets
        // posted below.
        jsonObject.putAll(request);
        logger.info(String.format("腾讯IM回调参数%s",JSON.toJSONString(txImCallBackRequest)));
        logger.info(String.format("腾讯IM回调详情%s",jsonObject.toJSONString()));
        // The sit URL is the default, kept when PairList is absent or its text lacks prd.
        String url = txImProperties.getSitPayApiCallBackUrl();
        // The target is chosen by a substring test on PairList's toString. Any value that contains
        // prd anywhere, such as prd-1, routes the call to payApiCallBackUrl.
        if(request.get("PairList") != null && request.get("PairList").toString().contains("prd")){
            url = txImProperties.getPayApiCallBackUrl();
        }

        logger.info(String.format("腾讯IM回调请求url：%s",url));
        byte[] result = httpTemplate.postForObject(url, request);
        // The byte reply is decoded with the platform default charset only for logging, and it is
        // not returned.
        logger.info(String.format("腾讯IM回调请求pay-api结果：%s",new String(result)));
    }
}
