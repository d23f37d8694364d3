/*
 * Connection settings for FTP transfers: the server URI, the login name and password, and a
 * directory to change into after login. FtpUtils takes one instance on each upload or download
 * call.
 */
package com.selbevo.common.config;

import java.net.URI;

/**
 * FTP 连接配置
 */
public class FtpProperties {

	/**
	 * 服务地址，如 ftp://127.0.0.1:21
	 */
	private URI uri;

	private String username;

	private String password;

	/**
	 * 登录后进入的基础目录，为空时停在登录目录
	 */
	private String baseDir;

	public URI getUri() {
		return uri;
	}

	public void setUri(URI uri) {
		this.uri = uri;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getBaseDir() {
		return baseDir;
	}

	public void setBaseDir(String baseDir) {
		this.baseDir = baseDir;
	}

}
