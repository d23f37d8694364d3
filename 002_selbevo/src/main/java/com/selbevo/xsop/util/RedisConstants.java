package com.selbevo.xsop.util;

/**
 * @ClassName: RedisConstants 
 * @Description: Redis Cache Constants
 */
public class RedisConstants {
	
	//缓存10分钟
	public static final String CACHE_PT10M = "redis.cache.10min";
	
	//缓存1日
	public static final String CACHE_P1D = "redis.cache.1d";
	
	//缓存2小时
	public static final String CACHE_PT2H = "redis.cache.2h";

}
