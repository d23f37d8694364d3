/*
 * Request bean for matching a person's name against an ID card number; it adds these two plain
 * fields and their accessors to BaseRequest.
 */
package com.selbevo.infra.dto.identi.request;

/**
 * 二要素实名比对认证请求实体
 *
 * 认证信息包含（姓名、身份证）
 *
 */
public class RealNameTowAuthRequest extends BaseRequest {

	private static final long serialVersionUID = -1460227359813306547L;

	/**
	 * 姓名
	 */
	private String name;

	/**
	 * 身份证号
	 */
	private String idCardNo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdCardNo() {
		return idCardNo;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}

	@Override
	public String toString() {
		// Shows both fields in their declared order.
		return "RealNameTowAuthRequest [name=" + name + ", idCardNo=" + idCardNo + "]";
	}

}
