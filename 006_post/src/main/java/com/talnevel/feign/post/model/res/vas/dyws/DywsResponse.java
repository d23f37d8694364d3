/*
 * Groups the card offerings from a reply into ordinary cards and single-upgrade cards, together
 * with a count reported in the reply.
 */
package com.talnevel.feign.post.model.res.vas.dyws;

import java.util.List;

/**
 * 笛利维斯卡片返回信息
 * 
 *
 */
public class DywsResponse {
	/**
	 * 卡片列表
	 */
	private List<DywsInfo> notSingleCardList;

	/**
	 * 单升卡片列表
	 */
	private List<DywsInfo> singleCardList;
	
	/**
	 * 请求返回个数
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

	/**
	 * The count is stored as received and is neither derived from nor checked against the sizes of
	 * the two lists.
	 */
	public void setCount(Integer count) {
		this.count = count;
	}
	
}
