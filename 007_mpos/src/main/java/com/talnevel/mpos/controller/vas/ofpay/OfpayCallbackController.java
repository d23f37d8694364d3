/*
 * Receives recharge-result notifications as request parameters, copies them into a callback
 * request, hands it to the injected service and always answers "success". The service's result, or
 * a code "99" fallback when it throws, only goes to the log and never changes the reply.
 */
package com.talnevel.mpos.controller.vas.ofpay;

import com.talnevel.feign.post.model.req.vas.ofpay.OfpayOrderCallbackRequest;
import com.talnevel.feign.post.model.res.vas.ofpay.OfpayBaseResponse;
import com.talnevel.mpos.service.vas.ofpay.OfpayService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/callback/ofpay")
public class OfpayCallbackController {
    public static final Logger LOG = LoggerFactory.getLogger(OfpayCallbackController.class);

    @Autowired
    private OfpayService ofpayService;

    /**
     * Ofpay充值回调，无论处理结果如何都应答 success
     */
    @RequestMapping("/orderCallback")
    public String orderCallback(@RequestParam(value = "err_msg", required = false) String err_msg,
                                @RequestParam(value = "ordersuccesstime", required = false) String ordersuccesstime,
                                @RequestParam("sporder_id") String sporder_id,
                                @RequestParam("ret_code") String ret_code) {
        // The mapping names no HTTP method, so any method reaches here. sporder_id and ret_code
        // are required, so Spring rejects a request missing either with a 400 before this body
        // runs. err_msg and ordersuccesstime may be null and are copied as they are.
        OfpayOrderCallbackRequest ofpayOrderCallbackRequest = new OfpayOrderCallbackRequest();
        ofpayOrderCallbackRequest.setRet_code(ret_code);
        ofpayOrderCallbackRequest.setSporder_id(sporder_id);
        ofpayOrderCallbackRequest.setErr_msg(err_msg);
        ofpayOrderCallbackRequest.setOrdersuccesstime(ordersuccesstime);
        LOG.info("orderCallback params:[{}]", ofpayOrderCallbackRequest);
        OfpayBaseResponse<?> res = null;
        try {
            res = ofpayService.orderCallback(ofpayOrderCallbackRequest);
        } catch (Exception e) {
            LOG.error("orderCallback OfpayOrderCallbackRequest:[{}], Exception:", ofpayOrderCallbackRequest, e);
            // Catching Exception keeps failures inside, so the caller still gets "success".
            res = OfpayBaseResponse.set("99", "接口调用异常", null);
        }
        LOG.info("orderCallback rsp:[{}]", res);

        return "success";
    }
}
