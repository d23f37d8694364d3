/*
 * Sends an SMS send request to WfmOpenBaseService at the configured SMS path and wraps the
 * SmsResponse in a JsonResult. The single POST handler answers at both /sms/send and /send. A
 * ServiceException's message is returned as a failure, and any other exception is logged with its
 * stack trace and answered with a fixed failure text.
 */
package com.talnevel.mpos.controller.wfmopen;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Throwables;
import com.talnevel.common.core.exception.ServiceException;
import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.model.req.wfmopen.SmsRequest;
import com.talnevel.feign.post.model.res.wfmopen.SmsResponse;
import com.talnevel.mpos.properties.WfmOpenProperties;
import com.talnevel.mpos.service.wfmopen.WfmOpenBaseService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SmsController {

    private static final Logger LOG = LoggerFactory.getLogger(SmsController.class);

    @Autowired
    private WfmOpenBaseService wfmOpenBaseService;

    @Autowired
    private WfmOpenProperties wfmOpenProperties;

    /**
     * 发送短信
     */
    @PostMapping(value = {"/sms/send", "/send"})
    public JsonResult<SmsResponse> modifyBase(@RequestBody SmsRequest req) {

        JsonResult<SmsResponse> resp;
        // Unlike the OCR handlers, the whole request is serialized to the log with no field
        // removed.
        LOG.info(String.format("请求发送短信:%s", JSON.toJSONString(req)));
        try {
            resp = JsonResult.ok(wfmOpenBaseService.req(req, wfmOpenProperties.getSmsPath(), SmsResponse.class));
        } catch (ServiceException e){
            // The service's own error message becomes the failure text, and no stack trace is
            // logged.
            resp = JsonResult.failed(e.getErrorMsg());
        }catch (Exception e) {
            LOG.info(String.format("请求发送短信返回信息异常:%s", Throwables.getStackTraceAsString(e)));
            resp = JsonResult.failed("失败");
        }
        // Logged on every path, including both failure cases.
        LOG.info("请求发送短信返回信息:{}", resp);
        return resp;
    }
}
