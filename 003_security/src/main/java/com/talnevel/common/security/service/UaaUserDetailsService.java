package com.talnevel.common.security.service;

import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;

/**
 * 基于客户的登录
 *
 */
public interface UaaUserDetailsService extends UserDetailsService {

	/**
	 * 根据联合登录的 code 查询用户信息
	 *
	 * @param social 对应的登录入口
	 * @return 用户信息
	 */
	UserDetails loadUserBySocial(String social);
}
