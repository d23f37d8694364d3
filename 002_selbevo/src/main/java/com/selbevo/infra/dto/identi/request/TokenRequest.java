/*
 * Extends BaseRequest with two strings, appID and appSN, set and read through plain accessors;
 * there is no toString override.
 */
package com.selbevo.infra.dto.identi.request;

public class TokenRequest extends BaseRequest {

	private String appID;
	
	private String appSN;
	

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getAppSN() {
		return appSN;
	}

	public void setAppSN(String appSN) {
		this.appSN = appSN;
	}

}
