/*
 * Models a split-payment query reply: an overall split status code and a list of SplitDetail
 * entries, on top of the CommonResponse fields.
 */
package com.talnevel.feign.post.model.res.upay.split;

import com.talnevel.feign.post.model.SplitDetail;
import com.talnevel.feign.post.model.res.CommonResponse;

import java.util.List;

/**
 * 分账查询响应模型
 * 
 *
 */
public class TradeSplitQueryResponse extends CommonResponse {
	/**
	 * 分账状态
	 * E是完成，终结状态
	 * I是初始
	 * P是处理中
	 * R是失败，终结状态
	 */
	private String splitOrderStatus;

	private List<SplitDetail> detailResponseVOs ;

	public String getSplitOrderStatus() {
		return splitOrderStatus;
	}

	public void setSplitOrderStatus(String splitOrderStatus) {
		this.splitOrderStatus = splitOrderStatus;
	}

	public List<SplitDetail> getDetailResponseVOs() {
		return detailResponseVOs;
	}

	public void setDetailResponseVOs(List<SplitDetail> detailResponseVOs) {
		this.detailResponseVOs = detailResponseVOs;
	}
}
