/*
 * Calls the Ofpay v6 HTTP endpoints to place top-up orders, check a phone number or card, and pass
 * order callbacks on to an internal service. Each outgoing call builds an ordered
 * LinkedMultiValueMap of fields and posts it through HttpTemplate with GB2312 encoding. Orders and
 * card checks carry an uppercase MD5 signature built from the injected OfpayProperties. Order
 * replies are parsed as XML, while check replies are text from which the part between the first
 * and last '#' is taken. Every method returns OfpayBaseResponse with "200" on success or "99" with
 * a message on failure. @RefreshScope lets the bean be rebuilt on a Spring Cloud refresh, so
 * changed properties take effect.
 */
package com.talnevel.mpos.service.vas.ofpay.impl;

import cn.hutool.core.util.XmlUtil;

import com.alibaba.fastjson.JSON;
import com.talnevel.common.core.util.DateUtils;
import com.talnevel.feign.post.model.req.vas.ofpay.OfpayChargeRequest;
import com.talnevel.feign.post.model.req.vas.ofpay.OfpayMobileCheckRequest;
import com.talnevel.feign.post.model.req.vas.ofpay.OfpayOloCardCheckRequest;
import com.talnevel.feign.post.model.req.vas.ofpay.OfpayOrderCallbackRequest;
import com.talnevel.feign.post.model.res.vas.ofpay.OfpayBaseResponse;
import com.talnevel.feign.post.model.res.vas.ofpay.OfpayChargeResponse;
import com.talnevel.mpos.config.HttpTemplate;
import com.talnevel.mpos.properties.OfpayProperties;
import com.talnevel.mpos.service.vas.ofpay.OfpayService;

import java.nio.charset.Charset;
import java.util.Date;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * 欧飞接口
 *
 */
@RefreshScope
@Service
public class OfpayServiceImpl implements OfpayService {

    private static final Logger LOG = LoggerFactory.getLogger(OfpayServiceImpl.class);

    @Autowired
    private HttpTemplate httpTemplate;

    @Autowired
    private OfpayProperties ofpayProperties;

    /**
     * The request object is changed in place, since chargeNum and orderTime are written back
     * before signing.
     */
    @Override
    public OfpayBaseResponse<OfpayChargeResponse> createOrder(OfpayChargeRequest ofpayChargeRequest) {
        // 充值类型为2或3时，充值数量固定为1
        if("2".equals(ofpayChargeRequest.getChargeType()) || "3".equals(ofpayChargeRequest.getChargeType())){
            // This must run before signing, because chargeNum is part of both the signature and
            // cardnum. For example, chargeType "3" with chargeNum 5 signs and sends 1.
            ofpayChargeRequest.setChargeNum(1);
        }
        // 充值产品编号，没有时返回充值产品错误
        String cardId = "";
        // Without a cardId nothing is sent, and the method falls through to the product error at
        // the end.
        if(ofpayChargeRequest.getCardId() != null){
            cardId = ofpayChargeRequest.getCardId();
            if(ofpayChargeRequest.getOrderTime() ==  null){
                ofpayChargeRequest.setOrderTime(new Date());
            }
            // This single string feeds both the signature and sporder_time, so the two always
            // agree.
            String orderTimeStr = DateUtils.dateToFormat(ofpayChargeRequest.getOrderTime(), "yyyyMMddHHmmss");

            // The signed order is userid, userpws, cardId, chargeNum, orderNo, orderTimeStr,
            // chargeAccount, keyStr. mctype, chargeType, version and ret_url are sent but not
            // signed.
            String signMsg = ofpayProperties.getUserid() + ofpayProperties.getUserpws() + cardId + ofpayChargeRequest.getChargeNum() + ofpayChargeRequest.getOrderNo()
                    + orderTimeStr+ ofpayChargeRequest.getChargeAccount() + ofpayProperties.getKeyStr();
            String sign = DigestUtils.md5Hex(signMsg).toUpperCase();
            MultiValueMap<String, Object> map = new LinkedMultiValueMap<>();
            // 用户编号
            map.add("userid",ofpayProperties.getUserid());
            // 用户密码
            map.add("userpws",ofpayProperties.getUserpws());
            // 充值产品编号
            map.add("cardid", cardId);
            // 购买的产品数
            map.add("cardnum", ofpayChargeRequest.getChargeNum());
            // Types "2" and "3" share the forced count of 1, but only "3" adds chargeType and only
            // "1" adds mctype.
            if("1".equals(ofpayChargeRequest.getChargeType())){
                // 充值类型为1时传48
                map.add("mctype", 48);
            }
            if("3".equals(ofpayChargeRequest.getChargeType())){
                // 充值类型为3时传2
                map.add("chargeType", "2");
            }
            // 商户订单号
            map.add("sporder_id", ofpayChargeRequest.getOrderNo());
            // 商户订单时间
            map.add("sporder_time", orderTimeStr);
            // 要充值的账号
            map.add("game_userid", ofpayChargeRequest.getChargeAccount());
            // 签名
            map.add("md5_str", sign);
            // 版本号
            map.add("version", "6.0");
            // 回调地址
            map.add("ret_url", ofpayProperties.getOutCallbackUrl());

            // 日志中隐藏用户密码
            MultiValueMap<String, Object> logMap = new LinkedMultiValueMap<>(map);
            // set replaces the whole value list for userpws rather than adding to it, so the log
            // shows a single masked entry.
            logMap.set("userpws", "******");
            LOG.info("欧飞创建订单, 请求:{}", JSON.toJSONString(logMap));
            String result = httpTemplate.postForEntity(ofpayProperties.getOpenUrl() + "/onlineorder.do", map, Charset.forName("gb2312"));
            LOG.info("欧飞创建订单, 返回:{}", result);

            if(StringUtils.isEmpty(result)){
                return OfpayBaseResponse.set("99", "接口调用异常",null);
            }
            // The reply is XML. retcode "1" means accepted, and game_state and orderid are then
            // copied as strings into the response.
            Map<String, Object> resultMap = XmlUtil.xmlToMap(result);
            if(!resultMap.get("retcode").equals("1")){
                return OfpayBaseResponse.set("99", "创建订单失败",null);
            }
            OfpayBaseResponse<OfpayChargeResponse> res = new OfpayBaseResponse<>();
            OfpayChargeResponse chargeRes = new OfpayChargeResponse();
            res.setCode("200");
            res.setMsg("success");
            chargeRes.setOrderStatus(resultMap.get("game_state").toString());
            chargeRes.setThirdOrderNo(resultMap.get("orderid").toString());
            res.setData(chargeRes);
            return res;
        }
        // Reached only when cardId is null.
        return OfpayBaseResponse.set("99", "充值产品错误",null);
    }

    @Override
    public OfpayBaseResponse<String> mobileCheck(OfpayMobileCheckRequest ofpayMobileCheckRequest) {
        // No password or signature is sent here, so the request is logged as it is.
        MultiValueMap<String, Object> map = new LinkedMultiValueMap<>();
        // 用户编号
        map.add("userid", ofpayProperties.getUserid());
        // 要充值的手机号
        map.add("phoneno", ofpayMobileCheckRequest.getPhoneNo());
        // 充值面额
        map.add("price", ofpayMobileCheckRequest.getChargeNum());
        LOG.info("欧飞手机号校验, 请求:{}", JSON.toJSONString(map));
        String result = httpTemplate.postForEntity(ofpayProperties.getOpenUrl() + "/telcheck.do", map, Charset.forName("gb2312"));
        LOG.info("欧飞手机号校验, 返回:{}", result);

        if(StringUtils.isEmpty(result)){
            return OfpayBaseResponse.set("99", "接口调用异常",null);
        }

        // The message is taken from between the first and last '#'. For example, "A#B#C" gives "B"
        // and "A#B#C#D" gives "B#C". A single '#' makes lastSep equal to firstSep and is rejected.
        int firstSep = result.indexOf("#");
        int lastSep = result.lastIndexOf("#");
        if(firstSep < 0 || lastSep <= firstSep){
            return OfpayBaseResponse.set("99", "接口调用异常",null);
        }
        OfpayBaseResponse<String> res = new OfpayBaseResponse<>();
        String retMsg = result.substring(firstSep + 1, lastSep);
        res.setCode("200");
        res.setMsg("success");
        res.setData(retMsg);
        return res;
    }

    @Override
    public OfpayBaseResponse<String> oloCardCheck(OfpayOloCardCheckRequest ofpayOloCardCheckRequest) {
        // 签名
        String signMsg= ofpayProperties.getUserid() + ofpayProperties.getUserpws() + ofpayOloCardCheckRequest.getCardNo() + ofpayProperties.getKeyStr();
        // Signed over userid, userpws, cardNo and keyStr only; chargeType is sent unsigned.
        String sign = DigestUtils.md5Hex(signMsg).toUpperCase();

        MultiValueMap<String, Object> map = new LinkedMultiValueMap<>();
        // 用户编号
        map.add("userid", ofpayProperties.getUserid());
        // 用户密码
        map.add("userpws", ofpayProperties.getUserpws());
        // 要充值的卡号
        map.add("game_userid", ofpayOloCardCheckRequest.getCardNo());
        // 要充值的卡类型
        map.add("chargeType", ofpayOloCardCheckRequest.getCardType());
        // 签名
        map.add("md5_str", sign);
        // 版本号
        map.add("version", "6.0");
        // 日志中隐藏用户密码
        MultiValueMap<String, Object> logMap = new LinkedMultiValueMap<>(map);
        logMap.set("userpws", "******");
        LOG.info("欧飞油卡校验, 请求:{}", JSON.toJSONString(logMap));
        String result = httpTemplate.postForEntity(ofpayProperties.getOpenUrl() + "/telcheck.do", map, Charset.forName("gb2312"));
        LOG.info("欧飞油卡校验, 返回:{}", result);

        if(StringUtils.isEmpty(result)){
            return OfpayBaseResponse.set("99", "接口调用异常",null);
        }

        // The reply is parsed the same way as in mobileCheck.
        int firstSep = result.indexOf("#");
        int lastSep = result.lastIndexOf("#");
        if(firstSep < 0 || lastSep <= firstSep){
            return OfpayBaseResponse.set("99", "接口调用异常",null);
        }
        OfpayBaseResponse<String> res = new OfpayBaseResponse<>();
        String retMsg = result.substring(firstSep + 1, lastSep);
        res.setCode("200");
        res.setMsg("success");
        res.setData(retMsg);
        return res;
    }

    @Override
    public OfpayBaseResponse<?> orderCallback(OfpayOrderCallbackRequest callbackRequest) {
        // The callback is forwarded as JSON with none of its fields checked here, and only an
        // empty reply counts as failure.
        LOG.info("欧飞订单回调, 请求:{}", JSON.toJSONString(callbackRequest));
        String result = httpTemplate.postForJson(ofpayProperties.getCallbackUrl()+"/orderCallback/updateOfOrder",
                JSON.toJSONString(callbackRequest));
        LOG.info("欧飞订单回调, 返回:{}", result);
        if(StringUtils.isEmpty(result)){
            return OfpayBaseResponse.set("99", "接口调用异常",null);
        }
        return OfpayBaseResponse.set("200","success",null);
    }


}
