/*
 * Exposes POST endpoints for identity, bank-card, business-license and face verification, each of
 * which forwards its JSON body to WfmOpenBaseService.req along with a path from WfmOpenProperties
 * and the class to parse the reply into. Every handler follows the same sequence: log the request
 * as JSON, call the service, wrap the typed result in JsonResult.ok, and turn failures into
 * JsonResult.failed. A ServiceException passes its own error message to the caller. Any other
 * exception is logged with its stack trace and replaced by a fixed message. The only fields are
 * the logger and the two injected beans, which every handler reads and none assigns.
 */
package com.talnevel.mpos.controller.wfmopen;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Throwables;
import com.talnevel.common.core.exception.ServiceException;
import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.model.req.wfmopen.AuthFaceVerifyRecordReqVo;
import com.talnevel.feign.post.model.req.wfmopen.IdentiAuthReqVo;
import com.talnevel.feign.post.model.req.wfmopen.MegviiGetBizTokenReqVo;
import com.talnevel.feign.post.model.req.wfmopen.MegviiVerifyReqVo;
import com.talnevel.feign.post.model.req.wfmopen.OcrRequest;
import com.talnevel.feign.post.model.req.wfmopen.TokenReqVo;
import com.talnevel.feign.post.model.res.wfmopen.AuthFaceVerifyRecordResponse;
import com.talnevel.feign.post.model.res.wfmopen.BaseVerifyResponse;
import com.talnevel.feign.post.model.res.wfmopen.MegviiGetBizTokenResponse;
import com.talnevel.feign.post.model.res.wfmopen.MegviiVerifyResponse;
import com.talnevel.feign.post.model.res.wfmopen.TokenResponse;
import com.talnevel.mpos.properties.WfmOpenProperties;
import com.talnevel.mpos.service.wfmopen.WfmOpenBaseService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 实名鉴权 Controller
 */
@RestController
public class IdentiController {

    private static final Logger LOG = LoggerFactory.getLogger(IdentiController.class);

    /**
     * Called by every handler with the request object, a configured path and a response class; the
     * typed value it returns is what ends up inside JsonResult.ok.
     */
    @Autowired
    private WfmOpenBaseService wfmOpenBaseService;

    /**
     * Supplies one path getter per endpoint, and the getter each handler calls decides which
     * upstream operation the request reaches, so a copied handler must also change its getter.
     */
    @Autowired
    private WfmOpenProperties wfmOpenProperties;

    /**
     * 实名二要素鉴权
     */
    @PostMapping("/realName")
    public JsonResult<BaseVerifyResponse> realNameTwoAuth(@RequestBody IdentiAuthReqVo request) {
        // Serializes the whole request with fastjson before the call, so the body is logged even
        // when the call later fails; String.format builds the message whatever the log level.
        LOG.info(String.format("实名二要素认证鉴权:%s", JSON.toJSONString(request)));
        JsonResult<BaseVerifyResponse> resp;
        try {
            // On success the typed BaseVerifyResponse becomes the data of JsonResult.ok; resp is
            // assigned on every path through the try and catches, so it is always set by the time
            // it is logged below.
            resp = JsonResult.ok(wfmOpenBaseService.req(request, wfmOpenProperties.getRealNamePath(), BaseVerifyResponse.class));
        } catch (ServiceException e) {
            // ServiceException must be caught before Exception because it is the more specific
            // type; its getErrorMsg text goes to the caller unchanged, and no stack trace is
            // logged for it.
            resp = JsonResult.failed(e.getErrorMsg());
        } catch (Exception e) {
            // Any other failure is logged at info level with its full stack trace, while the
            // caller only sees the generic message below.
            LOG.info(String.format("请求实名二要素认证鉴权异常:%s", Throwables.getStackTraceAsString(e)));
            resp = JsonResult.failed("失败");
        }
        // The first six handlers log the final JsonResult through an SLF4J placeholder, which
        // relies on JsonResult's toString; the handlers from getChnnelNo onward return without
        // this log.
        LOG.info("请求实名二要素认证鉴权返回信息:{}", resp);
        return resp;
    }

    /**
     * 银行卡鉴权三要素认证鉴权
     */
    @PostMapping("/e3/bankCard")
    public JsonResult<BaseVerifyResponse> bankCardThreeAuth(@RequestBody IdentiAuthReqVo request) {
        LOG.info(String.format("银行卡鉴权三要素认证鉴权:%s", JSON.toJSONString(request)));
        JsonResult<BaseVerifyResponse> resp;
        try {
            // Same flow as realNameTwoAuth with the same IdentiAuthReqVo body and
            // BaseVerifyResponse type; only the configured path differs.
            resp = JsonResult.ok(wfmOpenBaseService.req(request, wfmOpenProperties.getBankCardThreePath(), BaseVerifyResponse.class));
        } catch (ServiceException e) {
            resp = JsonResult.failed(e.getErrorMsg());
        } catch (Exception e) {
            LOG.info(String.format("请求银行卡鉴权三要素认证鉴权异常:%s", Throwables.getStackTraceAsString(e)));
            resp = JsonResult.failed("失败");
        }
        LOG.info("请求银行卡鉴权三要素认证鉴权返回信息:{}", resp);
        return resp;
    }

    /**
     * 银行卡鉴权四要素认证鉴权
     */
    @PostMapping("/e4/bankCard")
    public JsonResult<BaseVerifyResponse> bankCardFourAuth(@RequestBody IdentiAuthReqVo request) {
        LOG.info(String.format("银行卡鉴权四要素认证鉴权:%s", JSON.toJSONString(request)));
        JsonResult<BaseVerifyResponse> resp;
        try {
            // The four-element variant shares request and response types with the three-element
            // endpoint, so the only difference between them is getBankCardFourPath.
            resp = JsonResult.ok(wfmOpenBaseService.req(request, wfmOpenProperties.getBankCardFourPath(), BaseVerifyResponse.class));
        } catch (ServiceException e) {
            resp = JsonResult.failed(e.getErrorMsg());
        } catch (Exception e) {
            LOG.info(String.format("请求银行卡鉴权四要素认证鉴权异常:%s", Throwables.getStackTraceAsString(e)));
            resp = JsonResult.failed("失败");
        }
        LOG.info("请求银行卡鉴权四要素认证鉴权返回信息:{}", resp);
        return resp;
    }

    /**
     * 企业三要素认证鉴权
     */
    @PostMapping("/buslicenseVerify")
    public JsonResult<BaseVerifyResponse> buslicenseVerify(@RequestBody IdentiAuthReqVo request) {
        LOG.info(String.format("企业三要素认证鉴权:%s", JSON.toJSONString(request)));
        JsonResult<BaseVerifyResponse> resp;
        try {
            // Business-license verification also reuses IdentiAuthReqVo, so which of its fields
            // matter is decided at the configured path, not in this method.
            resp = JsonResult.ok(wfmOpenBaseService.req(request, wfmOpenProperties.getBuslicenseVerifyPath(), BaseVerifyResponse.class));
        } catch (ServiceException e) {
            resp = JsonResult.failed(e.getErrorMsg());
        } catch (Exception e) {
            LOG.info(String.format("请求企业三要素认证鉴权异常:%s", Throwables.getStackTraceAsString(e)));
            resp = JsonResult.failed("失败");
        }
        LOG.info("请求企业三要素认证鉴权返回信息:{}", resp);
        return resp;
    }

    /**
     * 实名认证鉴权(图片)
     */
    @PostMapping("/image/realName")
    public JsonResult<BaseVerifyResponse> realNameImageAuth(@RequestBody IdentiAuthReqVo request) {
        LOG.info(String.format("企业三要素认证鉴权:%s", JSON.toJSONString(request)));
        JsonResult<BaseVerifyResponse> resp;
        try {
            // The full request is serialized into the log line above, unlike verify, which clears
            // one field on a copy before logging.
            resp = JsonResult.ok(wfmOpenBaseService.req(request, wfmOpenProperties.getRealNameImagePath(), BaseVerifyResponse.class));
        } catch (ServiceException e) {
            resp = JsonResult.failed(e.getErrorMsg());
        } catch (Exception e) {
            LOG.info(String.format("请求企业三要素认证鉴权异常:%s", Throwables.getStackTraceAsString(e)));
            resp = JsonResult.failed("失败");
        }
        LOG.info("请求企业三要素认证鉴权返回信息:{}", resp);
        return resp;
    }

    /**
     * 活体检测
     */
    @PostMapping("/image/faceRealName")
    public JsonResult<BaseVerifyResponse> faceRealName(@RequestBody IdentiAuthReqVo request) {
        LOG.info(String.format("活体检测:%s", JSON.toJSONString(request)));
        JsonResult<BaseVerifyResponse> resp;
        try {
            // The liveness check also returns BaseVerifyResponse and keeps the same catch order,
            // ServiceException first and then Exception.
            resp = JsonResult.ok(wfmOpenBaseService.req(request, wfmOpenProperties.getFaceRealNamePath(), BaseVerifyResponse.class));
        } catch (ServiceException e) {
            resp = JsonResult.failed(e.getErrorMsg());
        } catch (Exception e) {
            LOG.info(String.format("活体检测异常:%s", Throwables.getStackTraceAsString(e)));
            resp = JsonResult.failed("失败");
        }
        LOG.info("请求活体检测返回信息:{}", resp);
        return resp;
    }

    /**
     * 获取实名认证4要素，通道机构
     */
    @PostMapping("/getChnnelNo")
    public JsonResult<BaseVerifyResponse> getChnnelNo(@RequestBody IdentiAuthReqVo request) {
        LOG.info(String.format("获取实名认证4要素通道机构:%s", JSON.toJSONString(request)));
        JsonResult<BaseVerifyResponse> resp;
        try {
            resp = JsonResult.ok(wfmOpenBaseService.req(request, wfmOpenProperties.getChnnelNoPath(), BaseVerifyResponse.class));
        } catch (ServiceException e) {
            resp = JsonResult.failed(e.getErrorMsg());
        } catch (Exception e) {
            LOG.info(String.format("获取实名认证4要素通道机构异常:%s", Throwables.getStackTraceAsString(e)));
            // Unlike the earlier handlers, the generic failure text here names this operation, and
            // no final response log is written before returning.
            resp = JsonResult.failed("获取实名认证4要素通道机构失败");
        }
        return resp;
    }

    /**
     * 获取鉴权token
     */
    @PostMapping("/getAuthToken")
    public JsonResult<TokenResponse> getAuthToken(@RequestBody TokenReqVo request) {
        LOG.info(String.format("获取实名认证4要素通道机构:%s", JSON.toJSONString(request)));
        JsonResult<TokenResponse> resp;
        try {
            // Only getAuthToken uses TokenReqVo and TokenResponse; the token is returned inside
            // JsonResult and is not kept anywhere in this controller.
            resp = JsonResult.ok(wfmOpenBaseService.req(request, wfmOpenProperties.getAuthTokenPath(), TokenResponse.class));
        } catch (ServiceException e) {
            resp = JsonResult.failed(e.getErrorMsg());
        } catch (Exception e) {
            LOG.info(String.format("获取实名认证4要素通道机构异常:%s", Throwables.getStackTraceAsString(e)));
            resp = JsonResult.failed("获取实名认证4要素通道机构失败");
        }
        return resp;
    }

    /**
     * 实名鉴权信息保存
     */
    @PostMapping("/realNameRecord")
    public JsonResult<BaseVerifyResponse> realNameRecord(@RequestBody IdentiAuthReqVo request) {
        LOG.info(String.format("实名鉴权信息保存:%s", JSON.toJSONString(request)));
        JsonResult<BaseVerifyResponse> resp;
        try {
            // Saving a record goes through the same req call as the verification endpoints; a
            // failure reaches the caller only as JsonResult.failed, with no retry here.
            resp = JsonResult.ok(wfmOpenBaseService.req(request, wfmOpenProperties.getRealNameRecordPath(), BaseVerifyResponse.class));
        } catch (ServiceException e) {
            resp = JsonResult.failed(e.getErrorMsg());
        } catch(Exception e) {
            LOG.info(String.format("实名鉴权信息保存异常:%s", Throwables.getStackTraceAsString(e)));
            resp = JsonResult.failed("实名鉴权信息保存失败");
        }
        return resp;
    }

    /**
     * 旷视科技获取鉴权token请求
     */
    @PostMapping("/megvii/getBizToken")
    public JsonResult<MegviiGetBizTokenResponse> getBizToken(@RequestBody MegviiGetBizTokenReqVo request) {
        LOG.info(String.format("旷视科技获取鉴权token请求:%s", JSON.toJSONString(request)));
        JsonResult<MegviiGetBizTokenResponse> resp;
        try {
            // The biz token obtained here is handed back in the response, and nothing in this
            // controller stores it or links it to verify.
            resp = JsonResult.ok(wfmOpenBaseService.req(request, wfmOpenProperties.getBizTokenPath(), MegviiGetBizTokenResponse.class));
        } catch (ServiceException e) {
            resp = JsonResult.failed(e.getErrorMsg());
        } catch (Exception e) {
            LOG.info(String.format("旷视科技获取鉴权token请求异常:%s", Throwables.getStackTraceAsString(e)));
            resp = JsonResult.failed("旷视科技获取鉴权token请求失败");
        }
        return resp;
    }

    /**
     * 旷视科技人脸识别请求
     */
    @PostMapping("/megvii/verify")
    public JsonResult<MegviiVerifyResponse> verify(@RequestBody MegviiVerifyReqVo request) {
        // log a copy without the liveness data
        MegviiVerifyReqVo sysOutReq = new MegviiVerifyReqVo();
        // copyProperties copies each readable property of request onto the fresh object, so
        // clearing megliveData on the copy does not touch the original request.
        BeanUtils.copyProperties(request, sysOutReq);
        // Only the logged copy loses megliveData; the request forwarded below still carries it.
        sysOutReq.setMegliveData(null);
        LOG.info(String.format("旷视科技人脸识别请求:%s", JSON.toJSONString(sysOutReq)));
        JsonResult<MegviiVerifyResponse> resp;
        try {
            // The original request, not sysOutReq, is sent, so the service receives megliveData
            // intact.
            resp = JsonResult.ok(wfmOpenBaseService.req(request, wfmOpenProperties.getVerifyPath(), MegviiVerifyResponse.class));
        } catch (ServiceException e) {
            resp = JsonResult.failed(e.getErrorMsg());
        } catch (Exception e) {
            LOG.info(String.format("旷视科技 人脸识别请求异常:%s", Throwables.getStackTraceAsString(e)));
            resp = JsonResult.failed("旷视科技 人脸识别请求失败");
        }
        return resp;
    }

    /**
     * 人脸识别记录查询
     */
    @PostMapping("/megvii/queryFaceRecord")
    public JsonResult<AuthFaceVerifyRecordResponse> queryFaceRecord(@RequestBody AuthFaceVerifyRecordReqVo request) {
        LOG.info(String.format("人脸识别记录查询请求:%s", JSON.toJSONString(request)));
        JsonResult<AuthFaceVerifyRecordResponse> resp;
        try {
            // The lookup parses the reply as AuthFaceVerifyRecordResponse; updateFaceRecord below
            // takes the same AuthFaceVerifyRecordReqVo but expects a BaseVerifyResponse.
            resp = JsonResult.ok(wfmOpenBaseService.req(request, wfmOpenProperties.getQueryFaceRecordPath(), AuthFaceVerifyRecordResponse.class));
        } catch (ServiceException e) {
            resp = JsonResult.failed(e.getErrorMsg());
        } catch (Exception e) {
            LOG.info(String.format("人脸识别记录查询请求异常:%s", Throwables.getStackTraceAsString(e)));
            resp = JsonResult.failed("人脸识别记录查询请求失败");
        }
        return resp;
    }

    /**
     * 人脸记录更新请求
     */
    @PostMapping("/megvii/updateFaceRecord")
    public JsonResult<BaseVerifyResponse> updateFaceRecord(@RequestBody AuthFaceVerifyRecordReqVo request) {
        LOG.info(String.format("人脸记录更新请求:%s", JSON.toJSONString(request)));
        JsonResult<BaseVerifyResponse> resp;
        try {
            // Shares its request type with queryFaceRecord, so only the path and the response
            // class tell the two operations apart.
            resp = JsonResult.ok(wfmOpenBaseService.req(request, wfmOpenProperties.getUpdateFaceRecordPath(), BaseVerifyResponse.class));
        } catch (ServiceException e) {
            resp = JsonResult.failed(e.getErrorMsg());
        } catch (Exception e) {
            LOG.info(String.format("人脸记录更新请求异常:%s", Throwables.getStackTraceAsString(e)));
            resp = JsonResult.failed("人脸记录更新请求失败");
        }
        return resp;
    }

    /**
     * 旷视科技人脸图片校验
     */
    @PostMapping("/megvii/facePicCheck")
    public JsonResult<BaseVerifyResponse> facePicCheck(@RequestBody OcrRequest request) {
        LOG.info(String.format("旷视科技人脸图片校验请求:%s", JSON.toJSONString(request)));
        JsonResult<BaseVerifyResponse> resp;
        try {
            // Takes an OcrRequest rather than IdentiAuthReqVo, and the whole request is logged
            // above without the field clearing applied in verify.
            resp = JsonResult.ok(wfmOpenBaseService.req(request, wfmOpenProperties.getFacePicCheckPath(), BaseVerifyResponse.class));
        } catch (ServiceException e) {
            resp = JsonResult.failed(e.getErrorMsg());
        } catch (Exception e) {
            LOG.info(String.format("旷视科技人脸图片校验请求异常:%s", Throwables.getStackTraceAsString(e)));
            resp = JsonResult.failed("旷视科技人脸图片校验请求失败");
        }
        return resp;
    }

}
