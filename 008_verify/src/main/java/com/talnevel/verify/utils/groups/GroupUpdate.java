package com.talnevel.verify.utils.groups;

/***
 * 更新表单验证模型
 */
public interface GroupUpdate {
}
