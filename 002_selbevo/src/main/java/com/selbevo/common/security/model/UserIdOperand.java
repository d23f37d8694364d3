/*
 * Operand whose operator is a numeric user id, with factories that return the subclass type.
 */
package com.selbevo.common.security.model;

import com.selbevo.common.model.Operand;

import java.util.Date;

/**
 * 以用户Id为操作者的操作参数
 * 
 */
public class UserIdOperand<T> extends Operand<T, Long> {

	private static final long serialVersionUID = -7248372706384700755L;

	/**
	 * Uses the setters because Operand's fields are private here; the two-argument form leaves
	 * timestamp null.
	 */
	public static <T> UserIdOperand<T> of(T target, Long userId) {
		UserIdOperand<T> operand = new UserIdOperand<>();
		operand.setTarget(target);
		operand.setOperator(userId);
		return operand;
	}
	
	public static <T> UserIdOperand<T> of(T target, Long userId, Date timestamp) {
		UserIdOperand<T> operand = of(target, userId);
		operand.setTimestamp(timestamp);
		return operand;
	}
	
}
