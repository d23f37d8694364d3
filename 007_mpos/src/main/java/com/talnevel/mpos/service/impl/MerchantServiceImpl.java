/*
 * Relays merchant onboarding, modification, balance, transfer and signing requests to a remote
 * service, and fetches reconciliation files over SFTP. Most request methods follow one pattern:
 * set any callback URLs on the request, send it with the inherited post to a fixed path, and parse
 * the returned JSON string with fastjson into the matching response type. The configuration they
 * read comes from the inherited payeaseProperties. Incoming onboarding callbacks go through the
 * inherited verifySign, are re-serialized, and are forwarded to a separately configured notify
 * URL; re-sign callbacks are only logged.
 */
package com.talnevel.mpos.service.impl;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.talnevel.feign.post.model.res.MerchantApplyModel;
import com.talnevel.feign.post.model.res.MerchantApplyResponse;
import com.talnevel.feign.post.model.res.MerchantBalanceQueryResponse;
import com.talnevel.feign.post.model.res.MerchantCustomSignResponse;
import com.talnevel.feign.post.model.res.MerchantElectronicReSignModel;
import com.talnevel.feign.post.model.res.MerchantElectronicReSignResponse;
import com.talnevel.feign.post.model.res.MerchantModifyResponse;
import com.talnevel.feign.post.model.res.MerchantQueryResponse;
import com.talnevel.feign.post.model.res.ReconFileDownloadResp;
import com.talnevel.feign.post.model.req.upay.onlinepay.order.TransferAccountNewRequest;
import com.talnevel.mpos.service.MerchantService;
import com.talnevel.mpos.util.SFTPUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * @ClassName MerchantServiceImpl
 * @Description 商户实现
 **/
@Service
public class MerchantServiceImpl extends CommonService implements MerchantService {

    /**
     * Shared by every method that logs, including the async callback.
     */
    private static final Logger LOG = LoggerFactory.getLogger(MerchantServiceImpl.class);

    /**
     * 商户进件申请
     * @param req 入参
     * @return 进件申请响应
     */
    @Override
    public MerchantApplyResponse declare(MerchantApplyRequest req) {
        // The notify URL is the configured base plus a fixed suffix, so a base B gives B +
        // "/callback/declareCallback"; any value the caller set is replaced.
        req.setNotifyUrl(payeaseProperties.getNotifyUrl() + "/callback/declareCallback");
        // The website and website name are always overwritten, with the bare base URL and a
        // constant name, whatever the caller supplied.
        req.getCertificateInfo().setWebSite(payeaseProperties.getNotifyUrl());
        req.getCertificateInfo().setWebSiteName("epay");
        // The response is kept as a raw string so that fastjson can map it to
        // MerchantApplyResponse; properties the class does not declare are skipped by fastjson's
        // default parsing.
        String responseStr = post("/serviceprovider/declaration/declare", req);
        return JSONObject.parseObject(responseStr, MerchantApplyResponse.class);
    }

    /**
     * 商户进件查询
     * @param req 入参
     * @return 商户进件查询响应
     */
    @Override
    public MerchantQueryResponse query(MerchantQueryRequest req) {
        String responseStr = post("/serviceprovider/declaration/query", req);
        return JSONObject.parseObject(responseStr, MerchantQueryResponse.class);
    }

    /**
     * 商户信息修改
     * @param req 入参
     * @return 商户信息修改响应
     */
    @Override
    public MerchantModifyResponse modifyBaseInfo(MerchantModifyRequest req) {
        String responseStr = post("/serviceprovider/declaration/modifyBaseInfo", req);
        return JSONObject.parseObject(responseStr, MerchantModifyResponse.class);
    }

    /**
     * 商户银行卡信息修改
     * @param req 入参
     * @return 商户银行卡信息修改响应
     */
    @Override
    public MerchantModifyResponse modifyBankCard(MerchantBankInfoModifyRequest req) {
        String responseStr = post("/serviceprovider/declaration/modifyBankCard", req);
        return JSONObject.parseObject(responseStr, MerchantModifyResponse.class);
    }

    /**
     * 商户进件查询(商户信息、商户状态等信息)
     * @param req 查询入参
     * @return 商户进件查询响应(商户信息、商户状态等信息)
     */
    @Override
    public MerchantQueryResponse queryInfo(MerchantQueryRequest req) {
        // Uses the same request and response types as query but a different path, so the caller
        // chooses the endpoint by which method it calls.
        String responseStr = post("/serviceprovider/declaration/queryInfo", req);
        return JSONObject.parseObject(responseStr, MerchantQueryResponse.class);
    }

    /**
     * 子商户余额查询
     * @param req 查询入参
     * @return 子商户余额查询响应
     */
    @Override
    public MerchantBalanceQueryResponse subMerchantBalanceQuery(MerchantBalanceQueryRequest req) {
        String responseStr = post("/serviceprovider/declaration/subMerchantBalanceQuery", req);
        return JSONObject.parseObject(responseStr, MerchantBalanceQueryResponse.class);
    }

    /**
     * 商户余额查询
     * @param req 入参
     * @return 商户余额查询响应
     */
    @Override
    public MemberBalanceQueryResponse balanceQuery(MemberBalanceQueryRequest req) {
        // Uses the same endpoint that parentBalanceQuery calls; the two methods differ only in the
        // request type they serialize.
        String responseStr = post("/member/balanceQuery", req);
        return JSONObject.parseObject(responseStr, MemberBalanceQueryResponse.class);
    }

    /**
     * 转账
     * @param req 入参
     * @return 转账响应
     */
    @Override
    public MemberBalanceQueryResponse transferAccount(TransferAccountNewRequest req) {
        String responseStr = post("/transferAccount/order", req);
        return JSONObject.parseObject(responseStr, MemberBalanceQueryResponse.class);
    }

    /**
     * 查询上级商户余额
     * @param req 查询入参
     * @return 上级商户余额查询响应
     */
    @Override
    public MemberBalanceQueryResponse parentBalanceQuery(MerchantBalanceQueryRequest req) {
        // Same "/member/balanceQuery" path as balanceQuery, but the body comes from a
        // MerchantBalanceQueryRequest.
        String responseStr = post("/member/balanceQuery", req);
        return JSONObject.parseObject(responseStr, MemberBalanceQueryResponse.class);
    }

    /**
     * 商户文件上传
     * @param multiFile 文件
     * @return 文件路径
     */
    @Override
    public String fileUpload(MultipartFile multiFile) {
        // Delegates unchanged to the inherited upload and returns the path it produces.
        return super.fileUpload(multiFile);
    }

    /**
     * 商户进件异步回调
     * @param privateKey    商户私钥
     * @param request       请求体
     */
    @Async
    @Override
    public void declareCallback(String privateKey, String request) {
        // The string returned by verifySign is what gets parsed, so whatever it returns becomes
        // the model's only source of fields.
        String result = super.verifySign(privateKey, request);
        MerchantApplyModel model = JSONObject.parseObject(result, MerchantApplyModel.class);
        // The forward target is a separate setting from the base notify URL used to build the
        // outgoing callback URLs.
        String notifyUrl = payeaseProperties.getXsOpenMerchantNotifyUrl();
        LOG.info(String.format("商户进件回调地址:%s,商户入网回调:%s",notifyUrl, JSONObject.toJSONString(model)));
        // The body is the model serialized again, so only fields MerchantApplyModel declares reach
        // the downstream URL. Because the method is @Async, the result of this post is only logged
        // and never returned.
        String cbResult = HttpUtil.post(notifyUrl, JSON.toJSONString(model));
        LOG.info("商户进件状态回调返回:{}", cbResult);
    }

    /**
     * 对账单文件下载
     * @param req 请求入参
     * @return 对账单文件下载响应
     */
    @Override
    public ReconFileDownloadResp reconFileDownload(ReconFileDownloadReq req){
        ReconFileDownloadResp response = new ReconFileDownloadResp();

        // The helper is created before the date is checked, so Integer.parseInt fails with
        // NumberFormatException on a non-numeric port setting even for a request that would be
        // rejected.
        SFTPUtils sftpUtils = new SFTPUtils(payeaseProperties.getMerchantId(), "", payeaseProperties.getSftpHostName(),
                Integer.parseInt(payeaseProperties.getSftpPort()), payeaseProperties.getSftpPrivateKey(), "",
                payeaseProperties.getSftpKnownHosts());

        // SFTP服务器目录说明
        // 1：线上支付记录
        // 2：线上支付退款记录
        // 3：商户提现记录
        // 4：转账账单
        // 5：转账账户
        // 6：分账账单
        // 7：合作方转账记录

        if (!isPlainPathSegment(req.getTransDate())) {
            // A null date, or one containing a slash, backslash or "..", stops here before
            // anything reaches the SFTP directory or file name.
            LOG.info("对账单日期格式错误，req：" + JSONObject.toJSONString(req));

            response.setResponseCode("99");
            response.setResponseDesc("失败");
            return response;
        }

        // The file name is the date as given, with hyphens kept; types 4 and 5 later switch the
        // extension to csv.
        String fileName = req.getTransDate() + ".zip";
        // The month folder is the first six characters once hyphens are removed, so a yyyy-MM-dd
        // date gives yyyyMM.
        String fileDir = req.getTransDate().replace("-", "").substring(0, 6);
        // Each of types 1 to 7 prefixes the month folder with its report directory; any other
        // type, or null, keeps the bare month folder and the zip name.
        if ("1".equals(req.getFileType())) {
            fileDir = "report/partner/online_pay/onlinepayorder/" + fileDir;
        } else if ("2".equals(req.getFileType())) {
            fileDir = "report/partner/online_pay/onlinepayrefund/" + fileDir;
        } else if ("3".equals(req.getFileType())) {
            fileDir = "report/partner/merchant_withdraw/merchant_withdraw/" + fileDir;
        } else if ("4".equals(req.getFileType())) {
            fileDir = "report/domestic_transfer/transferorder/" + fileDir;
            fileName = req.getTransDate() + ".csv";
        } else if ("5".equals(req.getFileType())) {
            fileDir = "report/transfer_account/transferaccount/" + fileDir;
            fileName = req.getTransDate() + ".csv";
        } else if ("6".equals(req.getFileType())) {
            fileDir = "report/partner/online_pay/onlinepayseparate/" + fileDir;
        } else if ("7".equals(req.getFileType())) {
            fileDir = "report/partner/transfer_account/transferAccount/" + fileDir;
        }

        // Downloads the whole file into memory as one byte array.
        byte[] bytes = sftpUtils.downLoadFileByte(fileName, fileDir);
        // A null result is reported with the same code and text as a bad date, so the caller
        // cannot tell the two failures apart.
        if (bytes == null){
            LOG.info("对账单文件不存在，req：" + JSONObject.toJSONString(req));

            response.setResponseCode("99");
            response.setResponseDesc("失败");
            return response;
        }

        // Bytes are attached only on this success path; both failure paths return a response with
        // no bytes set.
        response.setResponseCode("00000000");
        response.setResponseDesc("成功");
        response.setBytes(bytes);
        return response;
    }

    /**
     * Accepts a string only if it is non-null and has no slash, backslash or "..", so it can be
     * used as one path segment; an empty string passes.
     */
    private static boolean isPlainPathSegment(String value) {
        return value != null
                && !value.contains("/") && !value.contains("\\") && !value.contains("..");
    }

    /**
     * 商户电子重签申请
     * @param request 请求入参
     * @return 商户电子重签申请响应
     */
    @Override
    public MerchantElectronicReSignResponse electronicReSign(MerchantElectronicReSignRequest request) {
        // The signing callback URL is built from the same base as the other callback URLs, but
        // with the re-sign callback suffix.
        request.seteSignNotifyUrl(payeaseProperties.getNotifyUrl() + "/callback/electronicReSignCallback");
        String responseStr = post("/serviceprovider/declaration/electronicReSign", request);
        return JSONObject.parseObject(responseStr, MerchantElectronicReSignResponse.class);
    }

    /**
     * 自主签约
     * @param req 入参
     * @return 自主签约响应
     */
    @Override
    public MerchantCustomSignResponse customSign(MerchantCustomSignRequest req){
        // Uses the same declareCallback suffix as declare, so signing results come back through
        // the onboarding callback and its forwarding.
        req.setNotifyUrl(payeaseProperties.getNotifyUrl() + "/callback/declareCallback");
        String responseStr = post("/serviceprovider/declaration/customSign", req);
        return JSONObject.parseObject(responseStr, MerchantCustomSignResponse.class);
    }

    /**
     * 商户重签回调
     * @param privateKey    商户私钥
     * @param request       请求体
     */
    @Override
    public void electronicReSignCallback(String privateKey, String request) {
        // Unlike declareCallback, this method is not @Async and forwards nothing; the verified
        // content is only parsed and logged.
        String result = super.verifySign(privateKey, request);
        MerchantElectronicReSignModel model = JSONObject.parseObject(result, MerchantElectronicReSignModel.class);
        LOG.info(String.format("商户电子签重签回调地址:%s",JSONObject.toJSONString(model)));
    }
}
