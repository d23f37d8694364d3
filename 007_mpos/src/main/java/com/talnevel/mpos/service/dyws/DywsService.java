/*
 * Declares the three remote calls: fetching card product information, creating an application
 * order from a request, and querying application orders by the request's criteria.
 */
package com.talnevel.mpos.service.dyws;

import com.talnevel.feign.post.model.req.vas.dyws.DywsRequest;
import com.talnevel.feign.post.model.res.vas.dyws.DywsInfo;
import com.talnevel.feign.post.model.res.vas.dyws.DywsResponse;

import java.util.List;

import me.ralnonor.gluon.base.model.Response;

public interface DywsService {

    /**
     * 查询商品信息(卡样信息)
     */
	Response<DywsResponse> showCard();
	/**
	 * 创建订单
	 */
	Response<String> order(DywsRequest request);
	/**
	 * 查询第壹网申办单状态
	 */
	Response<List<DywsInfo>> getOrder(DywsRequest request);

}
