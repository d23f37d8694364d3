/*
 * Holds the parsed reply of an IM blacklist check, with fastjson mapping the keys Fail_Account and
 * BlackListCheckItem onto two lists; getRelationByToAccount reads the item list for one target
 * account.
 */
package com.talnevel.feign.post.model.res.txim.blackList;

import com.alibaba.fastjson.annotation.JSONField;
import com.talnevel.feign.post.model.res.txim.TxImCommonResponse;

import java.util.List;

/**
 * @ClassName: BlackListCheckRes
 * @Description: IM黑名单校验接口返回
 *
 */
public class BlackListCheckRes extends TxImCommonResponse {
	//校验失败的用户列表。
	@JSONField(name = "Fail_Account")
	private List<String> failAccount;

	//是否存在于黑名单中校验结果列表。
	@JSONField(name = "BlackListCheckItem")
	private List<BlackListCheckItem> blackListCheckItem;

	/**
	 * The first item whose target equals toAccount decides the answer: any relation other than
	 * BlackCheckResult_Type_NO, a null relation included, gives true. No match, or an empty list,
	 * gives false. A null item list, or a null toAccount while items exist, throws
	 * NullPointerException.
	 */
	public boolean getRelationByToAccount(String toAccount) {
		for (BlackListCheckItem item : blackListCheckItem) {
			if (toAccount.equals(item.getToAccount()))
				return !("BlackCheckResult_Type_NO".equals(item.getRelation()));
		}
		return false;
	}

	public List<String> getFailAccount() {
		return failAccount;
	}

	public void setFailAccount(List<String> failAccount) {
		this.failAccount = failAccount;
	}

	public List<BlackListCheckItem> getBlackListCheckItem() {
		return blackListCheckItem;
	}

	public void setBlackListCheckItem(List<BlackListCheckItem> blackListCheckItem) {
		this.blackListCheckItem = blackListCheckItem;
	}
}
