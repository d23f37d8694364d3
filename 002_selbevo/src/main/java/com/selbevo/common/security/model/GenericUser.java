package com.selbevo.common.security.model;

import java.io.Serializable;

/**
 * 单点登录控制台记录的用户（随 SsoUserInfo 以 json 存于 Redis）
 */
public class GenericUser implements Serializable {

	private static final long serialVersionUID = 6270413093826374705L;

	/**
	 * 用户标识
	 */
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
