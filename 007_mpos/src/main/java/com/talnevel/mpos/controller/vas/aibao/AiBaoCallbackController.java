/*
 * Receives asynchronous recharge results from the AiBao provider at /callback/aibao/orderCallback.
 * It rebuilds an AiBaoOrderCallbackRequest from individual request parameters, logs it, and passes
 * it with the attach value to AiBaoService.orderCallback. Whatever the service returns or throws,
 * the endpoint replies with the plain text "success".
 */
package com.talnevel.mpos.controller.vas.aibao;

import com.alibaba.fastjson.JSON;
import com.talnevel.feign.post.model.req.vas.aibao.AiBaoOrderCallbackRequest;
import com.talnevel.feign.post.model.res.vas.aibao.AiBaoBaseResponse;
import com.talnevel.mpos.service.vas.aibao.AiBaoService;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName AiBaoCallbackController
 * @Description 艾宝充值异步回调
 */
@RestController
@RequestMapping("/callback/aibao")
public class AiBaoCallbackController {
    public static final Logger LOG = LoggerFactory.getLogger(AiBaoCallbackController.class);

    @Autowired
    private AiBaoService aiBaoService;

    /**
     * 充值回调
     */
    @RequestMapping("/orderCallback")
    public String orderCallback(
            @RequestParam(value = "accountNo", required = false) String accountNo,
            @RequestParam(value = "amount", required = false) BigDecimal amount,
            @RequestParam(value = "createTime") String createTime,
            @RequestParam(value = "facePrice") BigDecimal facePrice,
            @RequestParam(value = "orderNo") String orderNo,
            @RequestParam(value = "serialNo") String serialNo,
            @RequestParam(value = "status") String status,
            @RequestParam(value = "sign") String sign,
            @RequestParam(value = "attach") String attach) {
        AiBaoOrderCallbackRequest callbackRequest = new AiBaoOrderCallbackRequest();
        callbackRequest.setAccountNo(accountNo);
        callbackRequest.setAmount(amount);
        callbackRequest.setCreateTime(createTime);
        callbackRequest.setFacePrice(facePrice);
        callbackRequest.setOrderNo(orderNo);
        callbackRequest.setSerialNo(serialNo);
        callbackRequest.setStatus(status);
        // attach is not stored on the request object; it travels to orderCallback as a separate
        // argument.
        callbackRequest.setSign(sign);
        LOG.info("orderCallback params:[{}]", JSON.toJSONString(callbackRequest));
        AiBaoBaseResponse<?> res = null;
        try {
            res = aiBaoService.orderCallback(callbackRequest, attach);
        } catch (Exception e) {
            LOG.error("orderCallback aiBaoOrderCallbackRequest:[{}], Exception:", callbackRequest, e);
            res = AiBaoBaseResponse.set("99", "接口调用异常", null);
        }
        LOG.info("orderCallback rsp:[{}]", res);
        // The response built above, including the "99" fallback, is only logged. The provider
        // receives "success" every time the handler runs to this point.
        return "success";
    }
}
