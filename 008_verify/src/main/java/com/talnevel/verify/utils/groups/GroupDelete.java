package com.talnevel.verify.utils.groups;

/***
 *  删除表单验证模型
 */
public interface GroupDelete {
}
