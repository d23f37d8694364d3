/*
 * Receives callback parameters into four string fields. Their underscored names, and so the getter
 * and setter names, match the incoming parameter names. Nothing here parses or checks the values.
 */
package com.talnevel.feign.post.model.req.vas.ofpay;

/**
 * 欧飞订单回调参数，字段名与回调参数同名。
 */
public class OfpayOrderCallbackRequest {

    /**
     * 充值结果：1 成功，9 撤销
     */
    private String ret_code;

    /**
     * 商户订单号
     */
    private String sporder_id;

    /**
     * 处理时间
     */
    private String ordersuccesstime;

    /**
     * 失败原因
     */
    private String err_msg;

    /**
     * ret_code is kept as a String, so a result code is compared as text and an absent one reads
     * back as null.
     */
    public String getRet_code() {
        return ret_code;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public String getSporder_id() {
        return sporder_id;
    }

    public void setSporder_id(String sporder_id) {
        this.sporder_id = sporder_id;
    }

    /**
     * The processing time stays as raw text; this class does no date parsing.
     */
    public String getOrdersuccesstime() {
        return ordersuccesstime;
    }

    public void setOrdersuccesstime(String ordersuccesstime) {
        this.ordersuccesstime = ordersuccesstime;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }
}
