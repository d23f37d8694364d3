/*
 * Supplies the degraded responses for the EncryptorFeign remote client: when a call to the
 * encryptor service cannot complete and Feign's fallback is active, the matching method here runs
 * instead. Every method writes one error log line naming the operation and returns null, so
 * callers must treat null as a failed remote call. Where parameters are logged, their own toString
 * decides which fields appear.
 */
package com.talnevel.feign.encryptor.fallback;

import com.talnevel.feign.encryptor.EncryptorFeign;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 加密机feign降级类
 *
 */
@Component
public class EncryptorFallBack implements EncryptorFeign {

    /**
     * One static logger is shared by all fallback methods, and its entries appear under this class
     * name.
     */
    private final static Logger logger = LoggerFactory.getLogger(EncryptorFallBack.class);

    @Override
    public ApplyTMKResult applyTMK() {
        logger.error("applyTMK error");
        // Returning null rather than throwing leaves the failure for the caller to detect, and
        // code that dereferences the result directly gets a NullPointerException.
        return null;
    }

    @Override
    public ApplyWorkKeyResult applyWorkKey(ApplyWorkKeyParam applyWorkKeyParam) {
        // ApplyWorkKeyParam.toString leaves out ltmk, so this line names the call but no key. A
        // null argument makes the explicit toString() throw NullPointerException before anything
        // is logged.
        logger.error("applyWorkKey error, params:{}", applyWorkKeyParam.toString());
        return null;
    }

    @Override
    public TransformEncryptPinBlockResult transformEncryptPinBlock(TransformEncryptPinBlockParam transformEncryptPinBlockParam) {
        // cardNo is excluded by that toString as well, so the card number stays out of this log entry.
        logger.error("transformEncryptPinBlock error, params:{}", transformEncryptPinBlockParam.toString());
        return null;
    }

    @Override
    public CreateMacResult createMac(CreateMacParam createMacParam) {
        // CreateMacParam.toString excludes only lMacKey, so the message data and both flags are
        // written here.
        logger.error("createMac error, params:{}", createMacParam.toString());
        return null;
    }

    @Override
    public HandleChannelWorkKeyResult handleChannelWorkKey(HandleChannelWorkKeyParam handleChannelWorkKeyParam) {
        // What this prints depends entirely on HandleChannelWorkKeyParam.toString.
        logger.error("handleChannelWorkKey error, params:{}", handleChannelWorkKeyParam.toString());
        return null;
    }

    @Override
    public DecryptTrackResult decryptTrack(DecryptTrackParam decryptTrackParam) {
        // DecryptTrackParam.toString drops lzek, so the log shows mesDat alone.
        logger.error("decryptTrack error, params:{}", decryptTrackParam.toString());
        return null;
    }

    @Override
    public EncryptTrackResult encryptTrack(EncryptTrackParam encryptTrackParam) {
        // The parameters carry the data to be encrypted, so they are not written to this log entry.
        logger.error("encryptTrack error");
        return null;
    }

    @Override
    public EncryptPublicResult encryptPublic(EncryptPublicParam encryptPublicParam) {
        // The parameters carry the data to be encrypted, so they are not written to this log entry.
        logger.error("encryptPublic error");
        return null;
    }

    @Override
    public PublicTransferResult publicTransfer(@RequestBody PublicTransferParam publicTransferParam) {
        // Logs whatever PublicTransferParam.toString produces, and as elsewhere a null parameter
        // fails at the toString() call.
        logger.error("publicTransfer error, params:{}", publicTransferParam.toString());
        return null;
    }
}
