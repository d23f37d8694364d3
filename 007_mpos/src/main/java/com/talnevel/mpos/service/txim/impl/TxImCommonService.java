/*
 * Shared base for the IM service beans. Subclasses call getUrl(path), which gets the admin
 * signature from Redis or creates and caches it through userSig, then appends the query
 * parameters. The injected fields are package-visible, so subclasses use httpTemplate and
 * txImProperties directly.
 */
package com.talnevel.mpos.service.txim.impl;

import com.talnevel.common.redis.RedisCacheTemplate;
import com.talnevel.mpos.config.HttpTemplate;
import com.talnevel.mpos.properties.TxImProperties;
import com.galriria.sdk.RandomUtils;
import com.tencentyun.TLSSigAPIv2;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class TxImCommonService {

    @Autowired
    TxImProperties txImProperties;

    @Autowired
    private RedisCacheTemplate redisCacheTemplate;


    @Autowired
    HttpTemplate httpTemplate;


    /**
     * Signature lifetime in seconds: 86400 * 30 + 60 = 2,592,060, which is 30 days plus one
     * minute. The 30-day Redis entry therefore expires before the signature it holds.
     */
    private final long adminExpire = 86400 * 30 + 60;

    /**
     * 私钥生成用户签名
     */
    public String userSig(String userId, Long expire) {
        // The sdkappid property must parse as a long, or Long.parseLong throws
        // NumberFormatException.
        return new TLSSigAPIv2(Long.parseLong(txImProperties.getSdkappid()), txImProperties.getKey()).genUserSig(userId, expire);
    }

    /**
     * 获取TxImUrl
     */
    public String getUrl(String path) {
        StringBuilder url = new StringBuilder();
        String userSig = getAdminUserSig();
        // Each URL gets a fresh nine-digit random value, so two URLs built for the same path
        // differ.
        String random = RandomUtils.generateDigit(9);
        url.append(txImProperties.getHost())
                .append(path)
                .append("?sdkappid=").append(txImProperties.getSdkappid())
                .append("&identifier=").append(txImProperties.getAdminNo())
                .append("&usersig=").append(userSig)
                .append("&random=").append(random)
                .append("&contenttype=json");
        return url.toString();
    }

    public String getAdminUserSig() {
        String key = "tx_im_admin_userSig";
        String userSig = "";
        if (redisCacheTemplate.exists(key)) {
            return redisCacheTemplate.get(key);
        }

        userSig = userSig(txImProperties.getAdminNo(), adminExpire);
        redisCacheTemplate.set(key, userSig, 30L, TimeUnit.DAYS);
        return userSig;
    }
}
