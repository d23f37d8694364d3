/*
 * Builds signed order requests for the AiBao API and checks the signature on AiBao callbacks
 * before passing them on to an internal callback URL. Both methods sign the same way: fields go
 * into a TreeMap so keys are sorted, the values are joined in that order, one of three configured
 * private keys is appended, and the MD5 lowercase hex of the result is the signature. createOrder
 * picks the endpoint and credential pair from the request, posts the map and rewrites a provider
 * success code of "0" to "200". orderCallback picks the key from its type argument.
 */
package com.talnevel.mpos.service.vas.aibao.impl;

import com.alibaba.fastjson.JSON;
import com.talnevel.feign.post.model.req.vas.aibao.AiBaoChargeRequest;
import com.talnevel.feign.post.model.req.vas.aibao.AiBaoOrderCallbackRequest;
import com.talnevel.feign.post.model.res.vas.aibao.AiBaoBaseResponse;
import com.talnevel.feign.post.model.res.vas.aibao.AiBaoChargeResponse;
import com.talnevel.mpos.config.HttpTemplate;
import com.talnevel.mpos.properties.AiBaoProperties;
import com.talnevel.mpos.service.vas.aibao.AiBaoService;
import com.talnevel.mpos.service.vas.ofpay.impl.OfpayServiceImpl;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.util.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 爱宝接口
 *
 */
@Service
public class AiBaoServiceImpl implements AiBaoService {

    private static final Logger LOG = LoggerFactory.getLogger(AiBaoServiceImpl.class);

    @Autowired
    private HttpTemplate httpTemplate;

    @Autowired
	private AiBaoProperties aiBaoProperties;

    @Override
	public AiBaoBaseResponse<AiBaoChargeResponse> createOrder(AiBaoChargeRequest aiBaoChargeRequest) {
		// TreeMap keeps keys in natural string order, and that order fixes the order in which the
		// signing loop joins values; a null value is appended as the text "null".
		Map<String, Object> map = new TreeMap<String, Object>();
		String url = "";
		String key = "";
		// A non-null goodsId selects buyOrder with the second userId/key pair. Otherwise makeOrder
		// is used: orderType "4" takes the first pair and "1" the third. Any other orderType sets
		// no userId and appends no key.
		if (aiBaoChargeRequest.getGoodsId() != null) {
			url = "api/order/buyOrder";
			map.put("amt", "1");
			map.put("gameapi", "card");
			map.put("clientip", "127.0.0.1");
			map.put("userId", aiBaoProperties.getUserid2());
			key = aiBaoProperties.getPrivateKey2();
		} else {
			url = "api/order/makeOrder";
			map.put("facePrice", aiBaoChargeRequest.getFacePrice().toString());
			map.put("orderType", aiBaoChargeRequest.getOrderType());
			if ("4".equals(aiBaoChargeRequest.getOrderType())) {
				map.put("userId", aiBaoProperties.getUserid());
				key = aiBaoProperties.getPrivateKey();
			} else if ("1".equals(aiBaoChargeRequest.getOrderType())) {
				map.put("userId", aiBaoProperties.getUserid3());
				key = aiBaoProperties.getPrivateKey3();
			}
		}
        map.put("accountNo", aiBaoChargeRequest.getAccountNo());
		map.put("serialNo", aiBaoChargeRequest.getSerialNo());
		// dtCreate is formatted once, so the value that is signed is the same value that is sent.
		map.put("dtCreate", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		// 按键名排序后拼接所有值，再拼接密钥做MD5签名
		StringBuilder sb = new StringBuilder();
		// For makeOrder with orderType "4", values are joined in key order accountNo, dtCreate,
		// facePrice, orderType, serialNo, userId, and then privateKey is appended.
		for (String k : map.keySet()) {
			sb.append(map.get(k));
		}
		sb.append(key);
		map.put("sign", DigestUtils.md5Hex(sb.toString()));
		// attach and goodsId are added after sign is computed, so they are sent but are not part
		// of the signature.
		if (aiBaoChargeRequest.getGoodsId() != null) {
			map.put("attach", "2");
			map.put("goodsId", aiBaoChargeRequest.getGoodsId());
		} else {
			if ("4".equals(aiBaoChargeRequest.getOrderType())) {
				map.put("attach", "1");
			} else if ("1".equals(aiBaoChargeRequest.getOrderType())) {
				map.put("attach", "3");
			}
		}
		LOG.info("爱宝创建订单, 请求:{}", JSON.toJSONString(map));
		String result = httpTemplate.postForObject(aiBaoProperties.getOpenUrl() + url, map, StandardCharsets.UTF_8);
		LOG.info("爱宝创建订单, 返回:{}", result);
		if(StringUtils.isEmpty(result)){
			return AiBaoBaseResponse.set("99", "接口调用异常",null);
		}

		AiBaoBaseResponse<AiBaoChargeResponse> res = JSON.parseObject(result,AiBaoBaseResponse.class);
		// The provider reports success as code "0". Any other code is replaced by "99" and its own
		// message is dropped. Success is rewritten to "200"/"success" to match the codes used by
		// the failure responses.
		if(!res.getCode().equals("0")){
			return AiBaoBaseResponse.set("99", "创建订单失败",null);
		}
		res.setCode("200");
		res.setMsg("success");
		return res;
	}

    @Override
	public AiBaoBaseResponse<?> orderCallback(AiBaoOrderCallbackRequest callbackRequest, String type) {
		// Seven fields are signed in sorted order: accountNo, amount, createTime, facePrice,
		// orderNo, serialNo, status.
		Map<String, Object> map = new TreeMap<String, Object>();
        map.put("accountNo", callbackRequest.getAccountNo());
        map.put("amount", callbackRequest.getAmount());
        map.put("createTime", callbackRequest.getCreateTime());
        map.put("facePrice", callbackRequest.getFacePrice());
        map.put("orderNo", callbackRequest.getOrderNo());
        map.put("serialNo", callbackRequest.getSerialNo());
        map.put("status", callbackRequest.getStatus());
        StringBuilder sb = new StringBuilder();
        for (String k : map.keySet()) {
            sb.append(map.get(k));
        }
        // The type numbering matches the attach values set in createOrder: 1 goes with privateKey,
        // 2 with privateKey2 and 3 with privateKey3. Any other type appends no key.
        if ("1".equals(type)) {
            sb.append(aiBaoProperties.getPrivateKey());
        } else if ("2".equals(type)) {
            sb.append(aiBaoProperties.getPrivateKey2());
        } else if ("3".equals(type)) {
            sb.append(aiBaoProperties.getPrivateKey3());
        }
        if(Strings.isNotBlank(callbackRequest.getSign())){
        	// The comparison is case-sensitive against lowercase MD5 hex.
        	if(DigestUtils.md5Hex(sb.toString()).equals(callbackRequest.getSign())){
        		LOG.info("爱宝订单回调, 请求:{}", JSON.toJSONString(callbackRequest));
        		String result = httpTemplate.postForJson(aiBaoProperties.getCallbackUrl() + "/orderCallback/updateAiBaoOrder",
						JSON.toJSONString(callbackRequest));
        		LOG.info("爱宝订单回调, 返回:{}", result);
        		if(StringUtils.isEmpty(result)){
        			return AiBaoBaseResponse.set("99", "接口调用异常",null);
        		}
        	}else{
        		LOG.error("爱宝回调验签不通过");
        		return AiBaoBaseResponse.set("99", "验签失败",null);
        	}
        }else{
        	LOG.error("爱宝回调验签为空");
        	return AiBaoBaseResponse.set("99", "验签失败",null);
        }
		// Reached only after the signature matched and the forward returned a non-empty reply; the
		// reply's content is not inspected.
		return AiBaoBaseResponse.set("200","success",null);
	}


}
