/*
 * Declares the calls made to the Ysf open platform: fetching a backend token, registering and
 * querying a user relation, and quick card binding. Each call returns the platform result wrapped
 * in YsfBaseResponse.
 */
package com.talnevel.mpos.service.ysf;

import com.talnevel.feign.post.model.req.ysf.QuickBindCardRequest;
import com.talnevel.feign.post.model.req.ysf.UserRelationQueryRequest;
import com.talnevel.feign.post.model.req.ysf.UserRelationSaveRequest;
import com.talnevel.feign.post.model.res.ysf.BackendTokenResponse;
import com.talnevel.feign.post.model.res.ysf.QuickBindCardResponse;
import com.talnevel.feign.post.model.res.ysf.UserRelationQueryResponse;
import com.talnevel.feign.post.model.res.ysf.UserRelationSaveResponse;
import com.talnevel.feign.post.model.res.ysf.YsfBaseResponse;

/**
 * Every method except backendToken declares Exception, so callers must handle or rethrow checked
 * exceptions.
 */
public interface YsfService {

	/**
	 * 接口调用的唯一凭证接口
	 */
	YsfBaseResponse<BackendTokenResponse> backendToken();
	
	/**
	 * 拓展关系登记接口
	 */
    YsfBaseResponse<UserRelationSaveResponse> userRelationSave(UserRelationSaveRequest userRelationSaveRequest) throws Exception;

    /**
     * 拓展用户状态查询接口
     */
    YsfBaseResponse<UserRelationQueryResponse> userRelationQuery(UserRelationQueryRequest userRelationQueryRequest) throws Exception;

    /**
     * 云闪付绑卡
     */
    YsfBaseResponse<QuickBindCardResponse> quickBindCard(QuickBindCardRequest quickBindCardRequest) throws Exception;

}
