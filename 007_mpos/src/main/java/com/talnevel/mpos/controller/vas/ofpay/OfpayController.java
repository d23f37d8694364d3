/*
 * Exposes three POST endpoints that read a JSON body, log it, delegate to the same-named method of
 * the injected service and return its response object as the HTTP body. Each uses one pattern: a
 * service exception is logged with the request and stack trace, then replaced by a response with
 * code "99", the fixed message and null data. The client therefore always gets the response
 * envelope rather than an exception.
 */
package com.talnevel.mpos.controller.vas.ofpay;

import com.talnevel.feign.post.model.req.vas.ofpay.OfpayChargeRequest;
import com.talnevel.feign.post.model.req.vas.ofpay.OfpayMobileCheckRequest;
import com.talnevel.feign.post.model.req.vas.ofpay.OfpayOloCardCheckRequest;
import com.talnevel.feign.post.model.res.vas.ofpay.OfpayBaseResponse;
import com.talnevel.feign.post.model.res.vas.ofpay.OfpayChargeResponse;
import com.talnevel.mpos.service.vas.ofpay.OfpayService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/ofpay")
public class OfpayController {
    public static final Logger LOG = LoggerFactory.getLogger(OfpayController.class);

    @Autowired
    private OfpayService ofpayService;

    /**
     * 充值接口
     */
    @PostMapping("/createOrder")
    OfpayBaseResponse<OfpayChargeResponse> createOrder(@RequestBody OfpayChargeRequest ofpayChargeRequest) {
        LOG.info("ofpayCreateOrder params:[{}]", ofpayChargeRequest);
        // Both branches overwrite the null start, so null is returned only when the service itself
        // returns null.
        OfpayBaseResponse<OfpayChargeResponse> res = null;
        try {
            res = ofpayService.createOrder(ofpayChargeRequest);
        } catch (Exception e) {
            LOG.error("ofpayCreateOrder ofpayChargeRequest:[{}], Exception:", ofpayChargeRequest, e);
            // Only Exception is caught, so an Error still propagates to Spring. Clients must not
            // expect a payload when the code is "99", since data is null.
            res = OfpayBaseResponse.set("99", "接口调用异常", null);
        }
        LOG.info("ofpayCreateOrder rsp:[{}]", res);
        return res;
    }

    @PostMapping("/mobileCheck")
    OfpayBaseResponse<String> mobileCheck(@RequestBody OfpayMobileCheckRequest ofpayMobileCheckRequest) {
        LOG.info("ofpayCheckPhone params:[{}]", ofpayMobileCheckRequest);
        OfpayBaseResponse<String> res = null;
        try {
            // Same pattern as createOrder, but the reply carries a String payload rather than a
            // dedicated response type.
            res = ofpayService.mobileCheck(ofpayMobileCheckRequest);
        } catch (Exception e) {
            LOG.error("ofpayCheckPhone ofpayChargeRequest:[{}], Exception:", ofpayMobileCheckRequest, e);
            res = OfpayBaseResponse.set("99", "接口调用异常", null);
        }
        LOG.info("ofpayCheckPhone rsp:[{}]", res);
        return res;
    }

    @PostMapping("/oloCardCheck")
    OfpayBaseResponse<String> oloCardCheck(@RequestBody OfpayOloCardCheckRequest ofpayOloCardCheckRequest) {
        LOG.info("oloCardCheck params:[{}]", ofpayOloCardCheckRequest);
        OfpayBaseResponse<String> res = null;
        try {
            // The request is forwarded as received; this method checks none of its fields.
            res = ofpayService.oloCardCheck(ofpayOloCardCheckRequest);
        } catch (Exception e) {
            LOG.error("oloCardCheck oloCardCheckRequest:[{}], Exception:", ofpayOloCardCheckRequest, e);
            res = OfpayBaseResponse.set("99", "接口调用异常", null);
        }
        LOG.info("oloCardCheck rsp:[{}]", res);
        return res;
    }
}
