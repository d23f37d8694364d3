/*
 * Signs requests to a remote open API for orders and products and posts them; it also checks
 * inbound order and product callbacks before passing them to an internal callback URL. Each
 * outbound method sets app_id and a timestamp in seconds from the properties, derives sign with
 * getSign over the request's non-null fields, posts the JSON to openUrl plus a path, and parses
 * the reply; an empty reply becomes code "99". Callback methods require a timestamp within 600
 * seconds of now and rebuild a copy holding only the signed fields. They compare its signature
 * with the received one before forwarding. Requests are changed in place, so callers see the
 * filled app_id, timestamp and sign afterwards.
 */
package com.talnevel.mpos.service.vas.zhainiu.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuBaseOrderRequest;
import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuCommonRequest;
import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuCreateOrderRequest;
import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuGoodsRequest;
import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuOrderCallbackRequest;
import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuOrderListRequest;
import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuProductCallbackRequest;
import com.talnevel.feign.post.model.req.vas.zhainiu.ZhainiuRefundOrderRequest;
import com.talnevel.feign.post.model.res.vas.zhainiu.ZhainiuBaseResponse;
import com.talnevel.feign.post.model.res.vas.zhainiu.ZhainiuConfirmOrderResponse;
import com.talnevel.feign.post.model.res.vas.zhainiu.ZhainiuCreateOrderResponse;
import com.talnevel.feign.post.model.res.vas.zhainiu.ZhainiuGoodsDetailResponse;
import com.talnevel.feign.post.model.res.vas.zhainiu.ZhainiuGoodsListResponse;
import com.talnevel.feign.post.model.res.vas.zhainiu.ZhainiuOrderDetailResponse;
import com.talnevel.feign.post.model.res.vas.zhainiu.ZhainiuOrderListResponse;
import com.talnevel.mpos.config.HttpTemplate;
import com.talnevel.mpos.properties.ZhainiuProperties;
import com.talnevel.mpos.service.vas.zhainiu.ZhainiuService;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Service;

/**
 * The bean is recreated on a configuration refresh, so a changed app id, secret or URL in
 * zhainiuProperties takes effect.
 */
@RefreshScope
@Service
public class ZhainiuServiceImpl implements ZhainiuService {

    private static final Logger log = LoggerFactory.getLogger(ZhainiuServiceImpl.class);

    @Autowired
    private HttpTemplate httpTemplate;

    @Autowired
    private ZhainiuProperties zhainiuProperties;

    @Override
    public ZhainiuBaseResponse<ZhainiuCreateOrderResponse> createOrder(ZhainiuCreateOrderRequest zhainiuCreateOrderRequest) {
        // app_id and timestamp must be set before getSign, because the signature covers every
        // non-null field present at that moment.
        zhainiuCreateOrderRequest.setApp_id(zhainiuProperties.getAppId());
        // Seconds, not milliseconds, matching checkTimestamp's window; for example 1234567890123
        // ms becomes "1234567890".
        zhainiuCreateOrderRequest.setTimestamp(String.valueOf(System.currentTimeMillis()/1000));
        String sign = this.getSign(zhainiuCreateOrderRequest);
        // sign is set only after it is computed, so on a fresh request it is null during signing
        // and left out of its own digest.
        zhainiuCreateOrderRequest.setSign(sign);
        log.info("创建订单, 请求:{}", JSON.toJSONString(zhainiuCreateOrderRequest));
        String result = httpTemplate.postForJson(zhainiuProperties.getOpenUrl() + "/api/order/create_order", JSON.toJSONString(zhainiuCreateOrderRequest));
        log.info("创建订单, 返回:{}", result);
        // isEmpty catches both a null and a "" reply; "99" with a null payload stands for a failed
        // call.
        if (StringUtils.isEmpty(result)) {
            return ZhainiuBaseResponse.set("99", "接口调用异常", null);
        }
        // The anonymous TypeReference subclass keeps the generic type, so data is parsed into
        // ZhainiuCreateOrderResponse rather than a plain JSON object; the empty Feature array adds
        // no parser options.
        return JSON.parseObject(result, new TypeReference<ZhainiuBaseResponse<ZhainiuCreateOrderResponse>>(){}, new Feature[0]);
    }
    @Override
    public ZhainiuBaseResponse<?> cancelOrder(ZhainiuBaseOrderRequest zhainiuBaseOrderRequest) {
        zhainiuBaseOrderRequest.setApp_id(zhainiuProperties.getAppId());
        zhainiuBaseOrderRequest.setTimestamp(String.valueOf(System.currentTimeMillis()/1000));
        String sign = this.getSign(zhainiuBaseOrderRequest);
        zhainiuBaseOrderRequest.setSign(sign);
        log.info("取消订单, 请求:{}", JSON.toJSONString(zhainiuBaseOrderRequest));
        String result = httpTemplate.postForJson(zhainiuProperties.getOpenUrl() + "/api/order/cancel_order", JSON.toJSONString(zhainiuBaseOrderRequest));
        log.info("取消订单, 返回:{}", result);
        if (StringUtils.isEmpty(result)) {
            return ZhainiuBaseResponse.set("99", "接口调用异常", null);
        }
        // With a wildcard type, data stays whatever generic JSON structure fastjson builds.
        return JSON.parseObject(result, new TypeReference<ZhainiuBaseResponse<?>>(){}, new Feature[0]);
    }
    @Override
    public ZhainiuBaseResponse<ZhainiuConfirmOrderResponse> confirmOrder(ZhainiuBaseOrderRequest zhainiuBaseOrderRequest) {
        zhainiuBaseOrderRequest.setApp_id(zhainiuProperties.getAppId());
        zhainiuBaseOrderRequest.setTimestamp(String.valueOf(System.currentTimeMillis()/1000));
        String sign = this.getSign(zhainiuBaseOrderRequest);
        zhainiuBaseOrderRequest.setSign(sign);
        log.info("确认支付, 请求:{}", JSON.toJSONString(zhainiuBaseOrderRequest));
        String result = httpTemplate.postForJson(zhainiuProperties.getOpenUrl() + "/api/order/order_pay_confirm", JSON.toJSONString(zhainiuBaseOrderRequest));
        log.info("确认支付, 返回:{}", result);
        if (StringUtils.isEmpty(result)) {
            return ZhainiuBaseResponse.set("99", "接口调用异常", null);
        }
        return JSON.parseObject(result, new TypeReference<ZhainiuBaseResponse<ZhainiuConfirmOrderResponse>>(){}, new Feature[0]);
    }
    @Override
    public ZhainiuBaseResponse<ZhainiuGoodsListResponse> goodsList(ZhainiuCommonRequest zhainiuCommonRequest) {
        zhainiuCommonRequest.setApp_id(zhainiuProperties.getAppId());
        zhainiuCommonRequest.setTimestamp(String.valueOf(System.currentTimeMillis()/1000));
        String sign = this.getSign(zhainiuCommonRequest);
        zhainiuCommonRequest.setSign(sign);
        log.info("商品列表, 请求:{}", JSON.toJSONString(zhainiuCommonRequest));
        String result = httpTemplate.postForJson(zhainiuProperties.getOpenUrl() + "/api/product/product_list", JSON.toJSONString(zhainiuCommonRequest));
        log.info("商品列表, 返回:{}", result);
        if (StringUtils.isEmpty(result)) {
            return ZhainiuBaseResponse.set("99", "接口调用异常", null);
        }
        return JSON.parseObject(result, new TypeReference<ZhainiuBaseResponse<ZhainiuGoodsListResponse>>(){}, new Feature[0]);
    }
    @Override
    public ZhainiuBaseResponse<ZhainiuGoodsDetailResponse> goodsDetail(ZhainiuGoodsRequest zhainiuGoodsRequest) {
        zhainiuGoodsRequest.setApp_id(zhainiuProperties.getAppId());
        zhainiuGoodsRequest.setTimestamp(String.valueOf(System.currentTimeMillis()/1000));
        String sign = this.getSign(zhainiuGoodsRequest);
        zhainiuGoodsRequest.setSign(sign);
        log.info("商品详情, 请求:{}", JSON.toJSONString(zhainiuGoodsRequest));
        String result = httpTemplate.postForJson(zhainiuProperties.getOpenUrl() + "/api/product/product_detail", JSON.toJSONString(zhainiuGoodsRequest));
        log.info("商品详情, 返回:{}", result);
        if (StringUtils.isEmpty(result)) {
            return ZhainiuBaseResponse.set("99", "接口调用异常", null);
        }
        return JSON.parseObject(result, new TypeReference<ZhainiuBaseResponse<ZhainiuGoodsDetailResponse>>(){}, new Feature[0]);
    }
    @Override
    public ZhainiuBaseResponse<ZhainiuOrderListResponse> orderList(ZhainiuOrderListRequest zhainiuOrderListRequest) {
        zhainiuOrderListRequest.setApp_id(zhainiuProperties.getAppId());
        zhainiuOrderListRequest.setTimestamp(String.valueOf(System.currentTimeMillis()/1000));
        String sign = this.getSign(zhainiuOrderListRequest);
        zhainiuOrderListRequest.setSign(sign);
        log.info("订单列表, 请求:{}", JSON.toJSONString(zhainiuOrderListRequest));
        String result = httpTemplate.postForJson(zhainiuProperties.getOpenUrl() + "/api/order/order_list", JSON.toJSONString(zhainiuOrderListRequest));
        log.info("订单列表, 返回:{}", result);
        if (StringUtils.isEmpty(result)) {
            return ZhainiuBaseResponse.set("99", "接口调用异常", null);
        }
        return JSON.parseObject(result, new TypeReference<ZhainiuBaseResponse<ZhainiuOrderListResponse>>(){}, new Feature[0]);
    }
    @Override
    public ZhainiuBaseResponse<?> refundOrder(ZhainiuRefundOrderRequest zhainiuRefundOrderRequest) {
        // the refund reason is left out of the signature and put back afterwards
        String reason = zhainiuRefundOrderRequest.getReason();
        // A null reason is dropped both by JSON.toJSON and by the null check in createLinkString,
        // so it cannot affect the digest.
        zhainiuRefundOrderRequest.setReason(null);
        zhainiuRefundOrderRequest.setApp_id(zhainiuProperties.getAppId());
        zhainiuRefundOrderRequest.setTimestamp(String.valueOf(System.currentTimeMillis()/1000));
        // If signing throws here, the caller's request is left with reason set to null.
        String sign = this.getSign(zhainiuRefundOrderRequest);
        zhainiuRefundOrderRequest.setSign(sign);
        // Restored before serialization, so the posted body carries the reason while the sign does
        // not cover it.
        zhainiuRefundOrderRequest.setReason(reason);
        log.info("申请退款, 请求:{}", JSON.toJSONString(zhainiuRefundOrderRequest));
        String result = httpTemplate.postForJson(zhainiuProperties.getOpenUrl() + "/api/order/order_refund_apply", JSON.toJSONString(zhainiuRefundOrderRequest));
        log.info("申请退款, 返回:{}", result);
        if (StringUtils.isEmpty(result)) {
            return ZhainiuBaseResponse.set("99", "接口调用异常", null);
        }
        return JSON.parseObject(result, new TypeReference<ZhainiuBaseResponse<?>>(){}, new Feature[0]);
    }
    @Override
    public ZhainiuBaseResponse<ZhainiuOrderDetailResponse> orderDetail(ZhainiuBaseOrderRequest zhainiuBaseOrderRequest) {
        zhainiuBaseOrderRequest.setApp_id(zhainiuProperties.getAppId());
        zhainiuBaseOrderRequest.setTimestamp(String.valueOf(System.currentTimeMillis()/1000));
        String sign = this.getSign(zhainiuBaseOrderRequest);
        zhainiuBaseOrderRequest.setSign(sign);
        log.info("订单详情, 请求:{}", JSON.toJSONString(zhainiuBaseOrderRequest));
        String result = httpTemplate.postForJson(zhainiuProperties.getOpenUrl() + "/api/order/order_detail", JSON.toJSONString(zhainiuBaseOrderRequest));
        log.info("订单详情, 返回:{}", result);
        if (StringUtils.isEmpty(result)) {
            return ZhainiuBaseResponse.set("99", "接口调用异常", null);
        }
        return JSON.parseObject(result, new TypeReference<ZhainiuBaseResponse<ZhainiuOrderDetailResponse>>(){}, new Feature[0]);
    }
    @Override
    public ZhainiuBaseResponse<?> orderCallback(ZhainiuOrderCallbackRequest zhainiuOrderCallbackRequest) {
        // Long.parseLong throws NumberFormatException on a null or non-numeric timestamp instead
        // of this returning "401".
        if (!this.checkTimestamp(zhainiuOrderCallbackRequest.getTimestamp())) {
            return ZhainiuBaseResponse.set("401", "时间戳鉴权校验不通过", null);
        }
        // A fresh copy with only app_id, timestamp, trade_no and type, so any other incoming
        // field, including the received sign, stays out of the recomputed signature.
        ZhainiuOrderCallbackRequest request = new ZhainiuOrderCallbackRequest();
        request.setApp_id(zhainiuOrderCallbackRequest.getApp_id());
        request.setTimestamp(zhainiuOrderCallbackRequest.getTimestamp());
        request.setTrade_no(zhainiuOrderCallbackRequest.getTrade_no());
        request.setType(zhainiuOrderCallbackRequest.getType());
        String sign = this.getSign(request);
        // A mismatch, or a missing sign, ends the call with "400" before anything is forwarded.
        if (!this.signMatches(sign, zhainiuOrderCallbackRequest.getSign())) {
            return ZhainiuBaseResponse.set("400", "签名校验不通过", null);
        }
        log.info("订单回调, 请求:{}", JSON.toJSONString(zhainiuOrderCallbackRequest));
        // The original incoming object, sign included, is what gets forwarded to the internal
        // callback URL.
        String result = httpTemplate.postForJson(zhainiuProperties.getCallbackUrl() + "/orderCallback/updateOrder", JSON.toJSONString(zhainiuOrderCallbackRequest));
        log.info("订单回调, 返回:{}", result);
        if (StringUtils.isEmpty(result)) {
            return ZhainiuBaseResponse.set("99", "接口调用异常", null);
        }
        // Any non-empty reply from the internal endpoint counts as success; its content is not
        // read.
        return ZhainiuBaseResponse.set("200", "success", null);
    }
    @Override
    public ZhainiuBaseResponse<?> productCallback(ZhainiuProductCallbackRequest zhainiuProductCallbackRequest) {
        if (!this.checkTimestamp(zhainiuProductCallbackRequest.getTimestamp())) {
            return ZhainiuBaseResponse.set("401", "时间戳鉴权校验不通过", null);
        }
        // The order callback model is reused with trade_no left null, so only app_id, timestamp
        // and type are signed.
        ZhainiuOrderCallbackRequest request = new ZhainiuOrderCallbackRequest();
        request.setApp_id(zhainiuProductCallbackRequest.getApp_id());
        request.setTimestamp(zhainiuProductCallbackRequest.getTimestamp());
        request.setType(zhainiuProductCallbackRequest.getType());
        String sign = this.getSign(request);
        if (!this.signMatches(sign, zhainiuProductCallbackRequest.getSign())) {
            // A signature mismatch here returns "99", where orderCallback returns "400".
            return ZhainiuBaseResponse.set("99", "签名校验不通过", null);
        }
        log.info("订单回调, 请求:{}", JSON.toJSONString(zhainiuProductCallbackRequest));
        String result = httpTemplate.postForJson(zhainiuProperties.getCallbackUrl() + "/goodsCallback/updateGoods", JSON.toJSONString(zhainiuProductCallbackRequest));
        log.info("订单回调, 返回:{}", result);
        if (StringUtils.isEmpty(result)) {
            return ZhainiuBaseResponse.set("99", "接口调用异常", null);
        }
        return ZhainiuBaseResponse.set("200", "success", null);
    }

    // sorted non-null fields as key=value&..., plus the app secret, MD5 in upper case
    private String getSign(Object obj) {
        // JSON.toJSON turns the bean into a map of its properties, and the TreeMap orders their
        // keys.
        Map<String, Object> map = new TreeMap<String, Object>((Map) JSON.toJSON(obj));
        String signMsg = createLinkString(map);
        // The secret goes after the sorted pairs rather than being sorted in. With app_id=A,
        // timestamp=100 and type=1 the text is "app_id=A&timestamp=100&type=1&app_secret=" plus
        // the secret; its 32-character MD5 hex is then upper-cased.
        signMsg = signMsg + "&app_secret=" + zhainiuProperties.getAppSecret();
        return DigestUtils.md5Hex(signMsg).toUpperCase();
    }
    /**
     * Public and sorts its own keys, so it gives the same order for any map, not only the TreeMap
     * built in getSign.
     */
    public static String createLinkString(Map<String, Object> params) {
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        StringBuilder prestrBuilder = new StringBuilder();
        for (String key : keys) {
            // Null values are skipped entirely, key included, so an unset field and an absent
            // field sign the same.
            if (params.get(key) != null) {
                // Values are appended through their string form; a nested object appears as that
                // object's toString output.
                prestrBuilder.append(key).append("=").append(params.get(key)).append("&");
            }
        }
        // Drops the trailing "&". If no value is non-null the builder is empty, and
        // deleteCharAt(-1) throws StringIndexOutOfBoundsException.
        return prestrBuilder.deleteCharAt(prestrBuilder.length() - 1).toString();
    }
    private boolean signMatches(String expected, String actual) {
        // A missing signature on either side never matches.
        if (expected == null || actual == null) {
            return false;
        }
        // MessageDigest.isEqual compares the whole byte arrays in constant time. The comparison is
        // case-sensitive, so a lower-case hex sign does not match the upper-cased expected value.
        return MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), actual.getBytes(StandardCharsets.UTF_8));
    }
    private boolean checkTimestamp(String timestamp) {
        // Both sides are in seconds, and the window is open in both directions: a difference of
        // 599 passes, while 600 fails, as does a millisecond value.
        if (Math.abs(Long.parseLong(timestamp) - System.currentTimeMillis()/1000) < 600) {
            return true;
        }
        return false;
    }

}
