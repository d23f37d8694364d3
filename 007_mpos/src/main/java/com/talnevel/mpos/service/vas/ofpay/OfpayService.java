package com.talnevel.mpos.service.vas.ofpay;

import com.talnevel.feign.post.model.req.vas.ofpay.OfpayChargeRequest;
import com.talnevel.feign.post.model.req.vas.ofpay.OfpayMobileCheckRequest;
import com.talnevel.feign.post.model.req.vas.ofpay.OfpayOloCardCheckRequest;
import com.talnevel.feign.post.model.req.vas.ofpay.OfpayOrderCallbackRequest;
import com.talnevel.feign.post.model.res.vas.ofpay.OfpayBaseResponse;
import com.talnevel.feign.post.model.res.vas.ofpay.OfpayChargeResponse;

/**
 * 欧飞V6
 *
 */
public interface OfpayService {

    /**
     * 欧飞创建订单
     * @param ofpayChargeRequest
     * @return
     */
    OfpayBaseResponse<OfpayChargeResponse> createOrder(OfpayChargeRequest ofpayChargeRequest);

    /**
     * 手机号校验
     * @param ofpayMobileCheckRequest
     * @return
     */
    OfpayBaseResponse<String> mobileCheck(OfpayMobileCheckRequest ofpayMobileCheckRequest);

    /**
     * 油卡校验
     * @param ofpayOloCardCheckRequest
     * @return
     */
    OfpayBaseResponse<String> oloCardCheck(OfpayOloCardCheckRequest ofpayOloCardCheckRequest);

    /**
     * 欧飞订单回调
     * @param callbackRequest
     * @return
     */
    OfpayBaseResponse<?> orderCallback(OfpayOrderCallbackRequest callbackRequest);

}
