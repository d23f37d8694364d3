/*
 * Spring bean implementing the empty callback interface. It injects the HTTP helper, the Zhainiu
 * properties and the Redis cache template but defines no methods, so none of the three is used
 * here. @RefreshScope rebuilds the bean when configuration is refreshed.
 */
package com.talnevel.mpos.service.vas.zhainiu.impl;

import com.talnevel.common.redis.RedisCacheTemplate;
import com.talnevel.mpos.config.HttpTemplate;
import com.talnevel.mpos.properties.ZhainiuProperties;
import com.talnevel.mpos.service.vas.zhainiu.ZhainiuCallbackService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Service;

@RefreshScope
@Service
public class ZhainiuCallbackServiceImpl implements ZhainiuCallbackService {

    private static final Logger log = LoggerFactory.getLogger(ZhainiuCallbackServiceImpl.class);

    @Autowired
    private HttpTemplate httpTemplate;

    @Autowired
    private ZhainiuProperties zhainiuProperties;

    @Autowired
    private RedisCacheTemplate redisCacheTemplate;

}
