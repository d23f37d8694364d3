/*
 * Delegates three user-facing operations (saving a user relation, querying user relations and
 * quick card binding) to YsfService and returns its YsfBaseResponse unchanged. Each POST handler
 * under /ysf logs the incoming request, calls the service, then logs the response. An exception
 * from the service is logged at error level together with the request and replaced by a response
 * built from ResultEnum.EXCEPTION's code and message with null data, so callers get a response
 * body instead of the exception.
 */
package com.talnevel.mpos.controller.ysf;

import com.talnevel.feign.post.model.req.ysf.QuickBindCardRequest;
import com.talnevel.feign.post.model.req.ysf.UserRelationQueryRequest;
import com.talnevel.feign.post.model.req.ysf.UserRelationSaveRequest;
import com.talnevel.feign.post.model.res.ysf.QuickBindCardResponse;
import com.talnevel.feign.post.model.res.ysf.UserRelationQueryResponse;
import com.talnevel.feign.post.model.res.ysf.UserRelationSaveResponse;
import com.talnevel.feign.post.model.res.ysf.YsfBaseResponse;
import com.talnevel.mpos.enums.ResultEnum;
import com.talnevel.mpos.service.ysf.YsfService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/ysf")
public class YsfController {
    public static final Logger LOG = LoggerFactory.getLogger(YsfController.class);
    @Autowired
    private YsfService ysfService;

    @PostMapping("/userRelationSave")
    public YsfBaseResponse<UserRelationSaveResponse> userRelationSave(@RequestBody UserRelationSaveRequest userRelationSaveRequest) {
        LOG.info("userRelationSaveParams:[{}]", userRelationSaveRequest);
        // The response starts as null; if the service itself returns null, that null is logged and
        // returned unchanged.
        YsfBaseResponse<UserRelationSaveResponse> res = null;
        try {
            res = ysfService.userRelationSave(userRelationSaveRequest);
        } catch (Exception e) {
            // Because the exception is the last argument after the placeholders are filled, SLF4J
            // logs its stack trace as well as the request.
            LOG.error("userRelationSaveUserRelationSaveRequest:[{}], Exception:", userRelationSaveRequest, e);
            // Callers detect failure only through the EXCEPTION code and message, since the data
            // part is null.
            res = YsfBaseResponse.set(ResultEnum.EXCEPTION.getCode(), ResultEnum.EXCEPTION.getMsg(), null);
        }
        LOG.info("userRelationSaveRsp:[{}]", res);
        return res;
    }

    @PostMapping("/userRelationQuery")
    public YsfBaseResponse<UserRelationQueryResponse> userRelationQuery(@RequestBody UserRelationQueryRequest userRelationQueryRequest) {
        LOG.info("userRelationQuery params:[{}]", userRelationQueryRequest);
        YsfBaseResponse<UserRelationQueryResponse> res = null;
        try {
            // The service's response, whatever its code, is returned as-is; only a thrown
            // exception changes it.
            res = ysfService.userRelationQuery(userRelationQueryRequest);
        } catch (Exception e) {
            LOG.error("userRelationQuery userRelationQueryRequest:[{}], Exception:", userRelationQueryRequest, e);
            res = YsfBaseResponse.set(ResultEnum.EXCEPTION.getCode(), ResultEnum.EXCEPTION.getMsg(), null);
        }
        LOG.info("userRelationQuery rsp:[{}]", res);
        return res;
    }

    @PostMapping("/quickBindCard")
    public YsfBaseResponse<QuickBindCardResponse> quickBindCard(@RequestBody QuickBindCardRequest quickBindCardRequest) {
        LOG.info("quickBindCard params:[{}]", quickBindCardRequest);
        YsfBaseResponse<QuickBindCardResponse> res = null;
        try {
            // Same pattern as the other handlers: the service result is passed through, and
            // exceptions become an EXCEPTION response.
            res = ysfService.quickBindCard(quickBindCardRequest);
        } catch (Exception e) {
            // The request is logged alongside the stack trace so a failed bind can be matched to
            // its input.
            LOG.error("quickBindCard quickBindCardRequest:[{}], Exception:", quickBindCardRequest, e);
            res = YsfBaseResponse.set(ResultEnum.EXCEPTION.getCode(), ResultEnum.EXCEPTION.getMsg(), null);
        }
        LOG.info("quickBindCard rsp:[{}]", res);
        return res;
    }
}
