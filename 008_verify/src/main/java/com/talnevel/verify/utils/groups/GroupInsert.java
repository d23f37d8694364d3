package com.talnevel.verify.utils.groups;

/***
 *  新增表单验证模型
 */
public interface GroupInsert {
}
