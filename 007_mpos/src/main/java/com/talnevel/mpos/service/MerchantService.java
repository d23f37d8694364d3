package com.talnevel.mpos.service;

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
import com.talnevel.feign.post.model.req.upay.onlinepay.order.TransferAccountNewRequest;

import org.springframework.web.multipart.MultipartFile;

/**
 * @description 服务商和商户入驻模块
 */
public interface MerchantService {
	/**
	 * @description 申请入驻接口
	 */
    MerchantApplyResponse declare(MerchantApplyRequest merchantApplyRequest);
    
    /**
     * @description 查询入驻商户
     */
    MerchantQueryResponse query(MerchantQueryRequest merchantQueryRequest);
    
    /**
     * @description 汇商户查询接口（新）
     */
    MerchantQueryResponse queryInfo(MerchantQueryRequest merchantQueryRequest);
    
    /**
     * @description 更新商户基本信息
     */
    MerchantModifyResponse modifyBaseInfo(MerchantModifyRequest merchantModifyRequest);
    
    /**
     * @description 商户更新银行卡信息
     */
    MerchantModifyResponse modifyBankCard(MerchantBankInfoModifyRequest merchantBankInfoModifyRequest);
    
    /**
     * @description 子商户余额查询
     */
    MerchantBalanceQueryResponse subMerchantBalanceQuery(MerchantBalanceQueryRequest merchantBalanceQueryRequest);
    
    /**
     * @description 账户余额查询
     */
    MemberBalanceQueryResponse balanceQuery(MemberBalanceQueryRequest memberBalanceQueryRequest);
    
    /**
     * @description 转账服务 from PNAccount To UMAccount
     */
    MemberBalanceQueryResponse transferAccount(TransferAccountNewRequest memberBalanceQueryRequestNew);
    
    /**
     * @description 手机端获取上级账户余额
     */
    MemberBalanceQueryResponse parentBalanceQuery(MerchantBalanceQueryRequest merchantBalanceQueryRequest);
    
    /**
     * @description 文件上传接口
     */
    String fileUpload(MultipartFile file);
    
    /**
     * @description 商户报备与支付宝签约回调接口（电子签约）
     */
    void declareCallback(String privateKey, String request);
    
    /**
     * @description 对账文件下载接口
     */
    ReconFileDownloadResp reconFileDownload(ReconFileDownloadReq reconFileDownloadReq);
    
    /**
     * @description 商户入驻花呗重签
     */
    MerchantElectronicReSignResponse electronicReSign(MerchantElectronicReSignRequest merchantElectronicReSignRequest);

    /**
     * @description 商户入驻重签回调接口
     */
    void electronicReSignCallback(String privateKey, String request);


    /**
     * @description 定制小花呗
     */
    MerchantCustomSignResponse customSign(MerchantCustomSignRequest merchantCustomSignRequest);

}
