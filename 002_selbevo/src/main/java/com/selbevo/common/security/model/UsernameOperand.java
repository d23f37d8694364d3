/*
 * Operand whose operator is a user name string, with factories that return the subclass type
 * instead of plain Operand.
 */
package com.selbevo.common.security.model;

import com.selbevo.common.model.Operand;

import java.util.Date;

/**
 * 以用户名为操作者的操作参数
 * 
 */
public class UsernameOperand<T> extends Operand<T, String> {

	private static final long serialVersionUID = -2325645328150876828L;

	/**
	 * Fills fields through setters since Operand's are private; timestamp stays null here.
	 */
	public static <T> UsernameOperand<T> of(T target, String username) {
		UsernameOperand<T> operand = new UsernameOperand<>();
		operand.setTarget(target);
		operand.setOperator(username);
		return operand;
	}
	
	public static <T> UsernameOperand<T> of(T target, String username, Date timestamp) {
		UsernameOperand<T> operand = of(target, username);
		operand.setTimestamp(timestamp);
		return operand;
	}
	
}
