package com.talnevel.mpos.service;

import com.talnevel.feign.post.model.req.DefrayRequest;
import com.talnevel.feign.post.model.req.MerchantCommonRequest;
import com.talnevel.feign.post.model.res.DefrayBalanceQueryResponse;
import com.talnevel.feign.post.model.res.DefrayResponse;

/**
 * @description 标准代付接口层
 */
public interface DefrayService {

	/**
	 * @description 标准代付申请
	 */
    DefrayResponse submit(DefrayRequest defrayRequest);
    
    /**
     * @description 标准代付查询
     */
    DefrayResponse query(MerchantCommonRequest merchantCommonRequest);
    
    /**
     * @description 标准代付余额查询
     */
    DefrayBalanceQueryResponse balanceQuery(MerchantCommonRequest merchantCommonRequest);
    
    /**
     * @description 标准代付回调
     */
    void defrayCallback(String privateKey, String request);

    /**
     * @description 代付退款回调
     */
    void refundNotify(String privateKey, String request);

}
