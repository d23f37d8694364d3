/*
 * Serializable root shared by the identity verification request beans here.
 */
package com.selbevo.infra.dto.identi.request;

import java.io.Serializable;

/**
 * 认证服务请求实体的基类
 */
public class BaseRequest implements Serializable {

	private static final long serialVersionUID = 3215708134286329163L;

}
