/*
 * Receives notifications that the platform posts about merchant onboarding, e-signature
 * re-signing, withdrawals, payouts, payout refunds and agent withdrawals. Each handler reads the
 * JSON body as a string map and keeps only its data entry. It passes that entry, together with the
 * encryptKey header, to MerchantService, WithDrawService or DefrayService. The reply is the plain
 * text SUCCESS. The onboarding and re-sign handlers return it even when the service throws. The
 * other four handlers turn a failure into an IllegalStateException, so those requests end in an
 * error instead.
 */
package com.talnevel.mpos.controller;

import com.alibaba.fastjson.JSON;
import com.talnevel.mpos.service.DefrayService;
import com.talnevel.mpos.service.MerchantService;
import com.talnevel.mpos.service.WithDrawService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 接收平台回调控制器
 *
 */
@RestController
@RequestMapping("/callback")
public class CallbackController {

    private static final Logger LOG = LoggerFactory.getLogger(CallbackController.class);

    /**
     * These three services are field-injected by Spring after construction, so they are set only
     * when the controller comes from the application context.
     */
    @Autowired
    private WithDrawService withDrawService;
    @Autowired
    private DefrayService defrayService;
    @Autowired
    private MerchantService merchantService;

    /**
     * 商户入网回调入口
     *
     * @param req        入参
     * @param privateKey 私钥
     * @return 回调结果
     */
    @PostMapping("/declareCallback")
    public String declareCallback(@RequestBody Map<String, String> req,
                                  @RequestHeader("encryptKey") String privateKey) {
        // The encryptKey header is required by the @RequestHeader default, so Spring rejects a
        // request without it before this method runs. The whole body is logged before processing,
        // so the raw payload is recorded even if the service call fails.
        LOG.info(String.format("商户入网回调数据:%s", JSON.toJSONString(req)));
        try {
            // Only the data entry is forwarded and other keys in the body are ignored. If the body
            // has no data key, the service receives null.
            merchantService.declareCallback(privateKey, req.get("data"));
        } catch (Exception e) {
            LOG.error("商户入网回调异常", e);
            // This branch returns the same SUCCESS text as the normal path, so the caller's reply
            // does not reveal the failure. It appears only in the error log.
            return "SUCCESS";
        }
        return "SUCCESS";
    }

    /**
     * 商户重签回调入口
     *
     * @param req        入参
     * @param privateKey 私钥
     * @return 回调结果
     */
    @PostMapping("/electronicReSignCallback")
    public String electronicReSignCallback(@RequestBody Map<String, String> req,
                                           @RequestHeader("encryptKey") String privateKey) {
        LOG.info(String.format("电子签重签回调数据:%s", JSON.toJSONString(req)));
        try {
            merchantService.electronicReSignCallback(privateKey, req.get("data"));
        } catch (Exception e) {
            LOG.error("电子签重签回调异常", e);
            // As with onboarding, the exception is logged and swallowed, so the caller receives
            // SUCCESS whatever the outcome.
            return "SUCCESS";
        }
        return "SUCCESS";
    }

    /**
     * 提现回调入口
     *
     * @param req        入参
     * @param privateKey 私钥
     * @return 回调结果
     */
    @PostMapping("/withdrawCallback")
    public String withdrawCallback(@RequestBody Map<String, String> req,
                                   @RequestHeader("encryptKey") String privateKey) {
        LOG.info(String.format("商户提现回调数据:%s", JSON.toJSONString(req)));
        try {
            withDrawService.withdrawCallback(privateKey, req.get("data"));
        } catch (Exception e) {
            LOG.error("商户提现回调异常", e);
            // Rethrowing makes Spring answer with an error instead of SUCCESS, so the caller can
            // see the withdrawal notification was not processed. The original exception is kept as
            // the cause.
            throw new IllegalStateException("商户提现回调异常", e);
        }
        return "SUCCESS";
    }

    /**
     * 代付回调入口
     *
     * @param req        入参
     * @param privateKey 私钥
     * @return 回调结果
     */
    @PostMapping("/defrayCallback")
    public String defrayCallback(@RequestBody Map<String, String> req,
                                 @RequestHeader("encryptKey") String privateKey) {
        LOG.info(String.format("商户代付回调数据:%s", JSON.toJSONString(req)));
        try {
            defrayService.defrayCallback(privateKey, req.get("data"));
        } catch (Exception e) {
            LOG.error("商户代付回调异常", e);
            // Uses the same rethrow pattern as withdrawCallback: a payout processing failure
            // produces an error response, not SUCCESS.
            throw new IllegalStateException("商户代付回调异常", e);
        }
        return "SUCCESS";
    }


    /**
     * 代付退票通知接口
     *
     * @param privateKey 私钥
     * @param req        入参
     * @return 回调结果
     */
    @PostMapping("/refundNotify")
    public String refundNotify(@RequestBody Map<String, String> req,
                               @RequestHeader("encryptKey") String privateKey) {
        // Unlike the other handlers, this one does not log the request body before processing.
        try {
            defrayService.refundNotify(privateKey, req.get("data"));
        } catch (Exception e) {
            LOG.error("商户代付退票通知接口异常", e);
            throw new IllegalStateException("商户代付退票通知接口异常", e);
        }
        return "SUCCESS";
    }

    /**
     * 服务商提现回调入口
     *
     * @param req        入参
     * @param privateKey 私钥
     * @return 回调结果
     */
    @PostMapping("/agentWithdrawCallback")
    public String agentWithdrawCallback(@RequestBody Map<String, String> req,
                                        @RequestHeader("encryptKey") String privateKey) {
        LOG.info(String.format("服务商提现回调数据:%s", JSON.toJSONString(req)));
        try {
            withDrawService.agentWithdrawCallback(privateKey, req.get("data"));
        } catch (Exception e) {
            LOG.error("服务商提现回调异常", e);
            // Agent withdrawal failures are rethrown in the same way as merchant withdrawals, so
            // neither withdrawal path reports SUCCESS after an exception.
            throw new IllegalStateException("服务商提现回调异常", e);
        }
        return "SUCCESS";
    }

}
