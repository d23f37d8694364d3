/*
 * Carries a response code and message inherited from BaseResult plus four independent string
 * values. Callers build it empty or with a code and message, then fill each value through its
 * setter.
 */
package com.talnevel.feign.encryptor.result;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ApplyTMKResult extends BaseResult {

    private String ltmk;
    private String ztmk;
    private String tmkCkv;
    private String ztmkm;

    public ApplyTMKResult(){
        super();
    }

    /**
     * Passes the code and message straight to BaseResult, so ltmk, ztmk, tmkCkv and ztmkm stay
     * null until their setters run.
     */
    public ApplyTMKResult(String rspCode,String rspMsg){
        super(rspCode,rspMsg);
    }

    public String getLtmk() {
        return ltmk;
    }

    public void setLtmk(String ltmk) {
        this.ltmk = ltmk;
    }

    public String getZtmk() {
        return ztmk;
    }

    public void setZtmk(String ztmk) {
        this.ztmk = ztmk;
    }

    public String getTmkCkv() {
        return tmkCkv;
    }

    public void setTmkCkv(String tmkCkv) {
        this.tmkCkv = tmkCkv;
    }

    public String getZtmkm() {
        return ztmkm;
    }

    public void setZtmkm(String ztmkm) {
        this.ztmkm = ztmkm;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
