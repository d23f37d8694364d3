package com.talnevel.mpos.service.vas.aibao;

import com.talnevel.feign.post.model.req.vas.aibao.AiBaoChargeRequest;
import com.talnevel.feign.post.model.req.vas.aibao.AiBaoOrderCallbackRequest;
import com.talnevel.feign.post.model.res.vas.aibao.AiBaoBaseResponse;
import com.talnevel.feign.post.model.res.vas.aibao.AiBaoChargeResponse;

/**
 * 爱宝
 *
 */
public interface AiBaoService {

    /**
     * 爱宝创建订单
     * @param aiBaoChargeRequest
     * @return
     */
    AiBaoBaseResponse<AiBaoChargeResponse> createOrder(AiBaoChargeRequest aiBaoChargeRequest);

    /**
     * 爱宝订单回调
     * @param callbackRequest
     * @param type
     * @return
     */
    AiBaoBaseResponse<?> orderCallback(AiBaoOrderCallbackRequest callbackRequest, String type);

}
