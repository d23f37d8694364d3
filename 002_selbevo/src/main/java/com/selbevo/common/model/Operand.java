/*
 * Carries one operation's target, the operator who performs it and an optional timestamp as a
 * serializable value. The static of factories fill the private fields directly, while the setters
 * let subclasses or frameworks fill them later.
 */
package com.selbevo.common.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 操作参数
 * 
 */
public class Operand<T, U> implements Serializable {

	private static final long serialVersionUID = -123209452007301562L;

	/**
	 * 被标识的参数
	 */
	private T target;

	/**
	 * 操作者
	 */
	private U operator;

	/**
	 * 操作时间
	 */
	private Date timestamp;

	public T getTarget() {
		return target;
	}

	public void setTarget(T target) {
		this.target = target;
	}

	public U getOperator() {
		return operator;
	}

	public void setOperator(U operator) {
		this.operator = operator;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Leaves timestamp null; the three-argument overload builds on this one and then adds the
	 * timestamp.
	 */
	public static <T, U> Operand<T, U> of(T target, U operator) {
		Operand<T, U> operand = new Operand<>();
		operand.target = target;
		operand.operator = operator;
		return operand;
	}

	public static <T, U> Operand<T, U> of(T target, U operator, Date timestamp) {
		Operand<T, U> operand = of(target, operator);
		operand.timestamp = timestamp;
		return operand;
	}

}
