package com.talnevel.feign.encryptor;

import com.talnevel.feign.encryptor.fallback.EncryptorFallBack;
import com.talnevel.feign.encryptor.param.ApplyWorkKeyParam;
import com.talnevel.feign.encryptor.param.CreateMacParam;
import com.talnevel.feign.encryptor.param.DecryptTrackParam;
import com.talnevel.feign.encryptor.param.EncryptPublicParam;
import com.talnevel.feign.encryptor.param.EncryptTrackParam;
import com.talnevel.feign.encryptor.param.HandleChannelWorkKeyParam;
import com.talnevel.feign.encryptor.param.PublicTransferParam;
import com.talnevel.feign.encryptor.param.TransformEncryptPinBlockParam;
import com.talnevel.feign.encryptor.result.ApplyTMKResult;
import com.talnevel.feign.encryptor.result.ApplyWorkKeyResult;
import com.talnevel.feign.encryptor.result.CreateMacResult;
import com.talnevel.feign.encryptor.result.DecryptTrackResult;
import com.talnevel.feign.encryptor.result.EncryptPublicResult;
import com.talnevel.feign.encryptor.result.EncryptTrackResult;
import com.talnevel.feign.encryptor.result.HandleChannelWorkKeyResult;
import com.talnevel.feign.encryptor.result.PublicTransferResult;
import com.talnevel.feign.encryptor.result.TransformEncryptPinBlockResult;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 加密机feign接口
 *
 */
@FeignClient(value = "mpos-encryptor-service", contextId = "encryptorFeign", path = "/encryptor", fallback = EncryptorFallBack.class)
public interface EncryptorFeign {

    /**
     * 主密钥申请
     */
    @PostMapping("/applyTMK")
    ApplyTMKResult applyTMK();

    /**
     * 工作密钥申请
     */
    @PostMapping("/applyWorkKey")
    ApplyWorkKeyResult applyWorkKey(@RequestBody ApplyWorkKeyParam param);

    /**
     * PIN密文转换
     */
    @PostMapping("/transformEncryptPinBlock")
    TransformEncryptPinBlockResult transformEncryptPinBlock(@RequestBody TransformEncryptPinBlockParam param);

    /**
     * MAC计算
     */
    @PostMapping("/createMac")
    CreateMacResult createMac(@RequestBody CreateMacParam param);

    /**
     * 处理通道工作密钥
     */
    @PostMapping("/handleChannelWorkKey")
    HandleChannelWorkKeyResult handleChannelWorkKey(@RequestBody HandleChannelWorkKeyParam param);

    /**
     * 磁道解密
     */
    @PostMapping("/decryptTrack")
    DecryptTrackResult decryptTrack(@RequestBody DecryptTrackParam param);

    /**
     * 磁道加密
     */
    @PostMapping("/encryptTrack")
    EncryptTrackResult encryptTrack(@RequestBody EncryptTrackParam param);

    /**
     * 公共报文加密
     */
    @PostMapping("/encryptPublic")
    EncryptPublicResult encryptPublic(@RequestBody EncryptPublicParam param);

    /**
     * 公共报文转换
     */
    @PostMapping("/publicTransfer")
    PublicTransferResult publicTransfer(@RequestBody PublicTransferParam param);

}
