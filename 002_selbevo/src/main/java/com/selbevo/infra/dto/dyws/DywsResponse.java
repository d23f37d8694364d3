/*
 * Holds a Dyws result split into two DywsInfo lists, notSingleCardList and singleCardList, plus a
 * count.
 */
package com.selbevo.infra.dto.dyws;

import java.util.List;

public class DywsResponse {
	private List<DywsInfo> notSingleCardList;

	private List<DywsInfo> singleCardList;

	/**
	 * Boxed and set separately, so it may be null and is not kept equal to either list's size.
	 */
	private Integer count;

	public List<DywsInfo> getNotSingleCardList() {
		return notSingleCardList;
	}

	public void setNotSingleCardList(List<DywsInfo> notSingleCardList) {
		this.notSingleCardList = notSingleCardList;
	}

	public List<DywsInfo> getSingleCardList() {
		return singleCardList;
	}

	public void setSingleCardList(List<DywsInfo> singleCardList) {
		this.singleCardList = singleCardList;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

}
