/*
 * Adds an ID photo string to RealNameTowAuthRequest.
 */
package com.selbevo.infra.dto.identi.request;

/**
 * 三要素实名比对认证请求实体
 *
 * 认证信息包含（姓名、身份证、身份证头像）
 *
 */
public class RealNameThreeAuthRequest extends RealNameTowAuthRequest {

	/**
	 * 身份证头像
	 */
	private String idPicture;

	public String getIdPicture() {
		return idPicture;
	}

	public void setIdPicture(String idPicture) {
		this.idPicture = idPicture;
	}

	/**
	 * Prints idPicture first, then the parent's whole output under the label toString()=.
	 */
	@Override
	public String toString() {
		return "RealNameThreeAuthRequest [idPicture=" + idPicture + ", toString()=" + super.toString() + "]";
	}

}
