/*
 * Bean mirroring the JSON that the SSO console stores for one user in one application: the role,
 * the request paths the user may reach in that application, and the user record.
 * SsoAuthInterceptorTest writes such JSON under Console_SSO_<user>_pay keys.
 */
package com.selbevo.common.security;

import com.selbevo.common.security.model.GenericUser;

import java.io.Serializable;
import java.util.List;

/**
 * 单点登录控制台为用户在某应用中写入的授权信息（json，键 Console_SSO_&lt;用户名&gt;_&lt;应用名&gt;）
 */
public class SsoUserInfo implements Serializable {

	private static final long serialVersionUID = -4711853262519083652L;

	/**
	 * 角色，如 ROLE_ADMIN、ROLE_USER
	 */
	private String authority;

	/**
	 * 可访问的资源（应用内的请求路径）
	 */
	private List<String> resources;

	private GenericUser user;

	public String getAuthority() {
		return authority;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	public List<String> getResources() {
		return resources;
	}

	public void setResources(List<String> resources) {
		this.resources = resources;
	}

	public GenericUser getUser() {
		return user;
	}

	public void setUser(GenericUser user) {
		this.user = user;
	}

}
