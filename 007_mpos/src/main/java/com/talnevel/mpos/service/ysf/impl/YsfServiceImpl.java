/*
 * Calls the Ysf open platform with JSON POSTs through HttpTemplate. backendToken signs with
 * SHA-256 over the request fields plus the configured secret. getBackendToken caches that token in
 * Redis, and both user-relation calls attach it, overwrite the config-owned fields and encrypt
 * sensitive fields with the configured symmetric key. quickBindCard follows its own scheme: no
 * token, a signature over the sorted plaintext, and a fresh per-call key that is sent
 * RSA-encrypted. An empty reply maps to CHANNEL_RESPONSE_DATA_FAIL; any other reply is parsed into
 * YsfBaseResponse.
 */
package com.talnevel.mpos.service.ysf.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.talnevel.common.redis.RedisCacheTemplate;
import com.talnevel.feign.post.model.req.ysf.BackendTokenRequest;
import com.talnevel.feign.post.model.req.ysf.QuickBindCardRequest;
import com.talnevel.feign.post.model.req.ysf.UserRelationQueryRequest;
import com.talnevel.feign.post.model.req.ysf.UserRelationSaveRequest;
import com.talnevel.feign.post.model.res.ysf.BackendTokenResponse;
import com.talnevel.feign.post.model.res.ysf.QuickBindCardResponse;
import com.talnevel.feign.post.model.res.ysf.UserRelationQueryResponse;
import com.talnevel.feign.post.model.res.ysf.UserRelationSaveResponse;
import com.talnevel.feign.post.model.res.ysf.YsfBaseResponse;
import com.talnevel.mpos.config.HttpTemplate;
import com.talnevel.mpos.enums.ResultEnum;
import com.talnevel.mpos.properties.YsfProperties;
import com.talnevel.mpos.service.ysf.YsfService;
import com.talnevel.mpos.utils.ysf.YsfUtil;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.pqc.math.linearalgebra.ByteUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Service;
import org.springframework.util.Base64Utils;

@RefreshScope
@Service
public class YsfServiceImpl implements YsfService {

	private static final Logger LOG = LoggerFactory.getLogger(YsfServiceImpl.class);

	@Autowired
	private HttpTemplate httpTemplate;

	@Autowired
	private YsfProperties ysfProperties;

	/**
	 * Holds the backend token between calls under the key ysf_backendToken.
	 */
	@Autowired
	private RedisCacheTemplate redisCacheTemplate;

	/**
	 * Always makes a network call; getBackendToken is the cached path. The timestamp is in whole
	 * seconds, so 5000 ms becomes "5".
	 */
	@SuppressWarnings("deprecation")
	@Override
	public YsfBaseResponse<BackendTokenResponse> backendToken() {

		BackendTokenRequest backendTokenRequest = new BackendTokenRequest();
		backendTokenRequest.setAppId(ysfProperties.getAppId());
		backendTokenRequest.setNonceStr(YsfUtil.createNonceStr(16));
		backendTokenRequest.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));

		Map<String, String> paramMap = YsfUtil.objectToMap(backendTokenRequest);
		// The secret goes only into the map used for signing and is never set on the request, so
		// it does not appear in the posted JSON.
		paramMap.put("secret", ysfProperties.getSecret());
		String signature = YsfUtil.signBySha256(paramMap);
		backendTokenRequest.setSignature(signature);

		LOG.info("获取backendToken, 请求:{}", JSON.toJSONString(backendTokenRequest));
		// openUrl is joined directly to the method name, so the configured value must already end
		// with whatever separator comes before that name.
		String result = httpTemplate.postForJson(ysfProperties.getOpenUrl() + "backendToken", JSON.toJSONString(backendTokenRequest));
		LOG.info("获取backendToken, 返回:{}", result);

		// A null or empty body yields a locally built failure with null params instead of an
		// exception.
		if(StringUtils.isEmpty(result)){
			return YsfBaseResponse.set(ResultEnum.CHANNEL_RESPONSE_DATA_FAIL.getCode(), ResultEnum.CHANNEL_RESPONSE_DATA_FAIL.getMsg(), null);
		}
		return JSON.parseObject(result, new TypeReference<YsfBaseResponse<BackendTokenResponse>>() {});
	}
	
	/**
	 * On a cache miss it fetches a token and caches it for its lifetime minus 30 seconds, so
	 * expiresIn "7200" gives a TTL of 7170 s and the cached copy lapses before the platform's. If
	 * the fetch does not return SUCCESS, nothing is cached and the blank value is returned, which
	 * callers turn into YSF_GET_BACKEND_TOKEN_FAIL. expiresIn must parse as an int, or
	 * NumberFormatException escapes.
	 */
	private String getBackendToken() {
		String backendToken = redisCacheTemplate.get("ysf_backendToken");
		if (StringUtils.isBlank(backendToken)) {
			YsfBaseResponse<BackendTokenResponse> ysfBaseResponse = backendToken();
			if (ResultEnum.SUCCESS.getCode().equals(ysfBaseResponse.getResp())) {
				BackendTokenResponse backendTokenResponse = ysfBaseResponse.getParams();
				backendToken = backendTokenResponse.getBackendToken();
				int expiresIn = Integer.parseInt(backendTokenResponse.getExpiresIn());
				redisCacheTemplate.set("ysf_backendToken", backendTokenResponse.getBackendToken(), expiresIn - 30, TimeUnit.SECONDS);
			}
		}
		return backendToken;
	}

	/**
	 * Changes the caller's request in place, so a reused object would be encrypted twice.
	 * userMobile, activeNo and transSeqId are always encrypted. relatedMobile, institutionId and
	 * channelNo are encrypted only when non-blank.
	 */
	@Override
	public YsfBaseResponse<UserRelationSaveResponse> userRelationSave(UserRelationSaveRequest userRelationSaveRequest) throws Exception {
		String backendToken = getBackendToken();
		if (StringUtils.isBlank(backendToken)) {
			return YsfBaseResponse.set(ResultEnum.YSF_GET_BACKEND_TOKEN_FAIL.getCode(), ResultEnum.YSF_GET_BACKEND_TOKEN_FAIL.getMsg(), null);
		}

		// These config values must be set before the encryption block, because activeNo and
		// institutionId are encrypted only after being overwritten here.
		userRelationSaveRequest.setAppId(ysfProperties.getAppId());
		userRelationSaveRequest.setActiveNo(ysfProperties.getActiveNo());
		userRelationSaveRequest.setInstitutionId(ysfProperties.getInstitutionId());
		userRelationSaveRequest.setBackendToken(backendToken);

		String symmetricKey = ysfProperties.getSymmetricKey();
		userRelationSaveRequest.setUserMobile(YsfUtil.getEncryptedValue(userRelationSaveRequest.getUserMobile(), symmetricKey));
		if (StringUtils.isNotBlank(userRelationSaveRequest.getRelatedMobile())) {
			userRelationSaveRequest.setRelatedMobile(YsfUtil.getEncryptedValue(userRelationSaveRequest.getRelatedMobile(), symmetricKey));
		}
		userRelationSaveRequest.setActiveNo(YsfUtil.getEncryptedValue(userRelationSaveRequest.getActiveNo(), symmetricKey));
		userRelationSaveRequest.setTransSeqId(YsfUtil.getEncryptedValue(userRelationSaveRequest.getTransSeqId(), symmetricKey));
		if (StringUtils.isNotBlank(userRelationSaveRequest.getInstitutionId())) {
			userRelationSaveRequest.setInstitutionId(YsfUtil.getEncryptedValue(userRelationSaveRequest.getInstitutionId(), symmetricKey));
		}
		if(StringUtils.isNotBlank(userRelationSaveRequest.getChannelNo())){
			userRelationSaveRequest.setChannelNo(YsfUtil.getEncryptedValue(userRelationSaveRequest.getChannelNo(), symmetricKey));
		}

		LOG.info("拓展关系登记请求信息:{}", JSON.toJSONString(userRelationSaveRequest));
		String result = httpTemplate.postForJson(ysfProperties.getOpenUrl() + "user.relation.save", JSON.toJSONString(userRelationSaveRequest));
		LOG.info("拓展关系登记返回信息:{}", result);
		if(StringUtils.isEmpty(result)){
			return YsfBaseResponse.set(ResultEnum.CHANNEL_RESPONSE_DATA_FAIL.getCode(), ResultEnum.CHANNEL_RESPONSE_DATA_FAIL.getMsg(), null);
		}
		return JSON.parseObject(result, new TypeReference<YsfBaseResponse<UserRelationSaveResponse>>() {});
	}

	/**
	 * Follows the same token, overwrite and in-place encryption steps as userRelationSave and
	 * posts to user.relation.detail. userMobile and activeNo are always encrypted, and the other
	 * three fields only when non-blank.
	 */
	@Override
	public YsfBaseResponse<UserRelationQueryResponse> userRelationQuery(UserRelationQueryRequest userRelationQueryRequest) throws Exception {
		String backendToken = getBackendToken();
		if (StringUtils.isBlank(backendToken)) {
			return YsfBaseResponse.set(ResultEnum.YSF_GET_BACKEND_TOKEN_FAIL.getCode(), ResultEnum.YSF_GET_BACKEND_TOKEN_FAIL.getMsg(), null);
		}

		userRelationQueryRequest.setAppId(ysfProperties.getAppId());
		userRelationQueryRequest.setActiveNo(ysfProperties.getActiveNo());
		userRelationQueryRequest.setInstitutionId(ysfProperties.getInstitutionId());
		userRelationQueryRequest.setBackendToken(backendToken);

		String symmetricKey = ysfProperties.getSymmetricKey();
		if(StringUtils.isNotBlank(userRelationQueryRequest.getRelatedMobile())){
			userRelationQueryRequest.setRelatedMobile(YsfUtil.getEncryptedValue(userRelationQueryRequest.getRelatedMobile(), symmetricKey));
		}
		userRelationQueryRequest.setActiveNo(YsfUtil.getEncryptedValue(userRelationQueryRequest.getActiveNo(), symmetricKey));
		if(StringUtils.isNotBlank(userRelationQueryRequest.getChannelNo())){
			userRelationQueryRequest.setChannelNo(YsfUtil.getEncryptedValue(userRelationQueryRequest.getChannelNo(), symmetricKey));
		}
		if(StringUtils.isNotBlank(userRelationQueryRequest.getInstitutionId())){
			userRelationQueryRequest.setInstitutionId(YsfUtil.getEncryptedValue(userRelationQueryRequest.getInstitutionId(), symmetricKey));
		}
		userRelationQueryRequest.setUserMobile(YsfUtil.getEncryptedValue(userRelationQueryRequest.getUserMobile(), symmetricKey));

		LOG.info("拓展用户状态查询, 请求:{}", JSON.toJSONString(userRelationQueryRequest));
		String result = httpTemplate.postForJson(ysfProperties.getOpenUrl() + "user.relation.detail", JSON.toJSONString(userRelationQueryRequest));
		LOG.info("拓展用户状态查询, 返回:{}", result);
		if(StringUtils.isEmpty(result)){
			return YsfBaseResponse.set(ResultEnum.CHANNEL_RESPONSE_DATA_FAIL.getCode(), ResultEnum.CHANNEL_RESPONSE_DATA_FAIL.getMsg(), null);
		}
		return JSON.parseObject(result, new TypeReference<YsfBaseResponse<UserRelationQueryResponse>>() {});
	}

	/**
	 * Uses its own appId and signKey and needs no backend token. Signing comes before encryption,
	 * so the signature covers the plaintext values; swapping the two blocks would sign ciphertext.
	 * The nine fields from accType to channelType are always encrypted, and the five optional ones
	 * only when non-blank.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public YsfBaseResponse<QuickBindCardResponse> quickBindCard(QuickBindCardRequest quickBindCardRequest) throws Exception {
		quickBindCardRequest.setAppId(ysfProperties.getQuickBindCardAppId());
		quickBindCardRequest.setNonceStr(YsfUtil.createNonceStr(16));
		quickBindCardRequest.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
		//签名
		Map<String, String> paramMap = YsfUtil.objectToMap(quickBindCardRequest);
		String sortStr = YsfUtil.sortMapToString(paramMap);
		String signature = YsfUtil.sign(sortStr, ysfProperties.getSignKey());
		quickBindCardRequest.setSignature(signature);

		//加密数据
		String symmetricKey = YsfUtil.get3DesKey();
		quickBindCardRequest.setAccType(YsfUtil.getEncryptedValue(quickBindCardRequest.getAccType(), symmetricKey));
		quickBindCardRequest.setCardNo(YsfUtil.getEncryptedValue(quickBindCardRequest.getCardNo(), symmetricKey));
		quickBindCardRequest.setRegisterMobile(YsfUtil.getEncryptedValue(quickBindCardRequest.getRegisterMobile(), symmetricKey));
		quickBindCardRequest.setReserveMobile(YsfUtil.getEncryptedValue(quickBindCardRequest.getReserveMobile(), symmetricKey));
		quickBindCardRequest.setRealNm(YsfUtil.getEncryptedValue(quickBindCardRequest.getRealNm(), symmetricKey));
		quickBindCardRequest.setCertType(YsfUtil.getEncryptedValue(quickBindCardRequest.getCertType(), symmetricKey));
		quickBindCardRequest.setCertifId(YsfUtil.getEncryptedValue(quickBindCardRequest.getCertifId(), symmetricKey));
		quickBindCardRequest.setAreaCode(YsfUtil.getEncryptedValue(quickBindCardRequest.getAreaCode(), symmetricKey));
		quickBindCardRequest.setChannelType(YsfUtil.getEncryptedValue(quickBindCardRequest.getChannelType(), symmetricKey));
		if(StringUtils.isNotBlank(quickBindCardRequest.getCardProductId())){
			quickBindCardRequest.setCardProductId(YsfUtil.getEncryptedValue(quickBindCardRequest.getCardProductId(), symmetricKey));
		}
		if(StringUtils.isNotBlank(quickBindCardRequest.getTradeEquipment())){
			quickBindCardRequest.setTradeEquipment(YsfUtil.getEncryptedValue(quickBindCardRequest.getTradeEquipment(), symmetricKey));
		}
		if(StringUtils.isNotBlank(quickBindCardRequest.getUserRelation())){
			quickBindCardRequest.setUserRelation(YsfUtil.getEncryptedValue(quickBindCardRequest.getUserRelation(), symmetricKey));
		}
		if(StringUtils.isNotBlank(quickBindCardRequest.getCvn2())){
			quickBindCardRequest.setCvn2(YsfUtil.getEncryptedValue(quickBindCardRequest.getCvn2(), symmetricKey));
		}
		if(StringUtils.isNotBlank(quickBindCardRequest.getExpire())){
			quickBindCardRequest.setExpire(YsfUtil.getEncryptedValue(quickBindCardRequest.getExpire(), symmetricKey));
		}
		// The hex key is decoded to bytes, RSA-encrypted with the key from getUpPublicKey and
		// Base64-encoded, so the receiver can recover the key and decrypt the fields.
		quickBindCardRequest.setSymmetricKey(Base64Utils.encodeToString(YsfUtil.encryptRSA(ysfProperties.getUpPublicKey(), ByteUtils.fromHexString(symmetricKey))));

		LOG.info("一键绑卡, 请求:{}", JSON.toJSONString(quickBindCardRequest));
		// Posts to a full URL from configuration instead of openUrl plus a method name.
		String result = httpTemplate.postForJson(ysfProperties.getQuickBindCardUrl(), JSON.toJSONString(quickBindCardRequest));
		LOG.info("一键绑卡, 返回:{}", result);
		if(StringUtils.isEmpty(result)){
			return YsfBaseResponse.set(ResultEnum.CHANNEL_RESPONSE_DATA_FAIL.getCode(), ResultEnum.CHANNEL_RESPONSE_DATA_FAIL.getMsg(), null);
		}
		return JSON.parseObject(result, new TypeReference<YsfBaseResponse<QuickBindCardResponse>>() {});
	}
}
