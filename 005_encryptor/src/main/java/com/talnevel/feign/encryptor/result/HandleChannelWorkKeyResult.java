/*
 * Returns four strings on top of the response code and message held by BaseResult: lzpk paired
 * with lzpkckv, and lzak paired with lzakckv. Each value is set and read on its own through plain
 * accessors.
 */
package com.talnevel.feign.encryptor.result;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class HandleChannelWorkKeyResult extends BaseResult {

    private String lzpk;
    private String lzpkckv;
    private String lzak;
    private String lzakckv;

    public HandleChannelWorkKeyResult(){
        super();
    }

    /**
     * Forwards the code and message to BaseResult, and the four strings remain null until their
     * setters run.
     */
    public HandleChannelWorkKeyResult(String rspCode,String rspMsg){
        super(rspCode,rspMsg);
    }

    public String getLzpk() {
        return lzpk;
    }

    public void setLzpk(String lzpk) {
        this.lzpk = lzpk;
    }

    public String getLzpkckv() {
        return lzpkckv;
    }

    public void setLzpkckv(String lzpkckv) {
        this.lzpkckv = lzpkckv;
    }

    public String getLzak() {
        return lzak;
    }

    public void setLzak(String lzak) {
        this.lzak = lzak;
    }

    public String getLzakckv() {
        return lzakckv;
    }

    public void setLzakckv(String lzakckv) {
        this.lzakckv = lzakckv;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
