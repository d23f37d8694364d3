/*
 * Forwards image recognition requests for ID cards, bank cards and business licences to
 * WfmOpenBaseService and returns the parsed result wrapped in a JsonResult. Each of the five POST
 * handlers under /ocr differs only in the path it reads from WfmOpenProperties, the response class
 * it asks for and its log text. Every handler follows the same order: log a copy of the request
 * with the image removed, call the service with the untouched request, then log and return the
 * outcome. Exceptions thrown by the service call are turned into failed JsonResults rather than
 * propagating to the caller.
 */
package com.talnevel.mpos.controller.wfmopen;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Throwables;
import com.talnevel.common.core.exception.ServiceException;
import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.model.req.wfmopen.OcrRequest;
import com.talnevel.feign.post.model.res.wfmopen.OcrBankCardResponse;
import com.talnevel.feign.post.model.res.wfmopen.OcrIdCardResponse;
import com.talnevel.mpos.properties.WfmOpenProperties;
import com.talnevel.mpos.service.wfmopen.WfmOpenBaseService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/ocr")
public class OcrController {

    private static final Logger LOG = LoggerFactory.getLogger(OcrController.class);

    /**
     * Performs the remote call for every handler here; each handler supplies the target path and
     * the class the reply is parsed into.
     */
    @Autowired
    private WfmOpenBaseService wfmOpenBaseService ;

    /**
     * Source of the per-endpoint target paths; each handler reads a different getter, so a wrong
     * path here sends the image to the wrong recognizer.
     */
    @Autowired
    private WfmOpenProperties wfmOpenProperties;


    /**
     * OCR身份证图片识别接口
     */
    @PostMapping("ocrIdCard")
    public JsonResult<OcrIdCardResponse> ocrIdCardCheck(@RequestBody OcrRequest req) {
        JsonResult<OcrIdCardResponse> resp;

        // Build a separate copy used only for logging, so that clearing the image below leaves req
        // itself unchanged.
        OcrRequest sysOutReq = new OcrRequest();
        // Spring's copyProperties copies matching properties into the new object, giving the log
        // copy the same field values as req.
        BeanUtils.copyProperties(req, sysOutReq);
        // The image is removed only from the logged copy; req still carries it and is what gets
        // sent on.
        sysOutReq.setImageFile(null);

        LOG.info(String.format("身份证识别:%s", JSON.toJSONString(sysOutReq)));
        try {
            // The original req, image included, is sent to the ID-card path and the reply comes
            // back as an OcrIdCardResponse.
            resp = JsonResult.ok(wfmOpenBaseService.req(req, wfmOpenProperties.getOcrIdCardPath(), OcrIdCardResponse.class));
        } catch (ServiceException e){
            // A ServiceException's own error message is passed through to the client, and no stack
            // trace is logged for it.
            resp = JsonResult.failed(e.getErrorMsg());
        }catch (Exception e) {
            // Any other exception is logged at info level with its full stack trace, while the
            // client receives only the fixed failure text.
            LOG.info(String.format("请求身份证识别异常:%s", Throwables.getStackTraceAsString(e)));
            resp = JsonResult.failed("失败");
        }
        // Runs on success and on both failure paths, so every call ends with exactly one result
        // log line.
        LOG.info("请求身份证识别返回信息:{}", resp);
        return resp;
    }

    /**
     * OCR银行卡图片识别接口
     */
    @PostMapping(value = "/ocrBankCard")
    public JsonResult<OcrBankCardResponse> ocrBankCardCheck(@RequestBody OcrRequest req) {
        JsonResult<OcrBankCardResponse> resp;

        // Same log-only copy as in ocrIdCardCheck; the unmodified req carries the image to the
        // service.
        OcrRequest sysOutReq = new OcrRequest();
        BeanUtils.copyProperties(req, sysOutReq);
        sysOutReq.setImageFile(null);

        LOG.info(String.format("请求银行卡识别:%s", JSON.toJSONString(sysOutReq)));
        try {
            // Uses the bank-card path; error handling matches ocrIdCardCheck.
            resp = JsonResult.ok(wfmOpenBaseService.req(req, wfmOpenProperties.getOcrBankCardPath(), OcrBankCardResponse.class));
        } catch (ServiceException e){
            resp = JsonResult.failed(e.getErrorMsg());
        }catch (Exception e) {
            LOG.info(String.format("请求银行卡识别异常:%s", Throwables.getStackTraceAsString(e)));
            resp = JsonResult.failed("失败");
        }
        LOG.info("请求银行卡识别返回信息:{}", resp);
        return resp;
    }

    /**
     * OCR营业执照图片识别接口
     */
    @PostMapping(value = "/ocrBusLicense")
    public JsonResult<OcrBankCardResponse> ocrBusLicenseCheck(@RequestBody OcrRequest req) {
        JsonResult<OcrBankCardResponse> resp;

        OcrRequest sysOutReq = new OcrRequest();
        BeanUtils.copyProperties(req, sysOutReq);
        sysOutReq.setImageFile(null);

        LOG.info(String.format("请求营业执照识别:%s", JSON.toJSONString(sysOutReq)));
        try {
            // Uses the business-licence path and parses the reply as OcrBankCardResponse.
            resp = JsonResult.ok(wfmOpenBaseService.req(req, wfmOpenProperties.getOcrBusLicensePath(), OcrBankCardResponse.class));
        } catch (ServiceException e){
            resp = JsonResult.failed(e.getErrorMsg());
        }catch (Exception e) {
            LOG.info(String.format("请求营业执照识别异常:%s", Throwables.getStackTraceAsString(e)));
            resp = JsonResult.failed("失败");
        }
        LOG.info("请求营业执照识别返回信息:{}", resp);
        return resp;
    }


    /**
     * OCR身份证图片识别接口
     */
    @PostMapping("/xsOcrIdCard")
    public JsonResult<OcrIdCardResponse> xsOcrIdCard(@RequestBody OcrRequest req) {
        JsonResult<OcrIdCardResponse> resp;

        OcrRequest sysOutReq = new OcrRequest();
        BeanUtils.copyProperties(req, sysOutReq);
        sysOutReq.setImageFile(null);

        LOG.info(String.format("请求身份证识别识别:%s", JSON.toJSONString(sysOutReq)));
        try {
            // Identical flow to ocrIdCardCheck except that the path comes from getXsOcrIdCardPath.
            resp = JsonResult.ok(wfmOpenBaseService.req(req, wfmOpenProperties.getXsOcrIdCardPath(), OcrIdCardResponse.class));
        } catch (ServiceException e){
            resp = JsonResult.failed(e.getErrorMsg());
        }catch (Exception e) {
            LOG.info(String.format("请求身份证识别异常:%s", Throwables.getStackTraceAsString(e)));
            resp = JsonResult.failed("失败");
        }
        LOG.info("请求身份证识别返回信息:{}", resp);
        return resp;
    }

    /**
     * OCR银行卡图片识别接口
     */
    @PostMapping("/xsOcrBankCard")
    public JsonResult<OcrBankCardResponse> xsOcrBankCard(@RequestBody OcrRequest req) {
        JsonResult<OcrBankCardResponse> resp;

        OcrRequest sysOutReq = new OcrRequest();
        BeanUtils.copyProperties(req, sysOutReq);
        sysOutReq.setImageFile(null);

        LOG.info(String.format("请求银行卡识别识别:%s", JSON.toJSONString(sysOutReq)));
        try {
            // Identical flow to ocrBankCardCheck except that the path comes from
            // getXsOcrBankCardPath.
            resp = JsonResult.ok(wfmOpenBaseService.req(req, wfmOpenProperties.getXsOcrBankCardPath(), OcrBankCardResponse.class));
        } catch (ServiceException e){
            resp = JsonResult.failed(e.getErrorMsg());
        }catch (Exception e) {
            LOG.info(String.format("请求银行卡识别异常:%s", Throwables.getStackTraceAsString(e)));
            resp = JsonResult.failed("失败");
        }
        LOG.info("请求银行卡识别返回信息:{}", resp);
        return resp;
    }


}
