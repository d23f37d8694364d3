package com.talnevel.mpos.service;

import com.talnevel.feign.post.model.req.TradeCommonRequest;
import com.talnevel.feign.post.model.req.WithdrawRequest;
import com.talnevel.feign.post.model.res.WithdrawQueryResponse;
import com.talnevel.feign.post.model.res.WithdrawResponse;

/** 
 * @description 提现服务
 */
public interface WithDrawService {

	/**
	 * @description 提现申请
	 */
    WithdrawResponse submit(WithdrawRequest withdrawRequest);
    
    /**
     * @description 提现查询
     */
    WithdrawQueryResponse query(TradeCommonRequest withdrawQueryRequest);
    
    /**
     * @description 提现回调
     */
    void withdrawCallback(String privateKey, String request);


    /**
     * 代付提现申请后回调
     * @param privateKey
     * @param request
     */
    void agentWithdrawCallback(String privateKey, String request);

}
