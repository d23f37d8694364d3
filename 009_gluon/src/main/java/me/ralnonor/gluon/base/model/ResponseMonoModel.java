/*
 * Extends ResponseModel with one result object, whose type must be a BaseVo subtype; the result
 * stays null until set.
 */
package me.ralnonor.gluon.base.model;

import me.ralnonor.gluon.base.vo.BaseVo;

/**
 * 单个结果的响应模型。
 */
public class ResponseMonoModel<T extends BaseVo> extends ResponseModel {

    private static final long serialVersionUID = 6260806180917930271L;

    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
