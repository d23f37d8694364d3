/*
 * Plain mutable set of String fields for a Dyws request: merchant code and identity, bank and card
 * ids, a start and end time, a handelStatus, an external record and a chkValue and chkType pair.
 * Every field is a String and null until set, so times and ids arrive as text with no format
 * enforced here.
 */
package com.selbevo.infra.dto.dyws;

public class DywsRequest {

	private String merCode;

	private String merMobile;

	private String merIdentityNo;

	private String merName;

	private String bankCardId;

	private String bankId;

	/**
	 * startTime and endTime are free text; nothing here orders them or checks that start comes
	 * before end.
	 */
	private String startTime;

	private String endTime;

	private String handelStatus;

	/**
	 * chkValue and chkType are stored as given; nothing in this class computes or verifies
	 * chkValue from the other fields.
	 */
	private String chkValue;

	private String chkType;

	private String externalRecord;

	public String getMerCode() {
		return merCode;
	}

	public void setMerCode(String merCode) {
		this.merCode = merCode;
	}

	public String getMerMobile() {
		return merMobile;
	}

	public void setMerMobile(String merMobile) {
		this.merMobile = merMobile;
	}

	public String getMerIdentityNo() {
		return merIdentityNo;
	}

	public void setMerIdentityNo(String merIdentityNo) {
		this.merIdentityNo = merIdentityNo;
	}

	public String getMerName() {
		return merName;
	}

	public void setMerName(String merName) {
		this.merName = merName;
	}

	public String getBankCardId() {
		return bankCardId;
	}

	public void setBankCardId(String bankCardId) {
		this.bankCardId = bankCardId;
	}

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getHandelStatus() {
		return handelStatus;
	}

	public void setHandelStatus(String handelStatus) {
		this.handelStatus = handelStatus;
	}

	public String getChkValue() {
		return chkValue;
	}

	public void setChkValue(String chkValue) {
		this.chkValue = chkValue;
	}

	public String getChkType() {
		return chkType;
	}

	public void setChkType(String chkType) {
		this.chkType = chkType;
	}

	public String getExternalRecord() {
		return externalRecord;
	}

	public void setExternalRecord(String externalRecord) {
		this.externalRecord = externalRecord;
	}

}
