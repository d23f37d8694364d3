/*
 * Adds no fields to BankCardThreeAuthRequest and only wraps the parent's toString in its own
 * label.
 */
package com.selbevo.infra.dto.identi.request;

/**
 * 用户银行卡四要素验证
 * 
 */
public class BankCardFourAuthRequest extends BankCardThreeAuthRequest {


	@Override
	public String toString() {
		return "BankCardFourAuthRequest [" + super.toString() + "]";
	}

}
