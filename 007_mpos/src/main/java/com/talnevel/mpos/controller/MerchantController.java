/*
 * Exposes merchant JSON endpoints under /merchant for onboarding, file upload, queries, base-info
 * and bank-card changes, balance queries, reconciliation-file download, e-signature re-signing and
 * custom signing. Every handler calls the MerchantService method of the same name. All except
 * fileUpload log the request body as JSON, call the service, log the response and wrap it in
 * JsonResult.ok. No handler catches exceptions, so a service error skips the response log and goes
 * to Spring's error handling.
 */
package com.talnevel.mpos.controller;

import com.alibaba.fastjson.JSON;
import com.talnevel.common.core.util.JsonResult;
import com.talnevel.feign.post.model.req.MemberBalanceQueryRequest;
import com.talnevel.feign.post.model.req.MerchantApplyRequest;
import com.talnevel.feign.post.model.req.MerchantBalanceQueryRequest;
import com.talnevel.feign.post.model.req.MerchantBankInfoModifyRequest;
import com.talnevel.feign.post.model.req.MerchantCustomSignRequest;
import com.talnevel.feign.post.model.req.MerchantElectronicReSignRequest;
import com.talnevel.feign.post.model.req.MerchantModifyRequest;
import com.talnevel.feign.post.model.req.MerchantQueryRequest;
import com.talnevel.feign.post.model.req.ReconFileDownloadReq;
import com.talnevel.feign.post.model.res.MemberBalanceQueryResponse;
import com.talnevel.feign.post.model.res.MerchantApplyResponse;
import com.talnevel.feign.post.model.res.MerchantBalanceQueryResponse;
import com.talnevel.feign.post.model.res.MerchantCustomSignResponse;
import com.talnevel.feign.post.model.res.MerchantElectronicReSignResponse;
import com.talnevel.feign.post.model.res.MerchantModifyResponse;
import com.talnevel.feign.post.model.res.MerchantQueryResponse;
import com.talnevel.feign.post.model.res.ReconFileDownloadResp;
import com.talnevel.mpos.service.MerchantService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 商户接口控制器
 *
 */
@RestController
@RequestMapping("/merchant")
public class MerchantController {

    private static final Logger LOG = LoggerFactory.getLogger(MerchantController.class);

    @Autowired
    private MerchantService merchantService;

    /**
     * 商户入网申请
     *
     * @param req 入参
     * @return 响应
     */
    @PostMapping("/declare")
    public JsonResult<MerchantApplyResponse> declare(@RequestBody MerchantApplyRequest req) {
        // The request is logged before the service call, so it is recorded even when declare
        // throws.
        LOG.info(String.format("商户入网请求:%s", JSON.toJSONString(req)));
        MerchantApplyResponse response = merchantService.declare(req);
        LOG.info(String.format("商户入网响应:%s", JSON.toJSONString(response)));
        return JsonResult.ok(response);
    }

    /**
     * 文件上传
     */
    @PostMapping("/fileUpload")
    public JsonResult<String> fileUpload(@RequestPart("file") MultipartFile multiFile) {
        // The file part named file is required by the @RequestPart default, so Spring rejects a
        // request without it. Only the client-supplied original filename and the byte size are
        // logged, not the content; the filename may be null or empty.
        LOG.info(String.format("文件上传请求:%s,大小:%s", multiFile.getOriginalFilename(), multiFile.getSize()));
        // Unlike the other endpoints, the result is not logged; the path string the service
        // returns is wrapped and sent back directly.
        String filePath = merchantService.fileUpload(multiFile);
        return JsonResult.ok(filePath);
    }

    /**
     * 商户入网查询
     *
     * @param req 入参
     * @return 响应
     */
    @PostMapping("/query")
    public JsonResult<MerchantQueryResponse> query(@RequestBody MerchantQueryRequest req) {
        LOG.info(String.format("商户入网查询请求:%s", JSON.toJSONString(req)));
        MerchantQueryResponse response = merchantService.query(req);
        LOG.info(String.format("商户入网查询响应:%s", JSON.toJSONString(response)));
        return JsonResult.ok(response);
    }

    /**
     * 修改商户基本信息接口
     *
     * @param req 入参
     * @return 响应
     */
    @PostMapping("/modifyBaseInfo")
    public JsonResult<MerchantModifyResponse> modifyBaseInfo(@RequestBody MerchantModifyRequest req) {
        LOG.info(String.format("修改商户信息请求:%s", JSON.toJSONString(req)));
        MerchantModifyResponse response = merchantService.modifyBaseInfo(req);
        LOG.info(String.format("修改商户信息响应:%s", JSON.toJSONString(response)));
        return JsonResult.ok(response);
    }

    /**
     * 修改商户银行信息接口
     *
     * @param req 入参
     * @return 响应
     */
    @PostMapping("/modifyBankCard")
    public JsonResult<MerchantModifyResponse> modifyBankCard(@RequestBody MerchantBankInfoModifyRequest req) {
        LOG.info(String.format("修改银行信息请求:%s", JSON.toJSONString(req)));
        // This handler returns the same MerchantModifyResponse type as modifyBaseInfo but takes a
        // bank-specific request type.
        MerchantModifyResponse response = merchantService.modifyBankCard(req);
        LOG.info(String.format("修改银行信息响应:%s", JSON.toJSONString(response)));
        return JsonResult.ok(response);
    }

    /**
     * 商户信息查询接口
     *
     * @param req 入参
     */
    @PostMapping("/queryInfo")
    public JsonResult<MerchantQueryResponse> queryInfo(@RequestBody MerchantQueryRequest req) {
        LOG.info(String.format("商户信息查询请求:%s", JSON.toJSONString(req)));
        // It shares both its request and response types with query but delegates to queryInfo, so
        // any difference between the two endpoints lies inside MerchantService.
        MerchantQueryResponse response = merchantService.queryInfo(req);
        LOG.info(String.format("商户信息查询响应:%s", JSON.toJSONString(response)));
        return JsonResult.ok(response);
    }

    /**
     * 商户汇总余额查询接口
     */
    @PostMapping("/subMerchantBalanceQuery")
    public JsonResult<MerchantBalanceQueryResponse> subMerchantBalanceQuery(@RequestBody MerchantBalanceQueryRequest req) {
        LOG.info(String.format("商户汇总余额查询接口请求:%s", JSON.toJSONString(req)));
        // This handler takes the same MerchantBalanceQueryRequest as parentBalanceQuery but
        // returns its own MerchantBalanceQueryResponse.
        MerchantBalanceQueryResponse response = merchantService.subMerchantBalanceQuery(req);
        LOG.info(String.format("商户汇总余额查询接口响应:%s", JSON.toJSONString(response)));
        return JsonResult.ok(response);
    }

    /**
     * 用户余额查询接口
     */
    @PostMapping("/balanceQuery")
    public JsonResult<MemberBalanceQueryResponse> balanceQuery(@RequestBody MemberBalanceQueryRequest req) {
        LOG.info(String.format("用户余额查询接口请求:%s", JSON.toJSONString(req)));
        // It returns MemberBalanceQueryResponse, the same response type parentBalanceQuery uses,
        // but accepts a member-specific request.
        MemberBalanceQueryResponse response = merchantService.balanceQuery(req);
        LOG.info(String.format("用户余额查询接口响应:%s", JSON.toJSONString(response)));
        return JsonResult.ok(response);
    }

    /**
     * 一级商户余额查询接口
     */
    @PostMapping("/parentBalanceQuery")
    public JsonResult<MemberBalanceQueryResponse> parentBalanceQuery(@RequestBody MerchantBalanceQueryRequest req) {
        LOG.info(String.format("一级商户余额查询接口请求:%s", JSON.toJSONString(req)));
        // The request type matches subMerchantBalanceQuery and the response type matches
        // balanceQuery.
        MemberBalanceQueryResponse response = merchantService.parentBalanceQuery(req);
        LOG.info(String.format("一级商户余额查询接口响应:%s", JSON.toJSONString(response)));
        return JsonResult.ok(response);
    }
    
    /**
     * 下载对账单文件接口
     */
    @PostMapping("/reconFileDownload")
    public JsonResult<ReconFileDownloadResp> reconFileDownload(@RequestBody ReconFileDownloadReq req) {
    	LOG.info(String.format("下载对账单文件接口请求:%s", JSON.toJSONString(req)));
    	// The whole response object returned by the service is logged after the call.
    	ReconFileDownloadResp response = merchantService.reconFileDownload(req);
    	LOG.info(String.format("下载对账单文件接口响应:%s", JSON.toJSONString(response)));
    	return JsonResult.ok(response);
    }

    /**
     * 电子签重签接口
     */
    @PostMapping("/electronicReSign")
    public JsonResult<MerchantElectronicReSignResponse> electronicReSign(@RequestBody MerchantElectronicReSignRequest req) {
        LOG.info(String.format("电子签重签请求:%s", JSON.toJSONString(req)));
        // If the service throws, no response is logged and no ok result is built.
        MerchantElectronicReSignResponse response = merchantService.electronicReSign(req);
        LOG.info(String.format("电子签重签响应:%s", JSON.toJSONString(response)));
        return JsonResult.ok(response);
    }

    /**
     * 自定义签约接口
     */
    @PostMapping("/customSign")
    public JsonResult<MerchantCustomSignResponse> customSign(@RequestBody MerchantCustomSignRequest req) {
        LOG.info(String.format("自定义签约请求:%s", JSON.toJSONString(req)));
        // Custom signing follows the same log, delegate, log and wrap sequence as the other
        // handlers, with its own request and response types.
        MerchantCustomSignResponse response = merchantService.customSign(req);
        LOG.info(String.format("自定义签约响应:%s", JSON.toJSONString(response)));
        return JsonResult.ok(response);
    }

}
